package welsarel;

// Generates ID strings, optionally prefixed by an integer and a slash.

public final class IdGenerator {

  public final String prefix;
  public final int initialValue;
  public final int step;
  public int currentValue;
  public String currentId;

  /**
   * Creates an instance without a prefix.
   *
   * @param initialValue The initial id.
   * @param step         The step to add to the previous id to create the next.
   */
  public IdGenerator(int initialValue, int step) {
    // Integer.MIN_VALUE means no prefix, so that value cannot be used as a real prefix.
    this(Integer.MIN_VALUE, initialValue, step);
  }

  /**
   * Creates an instance.
   *
   * @param prefixInt    An integer prefix to be used for creating ids.
   * @param initialValue The initial id.
   * @param step         The step to add to the previous id to create the next.
   */
  public IdGenerator(int prefixInt, int initialValue, int step) {
    if (prefixInt != Integer.MIN_VALUE) {
      // For example, prefix 3 gives "3/", so ids look like "3/10".
      prefix = prefixInt + "/";
    } else {
      prefix = "";
    }
    this.initialValue = initialValue;
    this.step = step;
    // Integer.MIN_VALUE marks that no id has been generated yet.
    currentValue = Integer.MIN_VALUE;
    currentId = "";
  }

  public void generateNewId() {
    // The first call yields initialValue, later calls add step; with 10 and 5 the ids are 10, 15,
    // 20. A value that lands on Integer.MIN_VALUE is read as not generated.
    currentValue = currentValue == Integer.MIN_VALUE ? initialValue : currentValue + step;
    currentId = prefix + currentValue;
  }

  public void ensureGenerated() {
    if (currentValue == Integer.MIN_VALUE) {
      throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
    }
  }

}
