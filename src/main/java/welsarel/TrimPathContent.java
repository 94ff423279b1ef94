/*
 * Holds a trim operation's animatable start, end and offset, an int type and an enabled flag.
 * createContent pairs the given layer with this object in a new CompositeSignal.
 */
package welsarel;

public final class TrimPathContent implements ShapeProvider {
    public final Animatable offset;
    public final Animatable start;
    public final Animatable end;
    public final boolean enabled;
    public final int type;

    public TrimPathContent(String str, int i, Animatable animatable, Animatable animatable2, Animatable animatable3, boolean z) {
        this.type = i;
        this.start = animatable;
        this.end = animatable2;
        this.offset = animatable3;
        this.enabled = z;
    }

    @Override // welsarel.ShapeProvider
    public final ShapeContent createContent(StateHolder stateHolder, AnimationValues animationValues, BaseLayer baseLayer) {
        // The state holder and animation values are not passed on; only the layer and this object
        // are.
        return new CompositeSignal(baseLayer, this);
    }

    public final String toString() {
        // Shows only start, end and offset, leaving out type and enabled.
        return "Trim Path: {start: " + this.start + ", end: " + this.end + ", offset: " + this.offset + "}";
    }
}
