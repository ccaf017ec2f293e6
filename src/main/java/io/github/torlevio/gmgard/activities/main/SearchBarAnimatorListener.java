/*
 * Reacts to the search bar animation in either direction, chosen by show. Showing makes the three
 * shadow overlays visible as the animation begins and raises the soft keyboard once it finishes.
 * Hiding removes the overlays only after the animation ends, so they stay for the whole exit.
 */
package io.github.torlevio.gmgard.activities.main;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchBarAnimatorListener implements Animator.AnimatorListener {

    final MainActivity activity;
    final boolean show;

    SearchBarAnimatorListener(MainActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (show) {
            activity.toolbarShadowOverlay.setVisibility(View.VISIBLE);
            activity.mainShadowOverlay.setVisibility(View.VISIBLE);
            activity.topNavShadowOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (show) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without the input method service, the keyboard step is skipped.
            if (imm == null) {
                return;
            }
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } else {
            // GONE rather than INVISIBLE, so the overlays stop taking layout space as well.
            activity.toolbarShadowOverlay.setVisibility(View.GONE);
            activity.mainShadowOverlay.setVisibility(View.GONE);
            activity.topNavShadowOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * A cancelled animation changes nothing, so the overlays keep whatever state onAnimationStart
     * left them in.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
