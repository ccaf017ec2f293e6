/*
 * Submits the login when the keyboard's Go action fires in the captcha field; returning true marks
 * the action as consumed, while other actions return false and keep the default handling.
 */
package io.github.torlevio.gmgard.activities.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CaptchaEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    CaptchaEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_GO) {
            activity.attemptLogin();
            return true;
        }
        return false;
    }
}
