package welsarel;

import android.os.Parcel;

/** Handle on the parcelled data of a Bundle, held by android.os.Bundle itself before API 21. */
public class BundleReflectorOld {
    public static Class Class = ReflectUtil.init(BundleReflectorOld.class, "android.os.Bundle");
    public static FieldAccessor<Parcel> mParcelledData;
}
