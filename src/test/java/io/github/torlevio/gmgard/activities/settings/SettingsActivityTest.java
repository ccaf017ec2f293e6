/*
 * Tests the settings screen's hidden harmony-mode switch. open() starts the screen with harmony
 * mode on and a user role, find() looks a preference up by key in the fragment held in
 * android.R.id.content, and click() calls a preference's click listener directly instead of
 * tapping a view. For a signed-in user, ten taps on the build-version entry must enable the
 * switch, and turning it off must be sent back as the activity result. A guest gets no switch at
 * all.
 */
package io.github.torlevio.gmgard.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.model.UserRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity open(UserRole role) {
        Intent intent = new Intent().putExtra("ExtraIsHarmonyMode", true)
                .putExtra("ExtraUserStatus", role);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent)
                .setup().get();
        // Runs work posted to the main looper during setup, so it is done before find() looks up
        // preferences and the toasts are read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Preference find(SettingsActivity activity, int keyRes) {
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        // findPreference gives null for a key with no preference on screen;
        // guestsHaveNoHarmonySwitch asserts exactly that.
        return fragment.findPreference(activity.getString(keyRes));
    }

    private static boolean click(Preference preference) {
        return preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void tenTapsUnlockHarmonyModeWhichGoesBackToTheCaller() {
        SettingsActivity activity = open(UserRole.OLD_USER_ONLINE);
        SwitchPreference harmony = (SwitchPreference) find(activity, R.string.pref_harmony_mode_key);
        Preference build = find(activity, R.string.pref_build_version_key);
        assertFalse(harmony.isEnabled());

        for (int i = 1; i <= 9; i++) {
            click(build);
        }
        // After nine of the ten taps the progress toast must say one tap remains (10 - 9 = 1), and
        // the switch stays disabled until the tenth.
        assertEquals(activity.getString(R.string.pref_build_version_toast_in_progress, 1),
                ShadowToast.getTextOfLatestToast());
        assertFalse(harmony.isEnabled());
        click(build);
        assertTrue(harmony.isEnabled());

        // Calling the change listener directly, not setChecked, tests the listener's own handling:
        // it alone must leave the switch unchecked and show the off toast.
        harmony.getOnPreferenceChangeListener().onPreferenceChange(harmony, false);
        assertFalse(harmony.isChecked());
        assertEquals(activity.getString(R.string.pref_harmony_mode_off_toast),
                ShadowToast.getTextOfLatestToast());

        // Leaving the screen must set RESULT_OK with the new harmony state. The default true in
        // getBooleanExtra makes a missing extra fail the assertion, just like a wrong value.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("ExtraIsHarmonyMode", true));
    }

    @Test
    public void guestsHaveNoHarmonySwitch() {
        SettingsActivity activity = open(UserRole.GUEST);
        assertNull(find(activity, R.string.pref_harmony_mode_key));
        // For a guest the build-version click must go unhandled, so the ten-tap unlock is not
        // offered.
        assertFalse(click(find(activity, R.string.pref_build_version_key)));
    }
}
