package io.github.torlevio.gmgard.activities.main;

import com.google.android.material.tabs.TabLayout;

/**
 * Selecting a category tab shows that category; reselecting or leaving a tab does nothing.
 */
class CategoryTabListener implements TabLayout.OnTabSelectedListener {

    final MainActivity activity;

    CategoryTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.selectCategory(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
