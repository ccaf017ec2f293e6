package io.github.torlevio.gmgard.activities.main;

import androidx.appcompat.widget.SearchView;

/**
 * A submitted keyword is searched for by the activity; typing alone does nothing.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    final MainActivity activity;

    SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true marks the query as handled, so the search view does not run its own search.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.search(query);
        return true;
    }

    /**
     * False leaves any suggestions to the search view.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
