/*
 * Click handler for the activity's floating compose button; each tap asks the activity to show the
 * comment composer dialog.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

class ComposeFabClickListener implements View.OnClickListener {
    final BlogCommentsActivity activity;

    ComposeFabClickListener(BlogCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showComposeDialog();
    }
}
