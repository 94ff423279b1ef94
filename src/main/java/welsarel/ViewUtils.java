/*
 * Picks a view helper once, when the class loads: the API 29 variant from that level on, the base
 * one before it. Also defines a float translationAlpha property.
 */
package welsarel;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils
{
  public static ViewUtilsImpl impl;
  public static final ViewProperty translationAlphaProperty;
  
  static
  {
    Object localObject;
    if (Build.VERSION.SDK_INT >= 29) {
      localObject = new ViewUtilsApi29();
    } else {
      localObject = new ViewUtilsImpl();
    }
    impl = (ViewUtilsImpl)localObject;
    translationAlphaProperty = new ViewProperty(Float.class, "translationAlpha", 6);
    new ViewProperty(Rect.class, "clipBounds", 7);
  }
  
  public static void setLeftTopRightBottom(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Bounds are set through the helper picked at class load, so the version choice applies here.
    impl.setLeftTopRightBottom(paramView, paramInt1, paramInt2, paramInt3, paramInt4);
  }
}
