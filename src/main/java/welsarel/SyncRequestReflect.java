/*
 * Reflection table for the hidden SyncRequest class, binding accessors for its extras, periodic
 * flag, run and flex times, authority and account.
 */
package welsarel;

public class SyncRequestReflect {

	public static Class<?> Class = ReflectUtil
			.init(SyncRequestReflect.class, "android.content.SyncRequest");

	public static FieldAccessor mExtras;
	public static FieldAccessor<Boolean> mIsPeriodic;

	public static CellTimestamp mSyncRunTimeSecs;
	public static CellTimestamp mSyncFlexTimeSecs;

	public static FieldAccessor mAuthority;

	public static FieldAccessor mAccountToSync;

}
