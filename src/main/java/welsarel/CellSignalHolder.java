/*
 * Reflection holder over CellSignalStrengthWcdma that exposes its mSignalStrength and
 * mBitErrorRate fields through int accessors, marked for API 18 and later.
 */
package welsarel;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.CellSignalStrengthWcdma;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class CellSignalHolder {
    public static Class<?> Class = ReflectUtil.init(CellSignalHolder.class, CellSignalStrengthWcdma.class);

    public static FieldIntAccessor mSignalStrength;

    public static FieldIntAccessor mBitErrorRate;
}
