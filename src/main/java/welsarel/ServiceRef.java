package welsarel;

/**
 * Reflection handle on android.os.Service (API 36+), the union IServiceManager.getService2 and
 * checkService2 answer with: getServiceWithMetadata. On older platforms the handle stays null.
 */
public class ServiceRef {
    public static Class Class = ReflectUtil.init(ServiceRef.class, "android.os.Service");

    @MethodParams({}) public static MethodRef<Object> getServiceWithMetadata;
}
