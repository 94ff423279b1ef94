/*
 * Reflection handles for android.view.accessibility.AccessibilityManager, bound through
 * ReflectUtil.init, exposing its mService binder field.
 */
package welsarel;

import android.os.IInterface;

public class AccessibilityManagerRef {
    public static Class Class = ReflectUtil.init(AccessibilityManagerRef.class, "android.view.accessibility.AccessibilityManager");
    public static FieldAccessor<IInterface> mService;
}
