/*
 * Gives a corner size that stays the same whatever rectangle it is asked about, with equality
 * based on that size.
 */
package welsarel;

import android.graphics.RectF;

import java.util.Arrays;

public final class ConstantCornerSize implements RectScaler {

    public final float size;

    public ConstantCornerSize(float size) {
        this.size = size;
    }

    /**
     * The rectangle is ignored, so a size of 8 yields 8 for any bounds.
     */
    @Override
    public final float computeScale(RectF rectF) {
        return this.size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConstantCornerSize)) return false;
        ConstantCornerSize size = (ConstantCornerSize) o;
        return this.size == size.size;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(size)});
    }


}
