/*
 * Reflective handle for WifiRttManager, exposing its mService binder interface field.
 */
package welsarel;

import android.os.IInterface;

public class WifiRttManagerRef {
    public static Class Class = ReflectUtil.init(WifiRttManagerRef.class, "android.net.wifi.rtt.WifiRttManager");
    public static FieldAccessor<IInterface> mService;
}
