/*
 * Dialog button handler that logs the user off through MainActivity.logOff for whichever button it
 * is attached to, ignoring which.
 */
package io.github.torlevio.gmgard.activities.main;

import android.content.DialogInterface;

class DialogConfirmClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DialogConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logOff();
    }
}
