package welsarel;

/**
 * Glide options for GIF decoding.
 */
public abstract class GifOptions {
  /**
   * Glide matches options by these key strings, so each key must stay unique.
   */
  public static final Option DECODE_FORMAT =
      Option.of(
          DecodeDefaults.DEFAULT_FORMAT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

  /**
   * Animation stays on unless this option is set to true.
   */
  public static final Option DISABLE_ANIMATION =
      Option.of(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");

}
