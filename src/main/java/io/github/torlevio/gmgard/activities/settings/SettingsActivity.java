/*
 * Hosts the app's settings screen. It reads a harmony-mode flag and the user's role from the
 * launching intent and passes both to a single preference fragment. The fragment inflates the
 * preferences and registers this activity as their click and change listener, so the behaviour
 * lives in onPreferenceClick and onPreferenceChange. Those two methods share harmonyMode, the
 * harmony-mode switch and a tap counter on the build-version entry; ten taps on that entry enable
 * the switch while harmony mode is on. The possibly changed flag goes back to the caller as the
 * activity result.
 */
package io.github.torlevio.gmgard.activities.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.model.UserRole;
import io.github.torlevio.gmgard.util.ToastUtils;

public class SettingsActivity extends ThemedPreferenceActivity
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Seeded from the intent, then overwritten by the fragment from the stored switch for
     * non-guest users; onBackPressed returns it to the caller.
     */
    private boolean harmonyMode;
    private UserRole userStatus;
    /**
     * Set by the fragment only for non-guest users. It stays null for guests, so build-version
     * taps then fall through to the final return false.
     */
    private SwitchPreference harmonyModePreference;
    /**
     * Counts taps on the build-version entry; 10 means the switch is unlocked, and
     * onPreferenceChange resets it to either 0 or 10.
     */
    private int buildClickCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * Get data passed from the caller activity
         */
        Intent callerIntent = getIntent();
        // Harmony mode counts as on when the caller passes no flag.
        harmonyMode = callerIntent.getBooleanExtra("ExtraIsHarmonyMode", true);
        // If the caller omits the role, this is null; the fragment then treats the user as a
        // non-guest, because only an exact GUEST match hides the switch.
        userStatus =
                (UserRole) callerIntent.getSerializableExtra("ExtraUserStatus");

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Pass data from caller activity to the preference fragment
        Bundle argsToFragmentBundle = new Bundle();
        // The fragment reads these arguments in its own onCreate, which runs after the transaction
        // is committed, not during this method.
        argsToFragmentBundle.putBoolean("ExtraIsHarmonyMode", harmonyMode);
        argsToFragmentBundle.putSerializable("ExtraUserStatus", userStatus);

        // Add 'general' preferences, defined in the XML file
        PreferenceFragment generalPreferenceFragment = new GeneralPreferenceFragment();
        generalPreferenceFragment.setArguments(argsToFragmentBundle);
        // Replacing android.R.id.content puts the fragment in place of the whole content area, so
        // no layout file is needed.
        getFragmentManager().beginTransaction().replace(
                android.R.id.content, generalPreferenceFragment).commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button goes through onBackPressed, so the harmony-mode result is set in only one
        // place.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String preferenceKey = preference.getKey();

        // First deal with clicks on the build version section
        if (preferenceKey.equals(getString(R.string.pref_build_version_key))) {
            // Taps are counted only while the switch exists, which means only for non-guest users.
            if (harmonyModePreference != null) {

                buildClickCount++;

                // Worked example: taps 1 and 2 show nothing, taps 3 to 9 show 7 down to 1
                // remaining, tap 10 enables the switch, and later taps only report that the unlock
                // is done.
                if (buildClickCount < 10) {

                    if (buildClickCount>2) {
                        ToastUtils.show(this,
                                getString(R.string.pref_build_version_toast_in_progress,
                                        (10-buildClickCount)));
                    }

                } else if (buildClickCount == 10) {
                    ToastUtils.show(this,
                            getString(R.string.pref_build_version_toast_success));
                    // Enabling the switch lets the user turn harmony mode off; onPreferenceChange
                    // disables it again whenever harmony mode is switched back on.
                    harmonyModePreference.setEnabled(true);
                } else {
                    ToastUtils.show(this,
                            getString(R.string.pref_build_version_toast_done));
                }
                return true;
            }

        } else if (preferenceKey.equals(getString(R.string.pref_feedback_key))) {
            // The two feedback listener classes handle the dialog's buttons. Each holds this
            // activity so it can reach the package manager and start its page.
            AlertDialog.Builder selectionDialog =
                    new AlertDialog.Builder(this);
            selectionDialog
                    .setTitle(getString(R.string.pref_feedback_confirm_title))
                    .setMessage(getString(R.string.pref_feedback_intro))
                    .setPositiveButton(getString(R.string.pref_feedback_confirm_yes),
                            new FeedbackYesClickListener(this))
                    .setNegativeButton(getString(R.string.pref_feedback_confirm_no),
                            new FeedbackNoClickListener(this));
            selectionDialog.show();
            return true;

        } else if (preferenceKey.equals(getString(R.string.pref_developer_profile_key))) {
            // try launching Zhihu App
            Uri zhihuPeopleUri = Uri.parse("zhihu://people/sample-dev");
            Intent launchZhihuApp = new Intent(Intent.ACTION_VIEW, zhihuPeopleUri);
            // Uses the same fallback chain as the feedback listener: the custom scheme, then the
            // web page, then a toast. Every branch returns true, so the click counts as handled.
            if (launchZhihuApp.resolveActivity(getPackageManager()) != null) {
                startActivity(launchZhihuApp);
                return true;
            }

            // try launching a browser
            Uri zhihuURLUri = Uri.parse("https://www.zhihu.com/people/sample-dev");
            Intent launchBrowserIntent = new Intent(Intent.ACTION_VIEW, zhihuURLUri);
            if (launchBrowserIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(launchBrowserIntent);
                return true;
            }

            // if no Zhihu App or browsers installed...
            ToastUtils.show(getApplicationContext(),
                    R.string.pref_toast_install_browser, true);
            return true;

        } else if (preferenceKey.equals(getString(R.string.pref_developer_github_key))) {
            Uri githubURLUri = Uri.parse("https://github.com/sample-dev");
            Intent launchBrowserIntent = new Intent(Intent.ACTION_VIEW, githubURLUri);
            if (launchBrowserIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(launchBrowserIntent);
                return true;
            }
            ToastUtils.show(getApplicationContext(),
                    R.string.pref_toast_install_browser, true);
            return true;

        } else if (preferenceKey.equals(getString(R.string.pref_suggestion_1point3acres_key))) {

            /*
             * If Xiaomi Market is installed, only show a hint
             */
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent. Reaching
                // the toast therefore means that market app is installed, and in that case nothing
                // is launched.
                getPackageManager().getPackageInfo("com.xiaomi.market", 0);
                ToastUtils.show(getApplicationContext(),
                        R.string.pref_suggestion_1point3acres_xiaomi_toast);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // Xiaomi Market not found on the phone, proceed to other markets
                Log.d(getLogTag(), "Xiaomi Market not found, proceed to other markets.");
            }


            // try launching Google Play first
            Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.sampledev.a1point3acres"));
            // The market: scheme resolves only if a store app can handle it; otherwise the same
            // listing is tried as a web page.
            if (googlePlayIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(googlePlayIntent);
                return true;
            }

            // launch a browser
            Uri googlePlayURLUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.sampledev.a1point3acres");
            Intent launchBrowserIntent = new Intent(Intent.ACTION_VIEW, googlePlayURLUri);
            if (launchBrowserIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(launchBrowserIntent);
                return true;
            }

            // if no Google Play or browsers installed...
            ToastUtils.show(getApplicationContext(),
                    R.string.pref_toast_install_browser, true);
            return true;

        } else if (preferenceKey.equals(getString(R.string.pref_suggestion_mogician_key))) {
            /*
             * Check whether Google Play is installed
             */
            try {
                // This branch looks up the store package by name. If the package exists but no
                // activity resolves the market: link, the method returns false and no web fallback
                // runs.
                getPackageManager().getPackageInfo("com.android.vending", 0);
                // Google Play installed, launch the app
                Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.sampledev.mogiciansmanual"));
                if (googlePlayIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(googlePlayIntent);
                    return true;
                }
                return false;
            } catch (PackageManager.NameNotFoundException e) {
                //Google Play is not installed
                ToastUtils.show(getApplicationContext(),
                        R.string.pref_toast_google_play_not_found,false);
                // When the store package is missing, a short toast says so and the web listing is
                // tried next.
                Log.d(getLogTag(), "Google Play not found, proceed to other markets.");
            }

            // Try official website of Google Play
            Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.sampledev.mogiciansmanual"));
            if (googlePlayIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(googlePlayIntent);
                return true;
            }

            // if no Google Play or browsers installed...
            ToastUtils.show(getApplicationContext(),
                    R.string.pref_toast_install_browser, true);
            return true;
        }

        // Keys not matched above, and build-version taps from guests, report the click as
        // unhandled.
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        String stringValue = value.toString();

        if (preference.getKey().equals(getString(R.string.pref_harmony_mode_key))) {
            final SwitchPreference switchPreference = (SwitchPreference) preference;
            // The switch is toggled by hand from its current checked state, not from value. For
            // example, a checked switch picks the off toast, on becomes false and the switch is
            // unchecked.
            boolean on = switchPreference.isChecked();
            // The toast describes the new state: a checked switch is being turned off, so the off
            // message is chosen.
            final int toastMsgId = on ?
                    R.string.pref_harmony_mode_off_toast : R.string.pref_harmony_mode_on_toast;
            on = !on;
            harmonyMode = on;
            switchPreference.setChecked(on);
            ToastUtils.show(this, toastMsgId, true);
            // Disable the switch while harmony mode is on
            switchPreference.setEnabled(!on);

            // Turning harmony mode on makes the user repeat the ten-tap unlock. Turning it off
            // leaves the count at 10, so later taps only report that the unlock is done.
            if (on) { // reset the build version click count
                buildClickCount = 0;
            } else {  // treat the build version unlock as already done
                buildClickCount = 10;
            }
            
        } else {
            // For all other preferences, set the summary to the value's
            // simple string representation.
            preference.setSummary(stringValue);
        }
        // Returning true accepts every change, so the framework also stores the new value for each
        // preference routed here.
        return true;
    }


    /**
     * Helper method to determine if the device has an extra-large screen. For
     * example, 10" tablets are extra-large.
     */
    private static boolean isExtraLargeScreen(Context context) {
        // Masks screenLayout down to its size bits and compares them with the extra-large
        // constant.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onIsMultiPane() {
        // PreferenceActivity uses its multi-pane layout only on extra-large screens.
        return isExtraLargeScreen(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only these two fragment class names may be instantiated when the activity is asked for a
        // fragment by name.
        return PreferenceFragment.class.getName().equals(fragmentName)
                || GeneralPreferenceFragment.class.getName().equals(fragmentName);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // does not receive it.
        intent.putExtra("ExtraIsHarmonyMode", harmonyMode);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    public String getLogTag() {
        // Returns the fully qualified class name, used as the tag for the debug logs in
        // onPreferenceClick.
        return SettingsActivity.class.getName();
    }

    /**
     * This fragment shows general preferences
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GeneralPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);
            setHasOptionsMenu(true);

            // The fragment casts its host to SettingsActivity, so it works only inside this
            // activity. As a nested class, it writes the activity's private fields directly.
            SettingsActivity settingsActivity = (SettingsActivity) getActivity();

            // Harmony mode preference is hidden from guests
            SwitchPreference harmonyModePreference = (SwitchPreference)
                    findPreference(getString(R.string.pref_harmony_mode_key));

            // The arguments come from the activity's onCreate. Only an exact GUEST role removes
            // the switch from its category, which leaves the activity's reference null.
            if (getArguments().getSerializable("ExtraUserStatus")
                    == UserRole.GUEST) {
                ((PreferenceCategory) findPreference(
                        getString(R.string.pref_category_about_application_key)))
                        .removePreference(harmonyModePreference);
            } else {
                harmonyModePreference.setOnPreferenceChangeListener(settingsActivity);
                // The stored switch state replaces the flag that was read from the intent.
                settingsActivity.harmonyMode = harmonyModePreference.isChecked();
                // If harmony mode is already off, the switch starts enabled and the unlock counts
                // as done, matching the state onPreferenceChange leaves after turning it off.
                if (!harmonyModePreference.isChecked()){
                    harmonyModePreference.setEnabled(true);
                    settingsActivity.buildClickCount = 10;
                }
                settingsActivity.harmonyModePreference = harmonyModePreference;
            }

            // Each entry handled in onPreferenceClick is registered here. An entry added there
            // also needs a listener here, or its clicks never arrive.
            findPreference(getString(R.string.pref_build_version_key))
                    .setOnPreferenceClickListener(settingsActivity);
            // The version summary is a fixed string, not read from the installed package.
            findPreference(getString(R.string.pref_build_version_key))
                    .setSummary("1.0.1");

            findPreference(getString(R.string.pref_feedback_key))
                    .setOnPreferenceClickListener(settingsActivity);
            findPreference(getString(R.string.pref_developer_profile_key))
                    .setOnPreferenceClickListener(settingsActivity);
            findPreference(getString(R.string.pref_developer_github_key))
                    .setOnPreferenceClickListener(settingsActivity);
            findPreference(getString(R.string.pref_suggestion_1point3acres_key))
                    .setOnPreferenceClickListener(settingsActivity);
            findPreference(getString(R.string.pref_suggestion_mogician_key))
                    .setOnPreferenceClickListener(settingsActivity);
        }

    }
}
