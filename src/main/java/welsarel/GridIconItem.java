package welsarel;

/**
 * One cell of the icon picker's grid: iconName names the bundled icon ("" for the app's own icon
 * in cell 0), checked marks the picked cell.
 */
public final class GridIconItem {
    public String iconName = "";
    public boolean checked;
}
