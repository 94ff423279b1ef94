package welsarel;

import android.os.Parcel;

/** Handle on the parcelled data of a Bundle, held by android.os.BaseBundle (API 21 on). */
public class BundleReflectorNew {
    public static Class Class = ReflectUtil.init(BundleReflectorNew.class, "android.os.BaseBundle");
    public static FieldAccessor<Parcel> mParcelledData;
}
