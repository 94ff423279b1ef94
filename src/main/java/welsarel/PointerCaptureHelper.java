/*
 * Static wrapper that passes a pointer capture change straight to a window callback.
 */
package welsarel;

import android.view.Window;

public abstract class PointerCaptureHelper
{
  public static void dispatchPointerCaptureChanged(Window.Callback paramCallback, boolean paramBoolean)
  {
    paramCallback.onPointerCaptureChanged(paramBoolean);
  }
}
