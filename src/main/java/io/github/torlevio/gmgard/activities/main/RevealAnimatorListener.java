/*
 * Handles the start and end of the tab color reveal begun by RevealRunnable, reading the activity
 * and both colors from it. When the reveal starts, it paints and shows the overlay that the circle
 * uncovers, tints the status bar and updates the recents task entry. When the reveal ends or is
 * cancelled, it copies the color onto the app bar and hides the overlay again.
 */
package io.github.torlevio.gmgard.activities.main;

import android.animation.Animator;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import io.github.torlevio.gmgard.R;

class RevealAnimatorListener implements Animator.AnimatorListener {

    final RevealRunnable revealRunnable;

    RevealAnimatorListener(RevealRunnable revealRunnable) {
        this.revealRunnable = revealRunnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        revealRunnable.activity.newColorLayout.setBackgroundColor(revealRunnable.backgroundColor);
        revealRunnable.activity.newColorLayout.setVisibility(View.VISIBLE);

        revealRunnable.activity.drawerLayout.setStatusBarBackgroundColor(revealRunnable.statusBarColor);

        // The recents entry takes a bitmap icon, so the launcher icon is decoded each time a
        // reveal starts.
        Bitmap b = BitmapFactory.decodeResource(revealRunnable.activity.getResources(), R.mipmap.ic_launcher);
        revealRunnable.activity.setTaskDescription(new ActivityManager.TaskDescription(
                revealRunnable.activity.getString(R.string.app_name),
                b,
                revealRunnable.statusBarColor));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once the app bar carries the new color, the overlay can be hidden.
        revealRunnable.activity.appBarLayout.setBackgroundColor(revealRunnable.backgroundColor);
        revealRunnable.activity.newColorLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel does the same as end, so an interrupted reveal still leaves the app bar in the
        // new color.
        revealRunnable.activity.appBarLayout.setBackgroundColor(revealRunnable.backgroundColor);
        revealRunnable.activity.newColorLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
