/*
 * Builds a point animation from the value held by the base record, casting that value to List
 * without a check.
 */
package welsarel;

import java.util.List;

public final class Animatable extends BaseRecord {
    @Override
    public final PathValue createAnimation() {
        return new PointValue((List) this.value);
    }

    public Animatable(Object value, int kind) {
        super(value, kind);
    }
}
