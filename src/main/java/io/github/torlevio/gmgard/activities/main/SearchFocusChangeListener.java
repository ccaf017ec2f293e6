/*
 * Animates the search bar in when the search view gains focus and out when it loses focus, passing
 * hasFocus straight through.
 */
package io.github.torlevio.gmgard.activities.main;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {

    final MainActivity activity;

    SearchFocusChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.animateSearchBar(hasFocus);
    }
}
