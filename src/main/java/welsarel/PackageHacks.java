package welsarel;

import android.content.Context;

/** Package-name fixes on a ContextImpl. */
public final class PackageHacks {
    public static Class Class = ReflectUtil.init(PackageHacks.class, "android.app.ContextImpl");
    public static FieldAccessor<String> mBasePackageName;
    public static FieldAccessor<String> mOpPackageName;

    private PackageHacks() {
    }

    /** Makes the context report the package as its own (its base and app-op package names). */
    public static void applyPackageName(Context contextImpl, String packageName) {
        mBasePackageName.set(contextImpl, packageName);
        mOpPackageName.set(contextImpl, packageName);
    }
}
