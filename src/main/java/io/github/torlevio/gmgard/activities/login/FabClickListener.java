/*
 * Makes the floating button act as "next" until the last field. On the username or password field,
 * a tap moves focus forward when the field is filled; when it is empty, the tap calls attemptLogin
 * so that field gets flagged. On the captcha field, or any other index, a tap submits.
 */
package io.github.torlevio.gmgard.activities.login;

import android.text.TextUtils;
import android.view.View;

class FabClickListener implements View.OnClickListener {

    final LoginActivity activity;

    FabClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (activity.focusIndex) {
            case 0:
                if (TextUtils.isEmpty(activity.usernameField.getText())) {
                    activity.attemptLogin();
                } else {
                    activity.passwordField.requestFocus();
                }
                break;
            case 1:
                if (TextUtils.isEmpty(activity.passwordField.getText())) {
                    activity.attemptLogin();
                } else {
                    activity.captchaField.requestFocus();
                }
                break;
            default:
                activity.attemptLogin();
                break;
        }
    }
}
