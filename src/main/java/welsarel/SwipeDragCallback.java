/*
 * Drag callback for SwipeDismissBehavior. Capturing a view records its pointer and starting left.
 * While dragging, the view moves only horizontally, within one width of that start, and fades
 * across a band of positions. On release it is settled back or sent one full width away, and a
 * SettleRunnable is posted once settling starts. activePointerId is -1 whenever no pointer holds
 * the view.
 */
package welsarel;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDragCallback extends ErrorReporter {
    public int activePointerId;
    public final SwipeDismissBehavior behavior;
    public int originalLeft;

    public SwipeDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override // welsarel.ErrorReporter
    public final int clampViewPositionHorizontal(int left, View view) {
        WeakHashMap viewMap = ViewRegistry.viewMap;
        boolean isRtl = view.getLayoutDirection() == 1;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int direction = swipeDismissBehavior.c;
        int min;
        int max;
        if (direction == 0) {
            if (isRtl) {
                min = this.originalLeft - view.getWidth();
                max = this.originalLeft;
            } else {
                min = this.originalLeft;
                max = view.getWidth() + min;
            }
        } else if (direction != 1) {
            min = this.originalLeft - view.getWidth();
            max = view.getWidth() + this.originalLeft;
        } else if (isRtl) {
            min = this.originalLeft;
            max = view.getWidth() + min;
        } else {
            min = this.originalLeft - view.getWidth();
            max = this.originalLeft;
        }
        return Math.min(Math.max(min, left), max);
    }

    @Override // welsarel.ErrorReporter
    public final int clampViewPositionVertical(int top, View view) {
        // Returning the current top keeps the view from moving vertically.
        return view.getTop();
    }

    @Override // welsarel.ErrorReporter
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override // welsarel.ErrorReporter
    public final void onEdgeTouched(int state) {
    }

    @Override // welsarel.ErrorReporter
    public final void onViewCaptured(int pointerId, View view) {
        this.activePointerId = pointerId;
        this.originalLeft = view.getLeft();
        // Asks the parent not to intercept further touch events, so it cannot take over the drag.
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override // welsarel.ErrorReporter
    public final void onViewDragged(int left, int dx, View view) {
        // Alpha is 1 up to originalLeft plus width times behavior.d, 0 from originalLeft plus
        // width times behavior.e, and linear between. With originalLeft 0, width 200, d 0.1 and e
        // 0.6, the band runs from 20 to 120, so left 70 gives alpha 0.5.
        float f = this.originalLeft + (view.getWidth() * this.behavior.d);
        float f2 = this.originalLeft + (view.getWidth() * this.behavior.e);
        float f3 = left;
        if (f3 <= f) {
            view.setAlpha(1.0f);
        } else if (f3 >= f2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((f3 - f) / (f2 - f))), 1.0f));
        }
    }

    @Override // welsarel.ErrorReporter
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        boolean dismiss;
        int targetLeft;
        this.activePointerId = -1;
        int width = view.getWidth();
        // A fling decides by direction: value 2 of behavior.c always dismisses, 0 dismisses a
        // fling toward the end side, 1 one toward the start side, and other values never. Without
        // a fling the view must have moved at least half its width, rounded: width 301 needs 151
        // px.
        if (xVelocity != 0.0f) {
            WeakHashMap viewMap = ViewRegistry.viewMap;
            boolean isRtl = view.getLayoutDirection() == 1;
            int direction = this.behavior.c;
            if (direction != 2) {
                if (direction == 0) {
                    dismiss = isRtl ? xVelocity < 0.0f : xVelocity > 0.0f;
                } else if (direction != 1) {
                    dismiss = false;
                } else {
                    dismiss = isRtl ? xVelocity > 0.0f : xVelocity < 0.0f;
                }
            } else {
                dismiss = true;
            }
        } else if (Math.abs(view.getLeft() - this.originalLeft) >= Math.round(view.getWidth() * 0.5f)) {
            dismiss = true;
        } else {
            dismiss = false;
        }
        if (dismiss) {
            // When dismissing, the target is one full width off toward the side of the fling, or
            // without a fling toward the side the view is already on.
            boolean toStartSide = xVelocity != 0.0f ? xVelocity < 0.0f : view.getLeft() < this.originalLeft;
            targetLeft = toStartSide ? this.originalLeft - width : this.originalLeft + width;
        } else {
            targetLeft = this.originalLeft;
        }
        // The runnable is posted only when settleCapturedViewAt returns true.
        if (this.behavior.a.settleCapturedViewAt(targetLeft, view.getTop())) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            SettleRunnable settleRunnable = new SettleRunnable(swipeDismissBehavior, view, dismiss);
            WeakHashMap viewMap = ViewRegistry.viewMap;
            view.postOnAnimation(settleRunnable);
        }
    }

    @Override // welsarel.ErrorReporter
    public final boolean tryCaptureView(int pointerId, View view) {
        int capturedId = this.activePointerId;
        // A pointer cannot take a view already held by a different pointer, and behavior.r must
        // also accept the view.
        return (capturedId == -1 || capturedId == pointerId) && this.behavior.r(view);
    }
}
