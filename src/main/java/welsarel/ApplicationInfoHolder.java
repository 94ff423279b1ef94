package welsarel;

import android.content.pm.ApplicationInfo;

public class ApplicationInfoHolder {

    /**
     * Binds to hidden ApplicationInfo fields that may be missing on older API levels.
     */
    public static Class Class = ReflectUtil.init(ApplicationInfoHolder.class, ApplicationInfo.class);

    public static FieldAccessor2<String> deviceProtectedDataDir;

    public static FieldAccessor2<String> credentialProtectedDataDir;

    /**
     * Boxed Integer because the accessor is generic over the field type.
     */
    public static FieldAccessor2<Integer> networkSecurityConfigRes;

}
