/*
 * Endless-scroll hook for the comment list: when the base class asks for another page, the
 * activity loads comments with false, whereas a refresh passes true.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.github.torlevio.gmgard.listeners.EndlessScrollListener;

class LoadMoreListener extends EndlessScrollListener {
    final BlogCommentsActivity activity;

    LoadMoreListener(BlogCommentsActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page) {
        activity.loadComments(false);
    }
}
