package io.github.torlevio.gmgard.activities.blog.details;

import android.view.View;

class BlogCommentsClickListener implements View.OnClickListener{

    final BlogDetailsActivity activity;

    BlogCommentsClickListener(BlogDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The comments button opens the comments of the blog.
        activity.openComments();
    }
}
