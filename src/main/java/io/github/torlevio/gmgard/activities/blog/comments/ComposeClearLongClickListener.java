/*
 * Long-press handler for the clear tool that shows the clear tool's label string as a toast.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.util.ToastUtils;

class ComposeClearLongClickListener implements View.OnLongClickListener{

    final ComposeCommentFragment host;

    ComposeClearLongClickListener(ComposeCommentFragment f){ host = f; }

    @Override
    public boolean onLongClick(View v) {
        ToastUtils.show(host.getContext(), host.getString(R.string.blogcomments_compose_dialog_tools_clear));
        // Returning true consumes the long press, so no ordinary click is fired after it.
        return true;
    }
}
