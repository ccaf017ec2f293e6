/*
 * Routes a click on the view it is attached to into MainActivity's login-or-logoff handling, with
 * no state of its own.
 */
package io.github.torlevio.gmgard.activities.main;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final MainActivity activity;

    ActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleLoginOrLogoff();
    }
}
