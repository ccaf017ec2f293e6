/*
 * Handles the dialog's positive button by opening the project's issue page in a browser.
 * resolveActivity first checks that some app can show the link, since startActivity would throw
 * ActivityNotFoundException otherwise. When no app can, a toast asks the user to install a
 * browser.
 */
package io.github.torlevio.gmgard.activities.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.util.ToastUtils;

class GithubIssueDialogListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    GithubIssueDialogListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri issueUri = Uri.parse("https://github.com/example-dev/example-repo/issues");
        Intent issueIntent = new Intent(Intent.ACTION_VIEW, issueUri);
        if (issueIntent.resolveActivity(activity.getPackageManager()) != null) {
            ToastUtils.show(activity.getApplicationContext(),
                    R.string.login_appbar_bg_confirm_github_toast, true);
            activity.startActivity(issueIntent);
        } else {
            ToastUtils.show(activity.getApplicationContext(),
                    R.string.pref_toast_install_browser, true);
        }
    }
}
