/*
 * Writes a display's real size in pixels into a caller-supplied Point.
 */
package welsarel;

import android.graphics.Point;
import android.view.Display;

public abstract class DisplayUtils {
  public static void fillRealSize(Display display, Point outputPoint) {
    display.getRealSize(outputPoint);
  }
}
