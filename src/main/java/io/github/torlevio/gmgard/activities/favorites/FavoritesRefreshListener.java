/*
 * Swipe-to-refresh handler that reloads the favorites from the first page, discarding the current
 * list and counters.
 */
package io.github.torlevio.gmgard.activities.favorites;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FavoritesActivity activity;

    FavoritesRefreshListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadBlogs(true);
    }
}
