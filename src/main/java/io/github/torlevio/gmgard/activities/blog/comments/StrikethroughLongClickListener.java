package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.util.ToastUtils;

/**
 * Long-press hint that names the strikethrough tool.
 */
class StrikethroughLongClickListener implements View.OnLongClickListener {
    final ComposeCommentFragment fragment;

    StrikethroughLongClickListener(ComposeCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        ToastUtils.show(fragment.getContext(), fragment.getString(R.string.blogcomments_compose_dialog_tools_strikethrough));
        // Consumes the long press so the toggle click does not also fire.
        return true;
    }
}
