/*
 * Measures text width with a TextPaint and caches the width until a TextStyle change marks it
 * dirty. A weakly held TextDrawableHost is told about style changes. setAppearance lets the style
 * configure the paint for measuring and drawing, then notifies the host that the text size and
 * state changed.
 */
package welsarel;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextWidthHelper {
    public final HelperCallback callback;
    public TextStyle appearance;
    public final TextPaint paint;
    public float textWidth;
    public boolean textWidthDirty;
    public WeakReference viewRef;

    public TextWidthHelper(TextDrawableHost host) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        TextPaint textPaint = new TextPaint(1);
        this.paint = textPaint;
        this.callback = new HelperCallback(this, 1);
        this.textWidthDirty = true;
        this.viewRef = new WeakReference(null);
        this.viewRef = new WeakReference(host);
    }

    public final float measureTextWidth(String str) {
        float f;
        // While the cache is clean, any string gets the last measured width, because str is read
        // only when the cache is dirty. Null text measures as 0.
        if (!textWidthDirty) {
            return textWidth;
        }
        if (str == null) {
            f = 0.0f;
        } else {
            f = this.paint.measureText((CharSequence) str, 0, str.length());
        }
        this.textWidth = f;
        this.textWidthDirty = false;
        return f;
    }

    public final void setAppearance(TextStyle style, Context context) {
        // Reassigning the same style returns immediately. Setting null leaves the paint and the
        // cached width alone but still notifies the host.
        if (this.appearance != style) {
            this.appearance = style;
            if (style != null) {
                TextPaint textPaint = this.paint;
                style.applyMeasureState(context, textPaint, this.callback);
                TextDrawableHost host = (TextDrawableHost) this.viewRef.get();
                if (host != null) {
                    // The host's drawable state is copied into the paint between the measure step
                    // and the draw step, so the draw step sees the host's current state.
                    textPaint.drawableState = host.getState();
                }
                style.applyDrawState(context, textPaint, this.callback);
                this.textWidthDirty = true;
            }
            TextDrawableHost currentHost = (TextDrawableHost) this.viewRef.get();
            if (currentHost != null) {
                currentHost.onTextSizeChange();
                currentHost.onStateChange(currentHost.getState());
            }
        }
    }
}
