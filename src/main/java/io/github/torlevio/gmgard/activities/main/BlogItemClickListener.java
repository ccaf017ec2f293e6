package io.github.torlevio.gmgard.activities.main;

import android.view.View;

/**
 * Passes the clicked view, its holder and the position from holder.getAdapterPosition() on to the adapter's
 * listener.
 */
class BlogItemClickListener implements View.OnClickListener {

    final BlogAdapter adapter;
    final BlogAdapter.BlogViewHolder holder;

    BlogItemClickListener(BlogAdapter adapter, BlogAdapter.BlogViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(v, holder, holder.getAdapterPosition());
    }
}
