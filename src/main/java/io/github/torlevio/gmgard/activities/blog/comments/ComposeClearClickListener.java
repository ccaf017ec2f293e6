/*
 * Click handler for the clear tool that strips formatting in the host fragment's editor through
 * its clearFormats call.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

class ComposeClearClickListener implements View.OnClickListener{

    final ComposeCommentFragment host;

    ComposeClearClickListener(ComposeCommentFragment f){ host = f; }

    @Override
    public void onClick(View v) {
        host.editor.clearFormats();
    }
}
