/*
 * Manages a second drawable for a seek bar, the tick mark, which is drawn once per step along the
 * track. loadFromAttributes sets the bar's own thumb and loads this drawable with an optional tint
 * list and tint mode. applyThumbTint then applies whichever tint was given, and drawTickMarks
 * repeats the drawable across the padded width.
 */
package welsarel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.R$styleable;

import com.mitevex.attribution.R;

public final class SeekBarTintHelper extends WeakHolder {
    /**
     * Distinct from the seek bar's own thumb, which setThumb receives; only this drawable is drawn
     * by drawTickMarks.
     */
    public Drawable thumb;
    public final TintSeekBar seekBar;
    public boolean hasThumbTint = false;
    public boolean hasThumbTintMode = false;
    public ColorStateList thumbTintList = null;
    public PorterDuff.Mode thumbTintMode = null;

    public SeekBarTintHelper(TintSeekBar view) {
        super(view, 1);
        this.seekBar = view;
    }

    /**
     * Does nothing until a drawable exists and a tint list or mode was given. mutate comes first
     * so the tint stays off other users of the same shared drawable state, and the state is
     * reapplied afterwards so a stateful tint picks the current color.
     */
    public final void applyThumbTint() {
        Drawable drawable = this.thumb;
        if (drawable == null || (!this.hasThumbTint && !this.hasThumbTintMode)) {
            return;
        }
        Drawable mutate = drawable.mutate();
        this.thumb = mutate;
        if (this.hasThumbTint) {
            DrawableTintHelper.setTintList(mutate, this.thumbTintList);
        }
        if (this.hasThumbTintMode) {
            DrawableTintHelper.setTintMode(this.thumb, this.thumbTintMode);
        }
        if (this.thumb.isStateful()) {
            this.thumb.setState(this.seekBar.getDrawableState());
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        int intrinsicHeight;
        int intrinsicWidth;
        if (this.thumb != null) {
            TintSeekBar tintSeekBar = this.seekBar;
            int max = tintSeekBar.getMax();
            // With max 0 or 1 nothing is drawn.
            if (max > 1) {
                int intrinsicWidth2 = this.thumb.getIntrinsicWidth();
                int intrinsicHeight2 = this.thumb.getIntrinsicHeight();
                // A drawable with no intrinsic size (negative) is drawn 2 by 2; otherwise it is
                // centered on the origin, so 10 by 6 gives bounds -5,-3 to 5,3.
                if (intrinsicWidth2 >= 0) {
                    intrinsicWidth = intrinsicWidth2 / 2;
                } else {
                    intrinsicWidth = 1;
                }
                if (intrinsicHeight2 >= 0) {
                    intrinsicHeight = intrinsicHeight2 / 2;
                } else {
                    intrinsicHeight = 1;
                }
                this.thumb.setBounds(-intrinsicWidth, -intrinsicHeight, intrinsicWidth, intrinsicHeight);
                // For a 400 wide bar with 20 padding on each side and max 4, spacing is 360/4 =
                // 90, so marks land at 20, 110, 200, 290 and 380. The loop draws max + 1 marks,
                // one per step, both ends included.
                float width = (tintSeekBar.getWidth() - tintSeekBar.getPaddingLeft()) - tintSeekBar.getPaddingRight();
                float count = max;
                float spacing = width / count;
                // Restoring to this count undoes the translations, so drawing after this method is
                // unaffected.
                int save = canvas.save();
                // Moves to the left padding and half the view height, using integer division, so
                // marks sit on the vertical center line.
                canvas.translate(tintSeekBar.getPaddingLeft(), tintSeekBar.getHeight() / 2);
                for (int i = 0; i <= max; i++) {
                    this.thumb.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                canvas.restoreToCount(save);
            }
        }
    }

    @Override
    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // The seek bar style attribute is the default style here and below, whatever defStyleAttr
        // is passed.
        super.loadFromAttributes(attributeSet, R.attr.seekBarStyle);
        TintSeekBar tintSeekBar = this.seekBar;
        Context context = tintSeekBar.getContext();
        int[] styleable = R$styleable.g;
        ItemModel attributes = ItemModel.obtainStyledAttributes(context, attributeSet, styleable, R.attr.seekBarStyle);
        TypedArray typedArray = (TypedArray) attributes.wrapped;
        ViewCompat.saveAttributeDataForStyleable(tintSeekBar, tintSeekBar.getContext(), styleable, attributeSet, (TypedArray) attributes.wrapped, R.attr.seekBarStyle);
        Drawable thumbDrawable = attributes.getDrawableIfKnown(0);
        if (thumbDrawable != null) {
            tintSeekBar.setThumb(thumbDrawable);
        }
        Drawable tickMark = attributes.getDrawable(1);
        // The old drawable's callback is cleared so it stops invalidating this view. The new one
        // gets the view as callback, plus its layout direction and current state.
        Drawable drawable = this.thumb;
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.thumb = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(tintSeekBar);
            DrawableDirectionHelper.setLayoutDirection(tickMark, tintSeekBar.getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(tintSeekBar.getDrawableState());
            }
            // This call uses whatever tint was set before loading; the final call uses the tint
            // values read below.
            applyThumbTint();
        }
        tintSeekBar.invalidate();
        // Index 3 is the tint mode, parsed with the current mode as fallback, and index 2 is the
        // tint color list; setting either flag makes applyThumbTint act.
        if (typedArray.hasValue(3)) {
            this.thumbTintMode = TintModes.parseTintMode(typedArray.getInt(3, -1), this.thumbTintMode);
            this.hasThumbTintMode = true;
        }
        if (typedArray.hasValue(2)) {
            this.thumbTintList = attributes.getColorStateList(2);
            this.hasThumbTint = true;
        }
        attributes.recycle();
        applyThumbTint();
    }
}
