package welsarel;

/** Reflection handle on the hidden android.content.pm.PackageUserState (up to Android 12). */
public class PackageUserStateHolder {
    public static Class Class = ReflectUtil.init(PackageUserStateHolder.class, "android.content.pm.PackageUserState");

    public static ConstructorHelper<Object> ctor;
}
