/*
 * Checked exception whose message names the InputFormat that was not handled.
 */
package welsarel;

public final class UnsupportedFormatException extends Exception {
   public UnsupportedFormatException(InputFormat format) {
      super("Unhandled input format: " + format);
   }
}
