/*
 * Computes a scale factor from a rectangle.
 */
package welsarel;

import android.graphics.RectF;

public interface RectScaler {
    public float computeScale(RectF rect);
}
