/*
 * Resolves the hidden ICameraService interface and its Stub by class name through ReflectUtil,
 * exposing Stub.asInterface(IBinder) as a static method reference for wrapping a raw binder.
 */
package welsarel;

import android.os.IBinder;

public class CameraServiceHolder {

    public static Class Class = ReflectUtil.init(CameraServiceHolder.class, "android.hardware.ICameraService");

    public static class CameraServiceStub {

        public static Class Class = ReflectUtil.init(CameraServiceStub.class, "android.hardware.ICameraService$Stub");

        @MethodParams(IBinder.class)
        public static StaticMethodRef asInterface;
    }

}
