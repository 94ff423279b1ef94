/*
 * Reflective handle for android.view.DisplayAdjustments, with a method reference whose parameter
 * type is named by ParamTypes.
 */
package welsarel;

public class DisplayAdjustmentsHolder {
    public static Class Class = ReflectUtil.init(DisplayAdjustmentsHolder.class, "android.view.DisplayAdjustments");
    @ParamTypes("android.content.res.CompatibilityInfo")
    public static MethodRef setCompatibilityInfo;
}
