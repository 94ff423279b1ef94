package welsarel;

public class ContextImplReflect {
    public static Class Class = ReflectUtil.init(ContextImplReflect.class, "android.app.ContextImpl");
    public static FieldAccessor2 mDisplayAdjustments;
    public static FieldAccessor2<String> mOpPackageName;
}
