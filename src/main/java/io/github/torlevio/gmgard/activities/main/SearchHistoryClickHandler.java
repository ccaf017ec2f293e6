/*
 * Runs a search for a tapped history keyword through the activity's search view, passing true as
 * search's second argument.
 */
package io.github.torlevio.gmgard.activities.main;

class SearchHistoryClickHandler implements SearchHistoryAdapter.OnSearchHistoryClickListener {

    final MainActivity activity;

    SearchHistoryClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordClick(String keyword) {
        activity.searchView.search(keyword, true);
    }
}
