/*
 * Reflection handles for IBluetoothA2dp and its Stub, where the Stub's static asInterface(IBinder)
 * wraps a raw binder as that interface.
 */
package welsarel;

import android.os.IBinder;

public class A2dpServiceRef {
    public static Class Class = ReflectUtil.init(A2dpServiceRef.class, "android.bluetooth.IBluetoothA2dp");


    public static class A2dpStubRef {
        public static Class Class = ReflectUtil.init(A2dpStubRef.class, "android.bluetooth.IBluetoothA2dp$Stub");
        @MethodParams(IBinder.class) public static StaticMethodRef asInterface;
    }
}
