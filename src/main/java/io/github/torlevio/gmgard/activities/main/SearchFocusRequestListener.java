/*
 * Gives the activity's search view focus on click, using the variant meant for focus requests made
 * by touch.
 */
package io.github.torlevio.gmgard.activities.main;

import android.view.View;

class SearchFocusRequestListener implements View.OnClickListener {

    final MainActivity activity;

    SearchFocusRequestListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchView.requestFocusFromTouch();
    }
}
