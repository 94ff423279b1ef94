/*
 * Holds reflective handles for the framework class android.credentials.selection.RequestInfo, set
 * up by ReflectUtil.init when this class initializes; each annotated static field stands for a
 * static method with the listed parameter types.
 */
package welsarel;

import android.credentials.CreateCredentialRequest;
import android.credentials.GetCredentialRequest;
import android.os.IBinder;

import java.util.List;

public class RequestInfoReflect {
    public static Class Class = ReflectUtil.init(RequestInfoReflect.class, "android.credentials.selection.RequestInfo");
    /**
     * The create variant takes a List between its two flags, which the get variant omits.
     */
    @MethodParams({IBinder.class, CreateCredentialRequest.class, String.class, boolean.class, List.class, boolean.class})
    public static StaticMethodRef newCreateRequestInfo;
    @MethodParams({IBinder.class, GetCredentialRequest.class, String.class, boolean.class, boolean.class})
    public static StaticMethodRef newGetRequestInfo;
}
