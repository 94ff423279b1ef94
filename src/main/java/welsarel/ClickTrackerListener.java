/*
 * Wraps another click listener. A click first runs the wrapped listener and then logs the click
 * with the tracker and two weakly held views. FeatureGate can block the handler, and receives any
 * throwable raised inside it.
 */
package welsarel;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ClickTrackerListener implements View.OnClickListener {
    public EventMapping tracker;

    public WeakReference<View> firstViewRef;

    public WeakReference<View> secondViewRef;

    public View.OnClickListener wrappedListener;

    public boolean enabled;

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        if (FeatureGate.isBlocked(this)) return;
        try {
            if (FeatureGate.isBlocked(this)) return;
            try {
                KotlinIntrinsics.checkParameterNotNull(view, "view");
                View.OnClickListener wrappedListener = this.wrappedListener;
                if (wrappedListener != null) wrappedListener.onClick(view);
                // Both references must be set before a click arrives. The click is logged only
                // while both views are still reachable.
                final View firstView = this.firstViewRef.get();
                final View secondView = this.secondViewRef.get();
                if (firstView != null && secondView != null) ClickEventLogger.logClick(this.tracker, firstView, secondView);
            } catch (Throwable error) {
                FeatureGate.onError(this, error);
            }
        } catch (Throwable outerError) {
            FeatureGate.onError(this, outerError);
        }
    }
}
