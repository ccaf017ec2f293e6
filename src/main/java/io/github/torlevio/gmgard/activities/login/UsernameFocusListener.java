/*
 * When the username field gains focus, this shows the next icon on the floating button and sets
 * focusIndex to 0, so a tap advances to the password.
 */
package io.github.torlevio.gmgard.activities.login;

import android.view.View;

import io.github.torlevio.gmgard.R;

class UsernameFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    UsernameFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.fab.setImageResource(R.drawable.ic_action_next);
            activity.focusIndex = 0;
        }
    }
}
