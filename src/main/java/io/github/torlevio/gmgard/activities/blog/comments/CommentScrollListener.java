package io.github.torlevio.gmgard.activities.blog.comments;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows or hides the floating button depending on scroll direction, ignoring small movements.
 */
class CommentScrollListener extends RecyclerView.OnScrollListener {
    final BlogCommentsActivity activity;

    CommentScrollListener(BlogCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only a scroll of at least 8 pixels flips state; the fabHidden flag makes each hide or
        // show fire once per direction change.
        if (dy < 0 && Math.abs(dy) >= 8 && activity.fabHidden) {
            activity.fabHidden = false;
            if (activity.fab.isEnabled())
                activity.fab.show();
        } else if (dy > 0 && Math.abs(dy) >= 8 && !activity.fabHidden) {
            activity.fabHidden = true;
            if (activity.fab.isEnabled())
                activity.fab.hide();
        }
    }
}
