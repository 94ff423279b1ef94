/*
 * Reflection handle for CellIdentityWcdma that exposes its mCid, mLac and mPsc int fields as
 * accessors bound by ReflectUtil.init.
 */
package welsarel;

import android.annotation.TargetApi;
import android.telephony.CellIdentityWcdma;

@TargetApi(18)
public class CellIdentityWcdmaRef {
    public static Class<?> Class = ReflectUtil.init(CellIdentityWcdmaRef.class, CellIdentityWcdma.class);
    public static FieldIntAccessor mCid;
    public static FieldIntAccessor mLac;
    public static FieldIntAccessor mPsc;
}
