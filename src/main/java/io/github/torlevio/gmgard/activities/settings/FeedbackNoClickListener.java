/*
 * Handles the negative button of the feedback dialog by opening one fixed question page. It first
 * tries the site's own app through a custom-scheme URI, then the same page over HTTPS in whatever
 * handles web links. If neither resolves, it shows a toast asking the user to install a browser.
 */
package io.github.torlevio.gmgard.activities.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.util.ToastUtils;

class FeedbackNoClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    FeedbackNoClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri zhihuQuestionUri=Uri.parse("zhihu://question/20070065");
        Intent launchZhihuApp=new Intent(Intent.ACTION_VIEW, zhihuQuestionUri);
        // resolveActivity returns null when no installed activity handles the intent; checking
        // first keeps startActivity from throwing ActivityNotFoundException.
        if (launchZhihuApp.resolveActivity(activity.getPackageManager())!=null) {
            activity.startActivity(launchZhihuApp);
            ToastUtils.show(activity.getApplicationContext(), R.string.pref_feedback_no_toast_1, true);
            // Returning here stops the web fallback from opening the same page a second time.
            return;
        }

        // try launching a browser
        Uri zhihuURLUri=Uri.parse("https://www.zhihu.com/question/20070065");
        Intent launchBrowserIntent=new Intent(Intent.ACTION_VIEW, zhihuURLUri);
        if (launchBrowserIntent.resolveActivity(activity.getPackageManager())!=null) {
            activity.startActivity(launchBrowserIntent);
            ToastUtils.show(activity.getApplicationContext(), R.string.pref_feedback_no_toast_1, true);
            return;
        }

        // if no Zhihu App or browsers installed...
        ToastUtils.show(activity.getApplicationContext(),
                R.string.pref_toast_install_browser, true);
    }
}
