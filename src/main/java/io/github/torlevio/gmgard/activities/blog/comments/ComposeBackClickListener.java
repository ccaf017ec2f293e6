/*
 * Click handler that leaves the compose screen by passing the click to the host activity's
 * back-press handling.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

class ComposeBackClickListener implements View.OnClickListener{

    final ComposeCommentFragment host;

    ComposeBackClickListener(ComposeCommentFragment f){ host = f; }

    @Override
    public void onClick(View v) {
        host.getActivity().onBackPressed();
    }
}
