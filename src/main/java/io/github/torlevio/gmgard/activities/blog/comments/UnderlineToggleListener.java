package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

/**
 * Toggles the underline format over the selection in the compose editor.
 */
class UnderlineToggleListener implements View.OnClickListener {
    final ComposeCommentFragment fragment;

    UnderlineToggleListener(ComposeCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // toggle the underline format (format id 3)
        fragment.editor.underline(!fragment.editor.containsFormat(3));
    }
}
