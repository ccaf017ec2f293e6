package io.github.torlevio.gmgard.activities.blog.comments;

import android.content.DialogInterface;

/**
 * Listener for the dialog's cancel button; it keeps the host reference but does nothing with it.
 */
class ComposeDialogCancelListener implements DialogInterface.OnClickListener{

    final ComposeCommentFragment host;

    ComposeDialogCancelListener(ComposeCommentFragment f){ host = f; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog closes by itself
    }
}
