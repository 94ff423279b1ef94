/*
 * Reflection handles on CellInfoCdma's cell-identity and signal-strength fields, set up by
 * ReflectUtil.init when the class initializes.
 */
package welsarel;

import android.telephony.CellIdentityCdma;
import android.telephony.CellSignalStrengthCdma;

public class CellInfoCdmaRef {
    public static Class<?> Class = ReflectUtil.init(CellInfoCdmaRef.class, "android.telephony.CellInfoCdma");

    public static FieldAccessor<CellIdentityCdma> mCellIdentityCdma;
    public static FieldAccessor<CellSignalStrengthCdma> mCellSignalStrengthCdma;
}
