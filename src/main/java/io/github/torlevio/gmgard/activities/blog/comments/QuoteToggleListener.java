/*
 * Click handler for the quote tool button that flips the quote format of the fragment's editor: it
 * turns quoting on when the editor reports no quote format and off when it does.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

import io.github.mthli.knife.KnifeText;

class QuoteToggleListener implements View.OnClickListener {
    final ComposeCommentFragment fragment;

    QuoteToggleListener(ComposeCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // toggle the quote format
        fragment.editor.quote(!fragment.editor.containsFormat(KnifeText.FORMAT_QUOTE));
    }
}
