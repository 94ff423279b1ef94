/*
 * Reflection holder for android.hardware.fingerprint.FingerprintAuthenticateOptions, registered
 * through ReflectUtil.init, with an mOpPackageName field accessor.
 */
package welsarel;

public class FingerprintReflect {
    public static Class Class = ReflectUtil.init(FingerprintReflect.class,
        "android.hardware.fingerprint.FingerprintAuthenticateOptions");
    public static FieldAccessor<String> mOpPackageName;
}
