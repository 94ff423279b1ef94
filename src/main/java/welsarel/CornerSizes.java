/*
 * Holds the four corner sizes of a shape as one immutable group.
 */
package welsarel;

public final class CornerSizes {

    public final RectScaler topLeft;
    public final RectScaler topRight;
    public final RectScaler bottomLeft;
    public final RectScaler bottomRight;

    public static final ConstantCornerSize ZERO_CORNER = new ConstantCornerSize(0.0f);

    /**
     * Parameters come as top-left, bottom-right, top-right, bottom-left, which differs from the
     * field order, so callers must pass them in this order.
     */
    public CornerSizes(RectScaler topLeftSize, RectScaler bottomRightSize, RectScaler topRightSize, RectScaler bottomLeftSize) {
        topLeft = topLeftSize;
        topRight = topRightSize;
        bottomLeft = bottomLeftSize;
        bottomRight = bottomRightSize;
    }
}
