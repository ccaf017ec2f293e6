package io.github.torlevio.gmgard.activities.search;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.github.torlevio.gmgard.listeners.EndlessScrollListener;

/**
 * Asks for the next page of results when scrolling nears the end of the list.
 */
class SearchScrollListener extends EndlessScrollListener {

    final SearchActivity activity;

    SearchScrollListener(SearchActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page) {
        // The page number is not used: loadResults works out the offset from the results already
        // held.
        activity.loadResults();
    }
}
