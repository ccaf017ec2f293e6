/*
 * Holds one history keyword and, on click, passes it to the listener stored in the owning
 * SearchHistoryAdapter, read at click time.
 */
package io.github.torlevio.gmgard.activities.main;

import android.view.View;

class KeywordClickListener implements View.OnClickListener {

    final SearchHistoryAdapter owner;
    final String keyword;

    KeywordClickListener(SearchHistoryAdapter owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onKeywordClick(keyword);
    }
}
