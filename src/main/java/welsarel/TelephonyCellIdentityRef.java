/*
 * Reflection handles for android.telephony.CellIdentity, bound through ReflectUtil.init, exposing
 * its mMccStr, mMncStr, mAlphaLong and mAlphaShort string fields.
 */
package welsarel;

public class TelephonyCellIdentityRef {
    public static Class<?> Class = ReflectUtil.init(TelephonyCellIdentityRef.class, "android.telephony.CellIdentity");
    public static FieldAccessor<String> mMccStr;
    public static FieldAccessor<String> mMncStr;
    public static FieldAccessor<String> mAlphaLong;
    public static FieldAccessor<String> mAlphaShort;
}
