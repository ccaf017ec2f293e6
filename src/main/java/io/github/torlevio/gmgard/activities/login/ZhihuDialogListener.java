/*
 * Handles the dialog's negative button by opening a profile page, trying the site's own app first
 * through its custom URI scheme. When no installed app claims that scheme, it falls back to the
 * same profile as a web address. Each attempt is checked with resolveActivity, so startActivity is
 * never called without a handler. If neither resolves, a toast asks for a browser, and both
 * successful paths show the same toast before leaving.
 */
package io.github.torlevio.gmgard.activities.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.util.ToastUtils;

class ZhihuDialogListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    ZhihuDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri zhihuUri = Uri.parse("zhihu://people/example-dev");
        Intent zhihuIntent = new Intent(Intent.ACTION_VIEW, zhihuUri);
        if (zhihuIntent.resolveActivity(activity.getPackageManager()) != null) {
            ToastUtils.show(activity.getApplicationContext(),
                    R.string.login_appbar_bg_confirm_zhihu_toast, true);
            activity.startActivity(zhihuIntent);
        } else {
            Uri webBrowseZhihuUri = Uri.parse("https://www.zhihu.com/people/example-dev");
            Intent webBrowseZhihuIntent = new Intent(Intent.ACTION_VIEW, webBrowseZhihuUri);
            if (webBrowseZhihuIntent.resolveActivity(activity.getPackageManager()) != null) {
                ToastUtils.show(activity.getApplicationContext(),
                        R.string.login_appbar_bg_confirm_zhihu_toast, true);
                activity.startActivity(webBrowseZhihuIntent);
            } else {
                ToastUtils.show(activity.getApplicationContext(),
                        R.string.pref_toast_install_browser, true);
            }
        }
    }
}
