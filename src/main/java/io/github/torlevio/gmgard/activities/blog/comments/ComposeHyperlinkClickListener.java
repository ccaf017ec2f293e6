/*
 * Click handler for the hyperlink tool that does nothing itself and only calls the host fragment's
 * insertHyperlink method.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

class ComposeHyperlinkClickListener implements View.OnClickListener{

    final ComposeCommentFragment host;

    ComposeHyperlinkClickListener(ComposeCommentFragment f){ host = f; }

    @Override
    public void onClick(View v) {
        host.insertHyperlink();
    }
}
