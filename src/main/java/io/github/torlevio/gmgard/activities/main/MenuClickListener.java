/*
 * Behaves like ActionClickListener: a click on its view calls MainActivity.handleLoginOrLogoff.
 */
package io.github.torlevio.gmgard.activities.main;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final MainActivity activity;

    MenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleLoginOrLogoff();
    }
}
