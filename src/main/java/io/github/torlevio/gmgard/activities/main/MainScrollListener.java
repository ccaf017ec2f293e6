/*
 * Connects EndlessScrollListener's load-more callback to the activity. Each onLoadMore asks
 * MainActivity to load further blogs, passing false, and the given layout manager goes to the base
 * class.
 */
package io.github.torlevio.gmgard.activities.main;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.github.torlevio.gmgard.listeners.EndlessScrollListener;

class MainScrollListener extends EndlessScrollListener {

    final MainActivity activity;

    MainScrollListener(MainActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentPage) {
        activity.loadBlogs(false);
    }
}
