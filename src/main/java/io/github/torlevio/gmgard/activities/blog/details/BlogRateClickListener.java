/*
 * Click handler that starts the activity's rating task in the background for the currently
 * selected star count.
 */
package io.github.torlevio.gmgard.activities.blog.details;

import android.os.AsyncTask;
import android.view.View;

class BlogRateClickListener implements View.OnClickListener{

    final BlogDetailsActivity activity;

    BlogRateClickListener(BlogDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While rateTask is non-null, further clicks start no second task.
        if (activity.rateTask == null) {
            activity.rateTask = activity.new BlogRateTask(activity.ratingStars);
            activity.rateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
