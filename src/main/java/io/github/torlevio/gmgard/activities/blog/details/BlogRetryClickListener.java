package io.github.torlevio.gmgard.activities.blog.details;

import android.view.View;

class BlogRetryClickListener implements View.OnClickListener {

    final BlogDetailsActivity activity;

    BlogRetryClickListener(BlogDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Retrying works the same way as the comments button, by opening the comments again.
        activity.openComments();
    }
}
