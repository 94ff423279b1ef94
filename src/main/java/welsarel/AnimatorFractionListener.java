/*
 * Forwards each frame of a ValueAnimator to the host as its animated fraction, together with the
 * two views fixed at construction.
 */
package welsarel;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorFractionListener implements ValueAnimator.AnimatorUpdateListener {
    public final TabIndicatorView host;
    public final View first;
    public final View second;

    public AnimatorFractionListener(TabIndicatorView transitionHost, View view, View view2) {
        this.host = transitionHost;
        this.first = view;
        this.second = view2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // getAnimatedFraction gives the interpolated fraction, so the host follows the animator's
        // interpolator rather than raw elapsed time.
        this.host.updateIndicatorForOffset(this.first, this.second, valueAnimator.getAnimatedFraction());
    }
}
