package welsarel;

/**
 * Reflection handles onto the fields of android.telephony.CellIdentity.
 */
public class TelephonyCellIdentityRef {
    public static Class<?> Class = ReflectUtil.init(TelephonyCellIdentityRef.class, "android.telephony.CellIdentity");
    public static ReflectField<String> mMccStr;
    public static ReflectField<String> mMncStr;
    public static ReflectField<String> mAlphaLong;
    public static ReflectField<String> mAlphaShort;
}
