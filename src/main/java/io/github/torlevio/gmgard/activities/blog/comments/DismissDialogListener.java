package io.github.torlevio.gmgard.activities.blog.comments;

import android.content.DialogInterface;

/**
 * Dialog button handler that calls b() on the fragment passed in the constructor.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final BlogCommentsActivity activity;
    final androidx.fragment.a.n dialog;

    DismissDialogListener(BlogCommentsActivity activity, androidx.fragment.a.n dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Acts on the stored fragment, not the DialogInterface parameter of the same name.
        this.dialog.b();
    }
}
