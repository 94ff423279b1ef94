package welsarel;

import android.os.IInterface;
import android.telephony.TelephonyManager;

public class TelephonyServices {
    /**
     * Binds these static service holders by reflection against TelephonyManager, one cached binder
     * interface per field.
     */
    public static Class Class = ReflectUtil.init(TelephonyServices.class,
        TelephonyManager.class);
    public static BuildValue<IInterface> sITelephony;
    public static BuildValue<IInterface> sIPhoneSubInfo;
    public static BuildValue<IInterface> sISms;
    public static BuildValue<IInterface> sISub;
    public static BuildValue<IInterface> sRegistry;
}
