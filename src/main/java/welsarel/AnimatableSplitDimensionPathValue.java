/*
 * Joins two separately animated components, one for x and one for y, into a single animatable path
 * value whose snapshot pairs their current results.
 */
package welsarel;

import java.util.List;

public final class AnimatableSplitDimensionPathValue implements AnimatableValue {
    public final Animatable xValue;
    public final Animatable yValue;

    public AnimatableSplitDimensionPathValue(Animatable xAnimatable, Animatable yAnimatable) {
        this.xValue = xAnimatable;
        this.yValue = yAnimatable;
    }

    @Override
    public final PathValue e() {
        PathValue x = xValue.e();
        PathValue y = yValue.e();
        // Both component results must be PointValue instances; any other PathValue makes these
        // casts throw ClassCastException.
        PointValue x0 = (PointValue) x;
        PointValue y0 = (PointValue) y;
        return new SplitPathValue(x0, y0);
    }

    @Override
    public final List getKeyframes() {
        // Keyframes stay with each component, so the combined value has no list of its own.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean h() {
        // True only when h() is true for both components; a false x result skips the y call.
        return this.xValue.h() && this.yValue.h();
    }
}
