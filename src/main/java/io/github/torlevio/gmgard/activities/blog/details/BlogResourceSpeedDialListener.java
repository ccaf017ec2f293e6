/*
 * Speed-dial handler for the blog's resource links. It finds the link whose action was picked,
 * copies that link's password if it has one, then opens the link's URL with a view intent.
 */
package io.github.torlevio.gmgard.activities.blog.details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;

import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.util.ToastUtils;
import io.github.torlevio.gmgard.model.Link;

class BlogResourceSpeedDialListener implements SpeedDialView.OnActionSelectedListener {

    final BlogDetailsActivity activity;
    final ClipboardManager manager;

    BlogResourceSpeedDialListener(BlogDetailsActivity activity, ClipboardManager manager){
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public boolean onActionSelected(SpeedDialActionItem actionItem) {
        for (Link link : activity.blog.links){
            // Action ids are matched against url.hashCode(), so each item's id must be that hash.
            // Links with equal URLs all resolve to the first one in the list.
            if (actionItem.getId() == link.url.hashCode()){
                // The password is put on the clipboard under the link's name before the URL is
                // opened.
                if (!TextUtils.isEmpty(link.password)){
                    ClipData data = ClipData.newPlainText(link.name, link.password);
                    manager.setPrimaryClip(data);
                    ToastUtils.show(activity, R.string.blogdetails_resource_toast_password_copied, true);
                }

                activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, link.url)
                );
                // Returning true tells the speed dial the action was handled; if no link matches,
                // false is returned after the loop.
                return true;
            }
        }
        return false;
    }
}
