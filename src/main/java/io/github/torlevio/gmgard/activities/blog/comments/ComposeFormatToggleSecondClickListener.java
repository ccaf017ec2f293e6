package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

class ComposeFormatToggleSecondClickListener implements View.OnClickListener{

    final ComposeCommentFragment host;

    ComposeFormatToggleSecondClickListener(ComposeCommentFragment f){ host = f; }

    @Override
    public void onClick(View v) {
        // Toggles italic: formatting is turned on when format 2 is absent and turned off when it
        // is present.
        host.editor.italic(!host.editor.containsFormat(2));
    }
}
