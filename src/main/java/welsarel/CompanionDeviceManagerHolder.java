/*
 * Resolves the hidden ICompanionDeviceManager interface and its Stub by class name through
 * ReflectUtil, exposing Stub.asInterface(IBinder) as a static method reference that turns a raw
 * binder into the interface.
 */
package welsarel;

import android.os.IBinder;

public class CompanionDeviceManagerHolder {

    public static Class Class = ReflectUtil.init(CompanionDeviceManagerHolder.class, "android.companion.ICompanionDeviceManager");

    public static class CompanionDeviceManagerStub {

        public static Class Class = ReflectUtil.init(CompanionDeviceManagerStub.class, "android.companion.ICompanionDeviceManager$Stub");

        @MethodParams(IBinder.class)
        public static StaticMethodRef asInterface;
    }

}
