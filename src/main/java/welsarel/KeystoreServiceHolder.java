/*
 * Reflective handles to the keystore2 IKeystoreService interface and its Stub, whose asInterface
 * is declared with a single IBinder parameter.
 */
package welsarel;

import android.os.IBinder;

public class KeystoreServiceHolder {
    public static Class Class = ReflectUtil.init(KeystoreServiceHolder.class, "android.system.keystore2.IKeystoreService");

    public static class KeystoreStubHolder {
        public static Class Class = ReflectUtil.init(KeystoreStubHolder.class, "android.system.keystore2.IKeystoreService$Stub");

        @MethodParams({IBinder.class})
        public static StaticMethodRef asInterface;
    }
}
