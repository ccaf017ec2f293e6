/*
 * Treats a click as back navigation only while the activity's searchMode flag is set, and
 * otherwise the click does nothing.
 */
package io.github.torlevio.gmgard.activities.main;

import android.view.View;

class ConditionalBackClickListener implements View.OnClickListener {

    final MainActivity activity;

    ConditionalBackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchMode) {
            activity.onBackPressed();
        }
    }
}
