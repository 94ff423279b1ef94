/*
 * Declares reflective handles for CellSignalStrengthCdma: ReflectUtil.init receives this class and
 * the target class so that the static accessor fields below can be bound to its int fields.
 */
package welsarel;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.CellSignalStrengthCdma;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class CellSignalCdmaReflect {

    public static Class<?> Class = ReflectUtil.init(CellSignalCdmaReflect.class, CellSignalStrengthCdma.class);
    public static FieldIntAccessor mCdmaDbm;
    public static FieldIntAccessor mCdmaEcio;
    public static FieldIntAccessor mLevel;
}
