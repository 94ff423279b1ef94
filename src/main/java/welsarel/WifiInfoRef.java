/*
 * Reflection handle for WifiInfo that exposes its mBSSID, mMacAddress and mWifiSsid fields as
 * accessors bound by ReflectUtil.init.
 */
package welsarel;

import android.net.wifi.WifiInfo;

public class WifiInfoRef {
    public static Class Class = ReflectUtil.init(WifiInfoRef.class, WifiInfo.class);
    public static FieldAccessor<String> mBSSID;
    public static FieldAccessor<String> mMacAddress;
    public static FieldAccessor<Object> mWifiSsid;
}
