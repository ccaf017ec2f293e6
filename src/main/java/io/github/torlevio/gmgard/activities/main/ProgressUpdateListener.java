/*
 * Copies each frame of a ValueAnimator into the activity's toggleIcon progress. The animator must
 * animate floats, or the Float cast throws.
 */
package io.github.torlevio.gmgard.activities.main;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MainActivity activity;

    ProgressUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.toggleIcon.setProgress((Float) animation.getAnimatedValue());
    }
}
