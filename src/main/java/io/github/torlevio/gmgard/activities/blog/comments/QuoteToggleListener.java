package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

/**
 * Toggles the quote format in the compose editor.
 */
class QuoteToggleListener implements View.OnClickListener {
    final ComposeCommentFragment fragment;

    QuoteToggleListener(ComposeCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // toggle the quote format (format id 6)
        fragment.editor.quote(!fragment.editor.containsFormat(6));
    }
}
