/*
 * Binds accessors for CellInfoGsm's cell-identity and signal-strength fields through ReflectUtil,
 * so callers can reach them; marked for API level 17.
 */
package welsarel;

import android.annotation.TargetApi;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfoGsm;
import android.telephony.CellSignalStrengthGsm;

@TargetApi(17)
public class TelephonyGsmReflect {
	public static Class<?> Class= ReflectUtil
			.init(TelephonyGsmReflect.class, CellInfoGsm.class);


	public static FieldAccessor< CellIdentityGsm> mCellIdentityGsm;
	public static FieldAccessor< CellSignalStrengthGsm> mCellSignalStrengthGsm;
}
