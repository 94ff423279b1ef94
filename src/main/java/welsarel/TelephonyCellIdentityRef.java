package welsarel;

/**
 * Reflection handles onto the fields of android.telephony.CellIdentity.
 */
public class TelephonyCellIdentityRef {
    public static Class<?> Class = ReflectUtil.init(TelephonyCellIdentityRef.class, "android.telephony.CellIdentity");
    public static FieldAccessor2<String> mMccStr;
    public static FieldAccessor2<String> mMncStr;
    public static FieldAccessor2<String> mAlphaLong;
    public static FieldAccessor2<String> mAlphaShort;
}
