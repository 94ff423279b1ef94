/*
 * Mutable holder for a width, a height and an optional label. The no-argument constructor leaves
 * the sizes at 0 and the label null.
 */
package welsarel;

public final class Dimensions {
    public String label;
    public int width;
    public int height;

    public Dimensions() {
    }

    public Dimensions(int i, int i2) {
        this.width = i;
        this.height = i2;
    }
}
