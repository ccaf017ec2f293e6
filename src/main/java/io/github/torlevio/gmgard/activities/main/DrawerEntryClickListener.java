package io.github.torlevio.gmgard.activities.main;

import android.view.View;

import io.github.torlevio.gmgard.R;

/**
 * Opens the favorites or the settings screen, by the drawer entry clicked, and closes the drawer.
 */
class DrawerEntryClickListener implements View.OnClickListener {

    final MainActivity activity;

    DrawerEntryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.closeDrawers();
        if (v.getId() == R.id.main_nav_favorites) {
            activity.openFavorites();
        } else {
            activity.openSettings();
        }
    }
}
