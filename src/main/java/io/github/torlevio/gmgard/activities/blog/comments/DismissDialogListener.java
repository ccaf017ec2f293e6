package io.github.torlevio.gmgard.activities.blog.comments;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

/**
 * Dialog button handler that calls popBackStack() on the fragment manager passed in the
 * constructor.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final BlogCommentsActivity activity;
    final FragmentManager fragmentManager;

    DismissDialogListener(BlogCommentsActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragmentManager.popBackStack();
    }
}
