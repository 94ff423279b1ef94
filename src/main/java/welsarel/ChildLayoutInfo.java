package welsarel;

/**
 * Plain holder of a child's view holder, offset and size.
 */
public final class ChildLayoutInfo {
    public androidx.recyclerview.widget.RecyclerView.ViewHolder layoutManager;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
}
