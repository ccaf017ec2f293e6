package io.github.torlevio.gmgard.activities.blog.details;

import android.view.View;

class BlogRetryClickListener implements View.OnClickListener {

    final BlogDetailsActivity activity;

    BlogRetryClickListener(BlogDetailsActivity blog){
        activity = blog;
    }

    @Override
    public void onClick(View v) {
        // Retrying works the same way as reloading by opening the comments again.
        activity.openComments();
    }
}
