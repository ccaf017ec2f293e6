/*
 * Snackbar action that reaches the login activity through the click listener that created it and
 * opens its app bar dialog.
 */
package io.github.torlevio.gmgard.activities.login;

import android.view.View;

class ShowAppBarBgDialogListener implements View.OnClickListener {

    final AppBarBgClickListener clickListener;

    ShowAppBarBgDialogListener(AppBarBgClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        clickListener.activity.showAppBarBgDialog();
    }
}
