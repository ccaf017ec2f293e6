package io.github.torlevio.gmgard.activities.blog.details;

import android.view.View;

class BlogReloadClickListener implements View.OnClickListener{

    final BlogDetailsActivity activity;

    BlogReloadClickListener(BlogDetailsActivity blog){
        activity = blog;
    }

    @Override
    public void onClick(View v) {
        // Reloading simply opens the comments again.
        activity.openComments();
    }
}
