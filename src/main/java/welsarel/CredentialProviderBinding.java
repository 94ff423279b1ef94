/*
 * Reflection holders that mirror the platform credential provider service interface, its Stub and
 * its Stub$Proxy. Each nested class passes itself and the framework class name to
 * ReflectUtil.init. Its static fields name the members to reach: asInterface turns an IBinder into
 * a proxy, and the proxy carries the begin-create, begin-get and clear-state calls.
 */
package welsarel;

import android.os.IBinder;

public class CredentialProviderBinding {
    public static final Class Class = ReflectUtil.init(CredentialProviderBinding.class, "android.service.credentials.ICredentialProviderService");

    public static class CredentialServiceStub {
        public static Class Class = ReflectUtil.init(CredentialServiceStub.class, "android.service.credentials.ICredentialProviderService$Stub");

        @MethodParams(IBinder.class)
        public static StaticMethodRef asInterface;

        public static class CredentialServiceProxy {
            public static Class Class = ReflectUtil.init(CredentialServiceProxy.class, "android.service.credentials.ICredentialProviderService$Stub$Proxy");

            @ParamTypes({"android.service.credentials.BeginCreateCredentialRequest", "android.service.credentials.IBeginCreateCredentialCallback"})
            public static MethodRef onBeginCreateCredential;

            @ParamTypes({"android.service.credentials.BeginGetCredentialRequest", "android.service.credentials.IBeginGetCredentialCallback"})
            public static MethodRef onBeginGetCredential;

            @ParamTypes({"android.service.credentials.ClearCredentialStateRequest", "android.service.credentials.IClearCredentialStateCallback"})
            public static MethodRef onClearCredentialState;
        }
    }
}
