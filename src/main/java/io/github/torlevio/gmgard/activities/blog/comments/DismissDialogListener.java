package io.github.torlevio.gmgard.activities.blog.comments;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

/**
 * Dialog button handler that calls popBackStack() on the fragment passed in the constructor.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final BlogCommentsActivity activity;
    final FragmentManager dialog;

    DismissDialogListener(BlogCommentsActivity activity, FragmentManager dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Acts on the stored fragment, not the DialogInterface parameter of the same name.
        this.dialog.popBackStack();
    }
}
