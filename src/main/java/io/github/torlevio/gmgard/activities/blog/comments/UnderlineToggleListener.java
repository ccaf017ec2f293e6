package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

import io.github.mthli.knife.KnifeText;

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
        // toggle the underline format
        fragment.editor.underline(!fragment.editor.containsFormat(KnifeText.FORMAT_UNDERLINE));
    }
}
