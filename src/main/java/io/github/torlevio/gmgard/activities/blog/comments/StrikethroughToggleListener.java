package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

import io.github.mthli.knife.KnifeText;

/**
 * Toggles the strikethrough format over the selection in the compose editor.
 */
class StrikethroughToggleListener implements View.OnClickListener {
    final ComposeCommentFragment fragment;

    StrikethroughToggleListener(ComposeCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // toggle the strikethrough format
        fragment.editor.strikethrough(!fragment.editor.containsFormat(KnifeText.FORMAT_STRIKETHROUGH));
    }
}
