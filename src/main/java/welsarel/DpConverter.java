/*
 * Holds drawing state for a view and converts between dp and pixels using the display density of
 * the held context, so context must be set before either conversion runs.
 */
package welsarel;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public final class DpConverter {
    public int width;
    public int height;
    public int textSize;
    public int gap;
    public int position;
    public Context context;
    public int count;
    public int index;
    public boolean selected;
    public int color;
    public int radius;
    public int mode;
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint textPaint;
    public Path strokePath;
    public Path fillPath;
    public Rect bounds;
    public String text;

    /**
     * Adds 0.5 before truncating, so non-negative results round to nearest: at density 2.0, 10.3
     * dp gives 20.6 + 0.5 = 21.1, returned as 21.
     */
    public final int dpToPx(float f) {
        return (int) ((f * this.context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final int pxToDp(float f) {
        return (int) ((f / this.context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
