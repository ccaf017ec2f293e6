package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

import io.github.mthli.knife.KnifeText;

class BoldToggleListener implements View.OnClickListener{

    final ComposeCommentFragment host;

    BoldToggleListener(ComposeCommentFragment f){ host = f; }

    @Override
    public void onClick(View v) {
        // Toggles bold: formatting is turned on when bold is absent and turned off when it is
        // present.
        host.editor.bold(!host.editor.containsFormat(KnifeText.FORMAT_BOLD));
    }
}
