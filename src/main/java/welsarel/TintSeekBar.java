package welsarel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.ThemeUtils;

import com.mitevex.attribution.R;

/**
 * An AppCompat-themed SeekBar whose thumb state and tick marks are handled by a SeekBarTintHelper.
 * The constructor checks the theme, creates the helper and loads the helper's attributes with the
 * same default style.
 */
public final class TintSeekBar extends SeekBar {
    public final SeekBarTintHelper seekBarHelper;

    public TintSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.seekBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        SeekBarTintHelper seekBarTintHelper = new SeekBarTintHelper(this);
        this.seekBarHelper = seekBarTintHelper;
        seekBarTintHelper.loadFromAttributes(attributeSet, R.attr.seekBarStyle);
    }

    @Override // android.widget.AbsSeekBar, android.widget.ProgressBar, android.view.View
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarTintHelper seekBarTintHelper = this.seekBarHelper;
        View seekBar = seekBarTintHelper.seekBar;
        Drawable drawable = seekBarTintHelper.thumb;
        // The thumb is invalidated only when it is stateful and setState reports a change, which
        // avoids redrawing on state changes that leave it the same.
        if (drawable != null && drawable.isStateful() && drawable.setState(seekBar.getDrawableState())) {
            seekBar.invalidateDrawable(drawable);
        }
    }

    @Override // android.widget.AbsSeekBar, android.widget.ProgressBar, android.view.View
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.seekBarHelper.thumb;
        if (drawable != null) {
            // Skips the thumb's state-change animation so that it matches the bar's current state
            // at once.
            drawable.jumpToCurrentState();
        }
    }

    @Override // android.widget.AbsSeekBar, android.widget.ProgressBar, android.view.View
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tick marks are drawn after the bar's own drawing, so they appear on top of it.
        this.seekBarHelper.drawTickMarks(canvas);
    }
}
