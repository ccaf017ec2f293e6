/*
 * Passes a click on a result card to SearchActivity.openBlog with the holder's position at click
 * time; that position may be -1 (NO_POSITION), which openBlog's range check ignores.
 */
package io.github.torlevio.gmgard.activities.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Opens the result at the holder's current position.
 */
class SearchResultClickListener implements View.OnClickListener {

    final SearchActivity activity;
    final RecyclerView.ViewHolder holder;

    SearchResultClickListener(SearchActivity activity, RecyclerView.ViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        activity.openBlog(holder.getAdapterPosition());
    }
}
