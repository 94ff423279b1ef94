/*
 * Registers TelephonyServices with ReflectUtil.init against the TelephonyManager class object, not
 * a name string, and declares five static SharedGlobals holders for telephony-related IInterface
 * values.
 */
package welsarel;

import android.os.IInterface;
import android.telephony.TelephonyManager;

public class TelephonyServices {
    public static Class Class = ReflectUtil.init(TelephonyServices.class,
        TelephonyManager.class);
    public static SharedGlobals<IInterface> sITelephony;
    public static SharedGlobals<IInterface> sIPhoneSubInfo;
    public static SharedGlobals<IInterface> sISms;
    public static SharedGlobals<IInterface> sISub;
    public static SharedGlobals<IInterface> sRegistry;
}
