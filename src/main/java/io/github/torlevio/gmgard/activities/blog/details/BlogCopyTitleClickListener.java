/*
 * Click handler that copies the blog's title to the system clipboard and confirms it with a toast.
 */
package io.github.torlevio.gmgard.activities.blog.details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.util.ToastUtils;

class BlogCopyTitleClickListener implements View.OnClickListener{

    final BlogDetailsActivity activity;
    final ClipboardManager manager;

    BlogCopyTitleClickListener(BlogDetailsActivity activity, ClipboardManager manager){
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // The title is used both as the clip's label and as its text.
        ClipData data = ClipData.newPlainText(activity.blog.title, activity.blog.title);
        // setPrimaryClip replaces whatever the clipboard held before.
        manager.setPrimaryClip(data);
        ToastUtils.show(activity, R.string.blogdetails_toolbar_toast_title_copied, true);
    }
}
