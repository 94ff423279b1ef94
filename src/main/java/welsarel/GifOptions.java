/*
 * Declares two Glide options for GIF loading: a decode format and an animation switch, defaulting
 * to DecodeFormat.DEFAULT and false.
 */
package welsarel;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

/**
 * Glide options for GIF decoding.
 */
public abstract class GifOptions {
  /**
   * Built with Option.memory, so the value affects only the memory cache key and never the disk
   * cache key.
   */
  public static final Option DECODE_FORMAT =
      Option.memory(
          "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

  public static final Option DISABLE_ANIMATION =
      Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);

}
