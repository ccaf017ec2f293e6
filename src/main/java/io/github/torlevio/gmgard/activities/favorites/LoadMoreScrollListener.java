/*
 * Asks the favorites screen for the next page whenever the base scroll listener calls onLoadMore;
 * the page number is ignored because loadBlogs tracks the offset itself.
 */
package io.github.torlevio.gmgard.activities.favorites;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.github.torlevio.gmgard.listeners.EndlessScrollListener;

class LoadMoreScrollListener extends EndlessScrollListener {

    final FavoritesActivity activity;

    LoadMoreScrollListener(FavoritesActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page) {
        activity.loadBlogs(false);
    }
}
