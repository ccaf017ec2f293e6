/*
 * Swipe-to-refresh handler: a pull calls the activity's loadComments with true, whereas load-more
 * passes false.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BlogCommentsActivity activity;

    RefreshListener(BlogCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadComments(true);
    }
}
