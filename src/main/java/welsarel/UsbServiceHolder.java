package welsarel;

import android.os.IInterface;

/**
 * Reflective handle to android.hardware.usb.UsbManager with an IInterface-typed accessor named
 * mService.
 */
public class UsbServiceHolder {
    public static FieldAccessor<IInterface> mService;
    public static Class<?> Class = ReflectUtil.init(UsbServiceHolder.class, "android.hardware.usb.UsbManager");
}
