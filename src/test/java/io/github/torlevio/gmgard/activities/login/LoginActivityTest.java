/*
 * Tests the sign-in screen's form checks, its captcha round trip and the cookie kept on success.
 * open waits until the server has made a captcha, then fills the fields, writing the server's last
 * answer wherever the captcha text has a question mark. submit presses the go action on the
 * captcha field. Success shows as the activity finishing with RESULT_OK and the user name, failure
 * as error text on one field.
 */
package io.github.torlevio.gmgard.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.StandIn;
import io.github.torlevio.gmgard.cookie.SessionCookieJar;
import io.github.torlevio.gmgard.util.Api;

import okhttp3.HttpUrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Opens the screen once its captcha has been made, and fills the form. */
    private LoginActivity open(String userName, String password, String captcha) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // lastCaptchaAnswer is negative until a captcha exists, so filling the form earlier would
        // have no answer to use.
        StandIn.await(() -> standIn.server.lastCaptchaAnswer() >= 0);
        activity.usernameField.setText(userName);
        activity.passwordField.setText(password);
        // "?" stands for the answer of the captcha shown.
        activity.captchaField.setText(captcha.replace("?",
                String.valueOf(standIn.server.lastCaptchaAnswer())));
        return activity;
    }

    private static void submit(LoginActivity activity) {
        // The go action on the captcha field submits the form, as the keyboard's key would.
        activity.captchaField.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    @Test
    public void signInReturnsTheUserAndKeepsTheCookie() throws Exception {
        LoginActivity activity = open("alice", "alice-pass", "?");
        submit(activity);
        // The activity finishing marks a completed sign-in.
        StandIn.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("alice", shadowOf(activity).getResultIntent().getStringExtra("userName"));
        SessionCookieJar jar = SessionCookieJar.getInstance(activity);
        // The identity cookie must be in the jar after a successful sign-in.
        assertNotNull(jar.getIdentityCookie());
        // The session goes to the site alone, not to an image or link host.
        assertTrue(jar.loadForRequest(HttpUrl.get(Api.parseUri("/Images/1.png").toString()))
                .contains(jar.getIdentityCookie()));
        assertTrue(jar.loadForRequest(HttpUrl.get("https://images.example.org/1.png")).isEmpty());
        // The cookie is also written to the CookieJar preferences under its cookie name, which is
        // what a new start reads.
        assertNotNull(activity.getSharedPreferences("CookieJar", Context.MODE_PRIVATE)
                .getString(".AspNetCore.Identity.Application", null));
    }

    @Test
    public void formErrorsStopTheSignIn() throws Exception {
        // An empty user name is refused with the required-field error.
        LoginActivity activity = open("", "alice-pass", "?");
        submit(activity);
        assertEquals(activity.getString(R.string.error_field_required), activity.usernameField.getError());

        activity.usernameField.setText("alice");
        // Once the user name is filled its error clears, and the captcha text 1x fails with the
        // captcha error.
        activity.captchaField.setText("1x");
        submit(activity);
        assertNull(activity.usernameField.getError());
        assertEquals(activity.getString(R.string.error_incorrect_captcha), activity.captchaField.getError());
    }

    @Test
    public void wrongAnswersShowTheServersMessage() throws Exception {
        // The real answer followed by 1 is wrong: the field shows the server's message, and a new
        // captcha image loads.
        LoginActivity activity = open("alice", "alice-pass", "?1");
        submit(activity);
        StandIn.await(() -> activity.captchaField.getError() != null);
        assertTrue(activity.captchaField.getError().toString().contains("验证码"));
        ImageView captchaImage = activity.findViewById(R.id.login_iv_captcha);
        StandIn.await(() -> ((BitmapDrawable) captchaImage.getDrawable()).getBitmap() != null);

        // The new captcha's answer with a wrong password: the error goes to the password field and
        // no identity cookie is saved.
        activity.captchaField.setText(String.valueOf(standIn.server.lastCaptchaAnswer()));
        activity.passwordField.setText("wrong");
        submit(activity);
        StandIn.await(() -> activity.passwordField.getError() != null);
        assertTrue(activity.getSharedPreferences("CookieJar", Context.MODE_PRIVATE)
                .getString(".AspNetCore.Identity.Application", null) == null);

        // Only the password was wrong, so the same captcha answer still holds.
        activity.passwordField.setText("alice-pass");
        // With the right password the same answer signs in and the activity finishes with
        // RESULT_OK.
        submit(activity);
        StandIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
