/*
 * When the password field gains focus, this shows the next icon on the floating button and sets
 * focusIndex to 1, so a tap advances to the captcha.
 */
package io.github.torlevio.gmgard.activities.login;

import android.view.View;

import io.github.torlevio.gmgard.R;

class PasswordFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    PasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.fab.setImageResource(R.drawable.ic_action_next);
            activity.focusIndex = 1;
        }
    }
}
