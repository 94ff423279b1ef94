package welsarel;

public final class DisplaySize {

  /**
   * Both sides set to -1 mark an unknown size; the constructor check accepts this value.
   */
  public static final DisplaySize UNSPECIFIED = new DisplaySize(/* width= */ -1, /* height= */ -1);

  /**
   * The display width, in pixels (must be 0 or greater, or -1 if the value is unknown or not
   * applicable).
   */
  public final int width;

  /**
   * The display height, in pixels (must be 0 or greater, or -1 if the value is unknown or not
   * applicable).
   */
  public final int height;

  static {
    new DisplaySize(0, 0);
  }

  public DisplaySize(int width, int height) {
    // Each side must be -1 or non-negative. For example, 0x0 passes, and a width of -2 throws.
    Checks.checkArgument((width == -1 || width >= 0) && (height == -1 || height >= 0));
    this.width = width;
    this.height = height;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof DisplaySize)) {
      return false;
    }
    DisplaySize other = (DisplaySize) obj;
    return width == other.width && height == other.height;
  }

  @Override
  public final int hashCode() {
    int result = width;
    // Swaps the 16-bit halves of width before the XOR, so 1x2 hashes to 65538 and 2x1 to 131073.
    return ((result >>> 16) | (result << 16)) ^ height;
  }

  @Override
  public final String toString() {
    return width + "x" + height;
  }
}
