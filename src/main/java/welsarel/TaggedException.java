/*
 * Exception carrying a tag with its message, both passed straight to BaseException.
 */
package welsarel;

public final class TaggedException extends BaseException {
   public TaggedException(String tag, String message) {
      super(tag, message);
   }
}
