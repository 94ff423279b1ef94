package welsarel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Sets the indicator's selectedPosition to the stored position.
 */
public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final TabIndicatorView indicator;

    public final int position;

    public VisibilityAnimatorListener(TabIndicatorView tabIndicatorView, int i) {
        this.indicator = tabIndicatorView;
        this.position = i;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Assigning again at the end restores the position if anything changed it while the
        // animation ran. Android also calls onAnimationEnd after a cancel.
        this.indicator.selectedPosition = this.position;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Assigning at the start makes the new position take effect while the animation is still
        // running.
        this.indicator.selectedPosition = this.position;
    }
}
