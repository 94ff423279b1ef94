package welsarel;

import android.os.IBinder;

/**
 * Reflection handle on android.os.ServiceWithMetadata (API 36+): the service binder it carries.
 */
public class BinderServiceFields {
    public static Class Class = ReflectUtil.init(BinderServiceFields.class, "android.os.ServiceWithMetadata");

    public static FieldAccessor<IBinder> service;
}
