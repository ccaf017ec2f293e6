/*
 * Click handler for a comment row's downvote button, built fresh on each bind with that row's
 * comment, list index and holder.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

import io.github.torlevio.gmgard.model.Comment;

class DownvoteClickListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    final Comment comment;
    final int position;
    final CommentsAdapter.CommentViewHolder holder;

    DownvoteClickListener(CommentsAdapter adapter, Comment comment, int position, CommentsAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Decided from the flag at click time: an unset downvote becomes a downvote, and a set one
        // is cancelled instead.
        if (!comment.downvoted)
            adapter.listener.onDownvote(position, holder, comment);
        else
            adapter.listener.onCancelVote(position, holder, comment);
    }
}
