/*
 * Dialog button handler whose onClick does nothing, so the press only dismisses the dialog as
 * AlertDialog buttons do.
 */
package io.github.torlevio.gmgard.activities.main;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    NoOpDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
