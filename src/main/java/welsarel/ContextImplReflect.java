package welsarel;

public class ContextImplReflect {
    public static Class Class = ReflectUtil.init(ContextImplReflect.class, "android.app.ContextImpl");
    public static ReflectField mDisplayAdjustments;
    public static ReflectField<String> mOpPackageName;
}
