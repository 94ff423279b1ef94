/*
 * Binds reflective handles to the getters for the result code and result data of the platform's
 * credential pending-intent response class.
 */
package welsarel;

public class PendingIntentResponseReflect {
    public static Class Class = ReflectUtil.init(PendingIntentResponseReflect.class, "android.credentials.ui.ProviderPendingIntentResponse");
    @MethodParams({})
    public static MethodRef getResultCode;
    @MethodParams({})
    public static MethodRef getResultData;
}
