package welsarel;

/**
 * Plain holder of a child's layout manager, offset and size.
 */
public final class ChildLayoutInfo {
    public androidx.recyclerview.widget.l_2 layoutManager;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
}
