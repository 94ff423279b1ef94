/*
 * Provides a base for end-card ad views: the constructor keeps the ad content, slot and the slot's
 * offer for subclasses, which draw their views in renderContent. When needArc is set, draw renders
 * the view into an offscreen layer and then lets ArcMaskPainter apply an arc mask over it. If that
 * fails, the view is drawn plainly. Listener reports shown and clicked events, and
 * ExtendedListener adds a closed event.
 */
package com.brilano.sdk.core.common.inner.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.brilano.sdk.core.common.model.AdContent;
import com.brilano.sdk.core.common.model.AdSlot;
import com.brilano.sdk.core.common.model.AdOffer;
import com.brilano.sdk.core.common.util.ArcMaskPainter;

public abstract class BaseEndCardView extends RelativeLayout {

    public Listener mListener;
    protected AdOffer offer;
    protected String className = getClass().getSimpleName();
    protected AdContent adContent;
    protected AdSlot adSlot;

    public BaseEndCardView(Context context, AdContent content, AdSlot adSlot) {
        super(context);
        // A layout skips its own draw pass by default, so without this the overridden draw() would
        // not be called for this view.
        setWillNotDraw(false);
        adContent = content;
        this.adSlot = adSlot;
        // adSlot must be non-null, because its offer is read here.
        offer = adSlot.offer;
    }

    private boolean needArc;

    /**
     * Builds a circle rect whose radius equals the height, centred horizontally and touching the
     * bottom edge; e.g. 400x100 gives left 100, top -100, right 300, bottom 100.
     */
    private static RectF arcRect(final int width, final int height) {
        final int halfWidth = width / 2;
        final int radius = (int) (height * 1.0f);
        final RectF rect = new RectF();
        rect.left = halfWidth - radius;
        rect.top = height - 2 * radius;
        rect.right = halfWidth + radius;
        rect.bottom = height;
        return rect;
    }

    @Override
    public void draw(final Canvas canvas) {
        try {
            if (needArc) {
                // The offscreen layer keeps the mask blending limited to this view's own pixels,
                // and restoreToCount composites it back.
                final int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
                {
                    super.draw(canvas);
                    ArcMaskPainter.drawArcMask(canvas, getWidth(), getHeight(), arcRect(getWidth(), getHeight()));
                }
                canvas.restoreToCount(count);
                return;
            }
        } catch (final Exception e) {
        }
        super.draw(canvas);
    }

    public Drawable getEndCardDrawable() {
        return null;
    }

    /**
     * Invalidation is posted so the new mask state takes effect on the next frame, and this may be
     * called off the UI thread.
     */
    public void setNeedArc(boolean arch) {
        this.needArc = arch;
        postInvalidate();
    }

    public abstract void renderContent();

    public interface Listener {
        void onAdShown();

        void onAdClicked();
    }

    public interface ExtendedListener extends Listener {
        void onAdClosed();
    }

}
