/*
 * Row of tab views for a TabLayout that also places and draws the drawable held in tabLayout.l as
 * the selection indicator. Its left and right edges follow the selected child, either directly or
 * through an animator that interpolates between two children. Its top and bottom are recomputed on
 * every draw from tabLayout.x. Layout resyncs the horizontal edges, and measuring may give all
 * tabs one common width.
 */
package welsarel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.WeakHashMap;

public final class TabIndicatorView extends LinearLayout {
    public static final int TAB_INDICATOR_DEFAULT = 0;
    public ValueAnimator indicatorAnimator;
    public float positionOffset;
    public final TabLayout tabLayout;
    /**
     * Starts at -1, for which getChildAt returns null.
     */
    public int selectedPosition = -1;

    public TabIndicatorView(TabLayout tabLayout, Context context) {
        super(context);
        this.tabLayout = tabLayout;
        setWillNotDraw(false);
    }

    /**
     * Only the left and right edges change; the computed float edges are truncated to int, and the
     * current top and bottom are kept.
     */
    public final void updateIndicatorPosition() {
        View childAt = getChildAt(this.selectedPosition);
        TabLayout tabLayout = this.tabLayout;
        Drawable drawable = tabLayout.l;
        RectF indicatorBounds = IndicatorInterpolator.computeIndicatorBounds(tabLayout, childAt);
        drawable.setBounds((int) indicatorBounds.left, drawable.getBounds().top, (int) indicatorBounds.right, drawable.getBounds().bottom);
    }

    /**
     * Top becomes 0 and bottom becomes the height; draw later moves both by gravity, so only this
     * height survives.
     */
    public final void updateIndicatorHeight(int height) {
        Rect bounds = this.tabLayout.l.getBounds();
        this.tabLayout.l.setBounds(bounds.left, 0, bounds.right, height);
        requestLayout();
    }

    /**
     * A missing or zero-width start view gets left and right of -1, a zero width that draw skips.
     * Otherwise tabLayout.E.interpolateIndicator receives both views, fraction f and the drawable.
     * Either way a redraw is posted for the next frame.
     */
    public final void updateIndicatorForOffset(View view, View view2, float f) {
        if (view != null && view.getWidth() > 0) {
            TabLayout tabLayout = this.tabLayout;
            tabLayout.E.interpolateIndicator(tabLayout, view, view2, f, tabLayout.l);
        } else {
            Drawable drawable = this.tabLayout.l;
            drawable.setBounds(-1, drawable.getBounds().top, -1, this.tabLayout.l.getBounds().bottom);
        }
        WeakHashMap viewMap = ViewRegistry.viewMap;
        postInvalidateOnAnimation();
    }

    /**
     * With animate true, a new animator runs from 0 to 1 over duration and feeds each fraction to
     * the listener for the old and new child. With animate false, it only swaps the update
     * listeners of the existing indicatorAnimator, which must be non-null, and duration is unused.
     */
    public final void animateIndicatorToPosition(int position, int duration, boolean animate) {
        View childAt = getChildAt(this.selectedPosition);
        View childAt2 = getChildAt(position);
        // If no child exists at position, the indicator snaps to the current selection instead.
        if (childAt2 == null) {
            updateIndicatorPosition();
            return;
        }
        AnimatorFractionListener animatorFractionListener = new AnimatorFractionListener(this, childAt, childAt2);
        if (animate) {
            ValueAnimator valueAnimator = new ValueAnimator();
            this.indicatorAnimator = valueAnimator;
            valueAnimator.setInterpolator(AnimationConstants.INTERPOLATOR);
            valueAnimator.setDuration(duration);
            valueAnimator.setFloatValues(0.0f, 1.0f);
            valueAnimator.addUpdateListener(animatorFractionListener);
            valueAnimator.addListener(new VisibilityAnimatorListener(this, position));
            valueAnimator.start();
            return;
        }
        this.indicatorAnimator.removeAllUpdateListeners();
        this.indicatorAnimator.addUpdateListener(animatorFractionListener);
    }

    @Override // android.view.View
    public final void draw(Canvas canvas) {
        TabLayout tabLayout = this.tabLayout;
        // A negative bounds height falls back to the drawable's intrinsic height. With gravity 1,
        // view height 48 and indicator height 4, top is 22 and bottom is 26.
        int height = tabLayout.l.getBounds().height();
        if (height < 0) {
            height = tabLayout.l.getIntrinsicHeight();
        }
        // gravity 0 sits at the bottom, 1 is centered, 2 at the top, 3 fills the height
        int gravity = tabLayout.x;
        int top;
        int bottom;
        if (gravity == 0) {
            top = getHeight() - height;
            bottom = getHeight();
        } else if (gravity == 1) {
            top = (getHeight() - height) / 2;
            bottom = (getHeight() + height) / 2;
        } else if (gravity == 2) {
            top = 0;
            bottom = height;
        } else if (gravity == 3) {
            top = 0;
            bottom = getHeight();
        } else {
            top = 0;
            bottom = 0;
        }
        // The indicator is drawn before super.draw so the tab views paint over it, and a value of
        // 0 in tabLayout.m clears the tint list.
        if (tabLayout.l.getBounds().width() > 0) {
            Rect bounds = tabLayout.l.getBounds();
            tabLayout.l.setBounds(bounds.left, top, bounds.right, bottom);
            Drawable drawable = tabLayout.l;
            int color = tabLayout.m;
            if (color != 0) {
                DrawableTinting.setTint(drawable, color);
            } else {
                DrawableTinting.setTintList(drawable, null);
            }
            drawable.draw(canvas);
        }
        super.draw(canvas);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ValueAnimator valueAnimator = this.indicatorAnimator;
        // While an animation runs, its listener is rebuilt from the freshly laid-out child at
        // selectedPosition rather than snapping the indicator.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            animateIndicatorToPosition(this.selectedPosition, -1, false);
        } else {
            updateIndicatorPosition();
        }
    }

    @Override // android.widget.LinearLayout, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only an exact width (MeasureSpec.EXACTLY) is handled.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != 1073741824) {
            return;
        }
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.v == 1 || tabLayout.y == 2) {
            int childCount = getChildCount();
            int largestWidth = 0;
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt.getVisibility() == 0) {
                    largestWidth = Math.max(largestWidth, childAt.getMeasuredWidth());
                }
            }
            // Tabs take the widest visible child's width if that width times the child count,
            // hidden children included, fits in the measured width less the 16 dp margin on each
            // side. With widest 100, 3 children, width 400 and a 32 px margin, 300 fits in 336.
            // Otherwise tabLayout.v becomes 0, tabLayout.n(false) is called and the row is
            // measured again.
            if (largestWidth > 0) {
                int margin = (int) ResultUtils.dpToPx(getContext(), 16);
                boolean remeasure = true;
                if (largestWidth * childCount <= getMeasuredWidth() - (margin * 2)) {
                    remeasure = false;
                    for (int i = 0; i < childCount; i++) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getChildAt(i).getLayoutParams();
                        if (layoutParams.width != largestWidth || layoutParams.weight != 0.0f) {
                            layoutParams.width = largestWidth;
                            layoutParams.weight = 0.0f;
                            remeasure = true;
                        }
                    }
                } else {
                    tabLayout.v = 0;
                    tabLayout.n(false);
                }
                if (remeasure) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }
}
