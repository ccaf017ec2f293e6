/*
 * Starts the circular color reveal for a selected tab. It picks a center on the tab, grows a
 * circle on the activity's newColorLayout overlay, and stores the animator in
 * activity.colorAnimator. RevealAnimatorListener then applies the colors when the animation starts
 * and ends.
 */
package io.github.torlevio.gmgard.activities.main;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.material.tabs.TabLayout;

class RevealRunnable implements Runnable {

    final MainActivity activity;
    final TabLayout.Tab tab;
    final int backgroundColor;
    final int statusBarColor;

    RevealRunnable(MainActivity activity, TabLayout.Tab tab, int backgroundColor, int statusBarColor) {
        this.activity = activity;
        this.tab = tab;
        this.backgroundColor = backgroundColor;
        this.statusBarColor = statusBarColor;
    }

    @Override
    public void run() {
        // Reveal the new color circularly, starting from the selected tab
        View v = tab.view;
        Rect r = new Rect();
        v.getGlobalVisibleRect(r, new Point(activity.tabLayout.getLeft(), activity.tabLayout.getTop()));
        int cx = (r.left + r.right) / 2;
        // cy sits a third of the way down the tab rather than at its middle: for top 0 and bottom
        // 120 it is (0 + 120) / 3 = 40.
        int cy = (r.top * 2 + r.bottom) / 3;
        // The overlay's diagonal, so the circle covers the whole overlay from any center inside
        // it.
        float finalRadius = (float) Math.hypot(activity.newColorLayout.getHeight(), activity.newColorLayout.getWidth());
        activity.colorAnimator = ViewAnimationUtils.createCircularReveal(activity.newColorLayout, cx, cy,
                (v.getWidth() + v.getHeight()) * 2 / 3, finalRadius);
        activity.colorAnimator.setDuration(450);
        activity.colorAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        activity.colorAnimator.addListener(new RevealAnimatorListener(this));
        activity.colorAnimator.start();
    }
}
