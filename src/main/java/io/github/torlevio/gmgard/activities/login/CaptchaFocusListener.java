/*
 * When the captcha field gains focus, this shows the done icon on the floating button and sets
 * focusIndex to 2, so the next tap submits.
 */
package io.github.torlevio.gmgard.activities.login;

import android.view.View;

import io.github.torlevio.gmgard.R;

class CaptchaFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    CaptchaFocusListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.fab.setImageResource(R.drawable.ic_action_done);
            activity.focusIndex = 2;
        }
    }
}
