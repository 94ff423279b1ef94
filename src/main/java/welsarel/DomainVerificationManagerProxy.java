/*
 * Holds reflective handles for the hidden domain verification manager interface and its Stub. The
 * Class fields are set by ReflectUtil.init from their class names, and asInterface is a static
 * method reference marked with an IBinder parameter.
 */
package welsarel;

import android.os.IBinder;

public class DomainVerificationManagerProxy {
    public static final Class Class = ReflectUtil.init(DomainVerificationManagerProxy.class, "android.content.pm.verify.domain.IDomainVerificationManager");

    public static class DomainVerificationManagerStub {
        public static final Class Class = ReflectUtil.init(DomainVerificationManagerStub.class, "android.content.pm.verify.domain.IDomainVerificationManager$Stub");
        @MethodParams(IBinder.class)
        public static StaticMethodRef asInterface;
    }
}
