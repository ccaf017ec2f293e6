/*
 * Handles the positive button of the feedback dialog by opening the project's issue tracker page
 * in a browser. If nothing can handle the web link, it shows a toast asking the user to install a
 * browser.
 */
package io.github.torlevio.gmgard.activities.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.util.ToastUtils;

class FeedbackYesClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    FeedbackYesClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri githubIssueUri=Uri.parse("https://github"+
                ".com/sample-dev/GmGard_public_release/issues");
        Intent launchBrowserIntent=new Intent(Intent.ACTION_VIEW, githubIssueUri);
        if (launchBrowserIntent.resolveActivity(activity.getPackageManager())!=null) {
            // The toast is queued before the browser is launched, while the negative-button
            // listener shows its toast after launching.
            ToastUtils.show(activity.getApplicationContext(),
                    R.string.pref_feedback_yes_toast_1, true);
            activity.startActivity(launchBrowserIntent);
        } else {
            ToastUtils.show(activity.getApplicationContext(),
                    R.string.pref_toast_install_browser, true);
        }
    }
}
