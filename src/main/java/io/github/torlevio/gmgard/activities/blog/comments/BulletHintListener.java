/*
 * Long-click handler for the compose dialog's bullet tool button that passes the bullet hint
 * string to ToastUtils.show.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.util.ToastUtils;

class BulletHintListener implements View.OnLongClickListener {
    final ComposeCommentFragment fragment;

    BulletHintListener(ComposeCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        ToastUtils.show(fragment.getContext(), fragment.getString(R.string.blogcomments_compose_dialog_tools_bullet));
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
