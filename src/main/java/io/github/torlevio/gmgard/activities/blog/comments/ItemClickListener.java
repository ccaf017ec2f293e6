/*
 * Click handler for a whole comment row that forwards the list index, holder and comment captured
 * at bind time to the adapter's listener.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

import io.github.torlevio.gmgard.model.Comment;

class ItemClickListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    final int position;
    final CommentsAdapter.CommentViewHolder holder;
    final Comment comment;

    ItemClickListener(CommentsAdapter adapter, int position, CommentsAdapter.CommentViewHolder holder, Comment comment) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // Reads adapter.listener on each click, so the tap goes to whichever listener the adapter
        // currently holds.
        adapter.listener.onItemClick(position, holder, comment);
    }
}
