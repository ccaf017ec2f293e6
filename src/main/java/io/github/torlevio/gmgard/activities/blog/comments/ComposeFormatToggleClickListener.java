package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

class ComposeFormatToggleClickListener implements View.OnClickListener{

    final ComposeCommentFragment host;

    ComposeFormatToggleClickListener(ComposeCommentFragment f){ host = f; }

    @Override
    public void onClick(View v) {
        // Toggles bold: formatting is turned on when format 1 is absent and turned off when it is
        // present.
        host.editor.bold(!host.editor.containsFormat(1));
    }
}
