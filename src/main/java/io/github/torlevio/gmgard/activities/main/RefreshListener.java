/*
 * On a swipe-to-refresh gesture, asks MainActivity to reload blogs, passing true rather than the
 * false used when scrolling loads more.
 */
package io.github.torlevio.gmgard.activities.main;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadBlogs(true);
    }
}
