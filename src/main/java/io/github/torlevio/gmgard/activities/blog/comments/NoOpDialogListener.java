/*
 * Dialog button handler with an empty onClick, so pressing its button runs no code beyond the
 * dialog's own behavior.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final BlogCommentsActivity activity;

    NoOpDialogListener(BlogCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
