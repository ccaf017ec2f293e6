/*
 * Turns a click into the same back navigation as the system back button by calling the activity's
 * onBackPressed.
 */
package io.github.torlevio.gmgard.activities.main;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MainActivity activity;

    BackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
