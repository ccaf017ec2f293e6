package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

import io.github.mthli.knife.KnifeText;

class ItalicToggleListener implements View.OnClickListener{

    final ComposeCommentFragment host;

    ItalicToggleListener(ComposeCommentFragment f){ host = f; }

    @Override
    public void onClick(View v) {
        // Toggles italic: formatting is turned on when italic is absent and turned off when it
        // is present.
        host.editor.italic(!host.editor.containsFormat(KnifeText.FORMAT_ITALIC));
    }
}
