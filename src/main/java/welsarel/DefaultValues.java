/*
 * Holds a constant index of 0 and creates one DefaultsHelper when the class loads.
 */
package welsarel;

public abstract class DefaultValues {
  public static final int DEFAULT_INDEX;

  static {
    DEFAULT_INDEX = 0;
    new DefaultsHelper();
  }
}
