/*
 * Turns vote events from the comment list into calls on the activity. An upvote sends 1, a
 * downvote -1 and a cancel 0 to voteComment, and each of the three vote callbacks then records the
 * comment in the activity's changedComments.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import io.github.torlevio.gmgard.model.Comment;

class CommentVoteListener implements CommentsAdapter.ICommentViewHolderOnClick {
    final BlogCommentsActivity activity;

    CommentVoteListener(BlogCommentsActivity activity) {
        this.activity = activity;
    }

    /**
     * Taps on the comment row itself reach this listener but run no code.
     */
    @Override
    public void onItemClick(int position, CommentsAdapter.CommentViewHolder holder, Comment comment) {
    }

    @Override
    public void onUpvote(int position, CommentsAdapter.CommentViewHolder holder, Comment comment) {
        activity.voteComment(comment, 1);
        activity.changedComments.add(comment);
    }

    @Override
    public void onDownvote(int position, CommentsAdapter.CommentViewHolder holder, Comment comment) {
        activity.voteComment(comment, -1);
        activity.changedComments.add(comment);
    }

    @Override
    public void onCancelVote(int position, CommentsAdapter.CommentViewHolder holder, Comment comment) {
        activity.voteComment(comment, 0);
        activity.changedComments.add(comment);
    }
}
