/*
 * Reflection mirror for android.hardware.usb.IUsbManager, set up through ReflectUtil.init.
 */
package welsarel;

public class UsbManagerRef {
    public static Class<?> Class = ReflectUtil.init(UsbManagerRef.class,"android.hardware.usb.IUsbManager");
}
