/*
 * Holds the settings that affect text measurement: a TextPaint, a text direction heuristic, a
 * break strategy and a hyphenation frequency. It is built either from existing
 * PrecomputedText.Params or from the raw values. Equality compares the two ints first, then the
 * relevant paint attributes, then the direction heuristic, so two states built from distinct but
 * identically configured paints compare equal.
 */
package welsarel;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextPaintState {
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    /**
     * Copies the four values out of existing PrecomputedText.Params.
     */
    public TextPaintState(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    public TextPaintState(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int i, int i2) {
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(i).setHyphenationFrequency(i2).setTextDirection(textDirectionHeuristic).build();
        }
        this.paint = textPaint;
        this.textDirection = textDirectionHeuristic;
        this.breakStrategy = i;
        this.hyphenationFrequency = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextPaintState)) {
            return false;
        }
        TextPaintState textPaintState = (TextPaintState) obj;
        // The integer fields are compared first, so a mismatch returns before any paint getter is
        // called.
        if (this.breakStrategy != textPaintState.breakStrategy || this.hyphenationFrequency != textPaintState.hyphenationFrequency) {
            return false;
        }
        TextPaint textPaint = this.paint;
        // Paint equality covers size, scale, skew, letter spacing, font feature settings
        // (null-safe through TextUtils.equals), flags, locales and typeface, where two null
        // typefaces match.
        if (textPaint.getTextSize() != textPaintState.paint.getTextSize() || textPaint.getTextScaleX() != textPaintState.paint.getTextScaleX() || textPaint.getTextSkewX() != textPaintState.paint.getTextSkewX() || textPaint.getLetterSpacing() != textPaintState.paint.getLetterSpacing() || !TextUtils.equals(textPaint.getFontFeatureSettings(), textPaintState.paint.getFontFeatureSettings()) || textPaint.getFlags() != textPaintState.paint.getFlags() || !textPaint.getTextLocales().equals(textPaintState.paint.getTextLocales()) || (textPaint.getTypeface() == null ? textPaintState.paint.getTypeface() != null : !textPaint.getTypeface().equals(textPaintState.paint.getTypeface()))) {
            return false;
        }
        // Direction heuristics are compared by identity, since the platform supplies them as
        // shared constants.
        return this.textDirection == textPaintState.textDirection;
    }

    @Override
    public final int hashCode() {
        // Eleven paint and layout values are boxed and combined through Objects.hash.
        Object[] objArr = new Object[11];
        TextPaint textPaint = this.paint;
        objArr[0] = Float.valueOf(textPaint.getTextSize());
        objArr[1] = Float.valueOf(textPaint.getTextScaleX());
        objArr[2] = Float.valueOf(textPaint.getTextSkewX());
        objArr[3] = Float.valueOf(textPaint.getLetterSpacing());
        objArr[4] = Integer.valueOf(textPaint.getFlags());
        objArr[5] = textPaint.getTextLocales();
        objArr[6] = textPaint.getTypeface();
        objArr[7] = Boolean.valueOf(textPaint.isElegantTextHeight());
        objArr[8] = this.textDirection;
        objArr[9] = Integer.valueOf(this.breakStrategy);
        objArr[10] = Integer.valueOf(this.hyphenationFrequency);
        return Objects.hash(objArr);
    }

    @Override
    public final String toString() {
        // Formats the paint, direction and layout settings as a brace-wrapped list for logging,
        // including the font variation settings.
        StringBuilder sb = new StringBuilder("{");
        TextPaint textPaint = this.paint;
        sb.append("textSize=" + textPaint.getTextSize());
        sb.append(", textScaleX=" + textPaint.getTextScaleX());
        sb.append(", textSkewX=" + textPaint.getTextSkewX());
        sb.append(", letterSpacing=" + textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        sb.append(", textLocale=" + textPaint.getTextLocales());
        sb.append(", typeface=" + textPaint.getTypeface());
        sb.append(", variationSettings=" + textPaint.getFontVariationSettings());
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }
}
