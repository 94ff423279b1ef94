/*
 * A single animator listener whose two behaviours are chosen by the constructor and stored in
 * mode. Mode 0 keeps an AnimatorTracker's runningAnimators current: it adds an animator on start,
 * and on end removes it from that tracker and from an AnimatorCollection. Mode 1 forwards start,
 * end and cancel to a ViewAnimationCallback. The casts in each callback rely on mode matching the
 * constructor that was used.
 */
package welsarel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorCallback extends AnimatorListenerAdapter {
    /**
     * 0 for the tracker-and-collection constructor, 1 for the view-callback constructor; any other
     * value falls to the default branches.
     */
    public final int mode;
    public final Object callback;
    public final Object target;

    public AnimatorCallback(AnimatorTracker animCtrl, AnimatorCollection disposable) {
        super();
        this.mode = 0;
        this.target = animCtrl;
        this.callback = disposable;
    }

    public AnimatorCallback(ViewAnimationCallback callback, View target) {
        super();
        this.mode = 1;
        this.callback = callback;
        this.target = target;
    }

    @Override  // android.animation.AnimatorListenerAdapter
    public void onAnimationCancel(Animator animation) {
        // Mode 0 does no cleanup here, because Animator.cancel also calls onAnimationEnd
        // afterwards, where the removal happens.
        switch (this.mode) {
            case 1: {
                ((ViewAnimationCallback)this.callback).onCancel();
                return;
            }
            default: {
                super.onAnimationCancel(animation);
            }
        }
    }

    @Override  // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0: {
                ((AnimatorCollection)this.callback).remove(animation);
                ((AnimatorTracker)this.target).runningAnimators.remove(animation);
                return;
            }
            default: {
                ((ViewAnimationCallback)this.callback).onEnd();
            }
        }
    }

    @Override  // android.animation.AnimatorListenerAdapter
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0: {
                ((AnimatorTracker)this.target).runningAnimators.add(animation);
                return;
            }
            default: {
                ((ViewAnimationCallback)this.callback).onStart();
            }
        }
    }
}
