/*
 * Shared by the app bar and its background image: a tap shows a short snackbar, and the snackbar's
 * action, through ShowAppBarBgDialogListener, opens the dialog built by
 * LoginActivity.showAppBarBgDialog.
 */
package io.github.torlevio.gmgard.activities.login;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import io.github.torlevio.gmgard.R;

class AppBarBgClickListener implements View.OnClickListener {

    final LoginActivity activity;

    AppBarBgClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Snackbar snackbar = Snackbar.make(view,
                activity.getString(R.string.login_appbar_bg_toast),
                Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.login_appbar_bg_action,
                new ShowAppBarBgDialogListener(this));
        snackbar.show();
    }
}
