package welsarel;

/**
 * Reflection table for the hidden SyncRequest class, bound by name.
 */
public class SyncRequestReflect {

	public static Class<?> Class = ClassInitializer
			.init(SyncRequestReflect.class, "android.content.SyncRequest");

	public static ReflectField mExtras;
	public static BooleanFieldRef mIsPeriodic;

	/**
	 * The run and flex times are in seconds, as the field names state.
	 */
	public static CellTimestamp mSyncRunTimeSecs;
	public static CellTimestamp mSyncFlexTimeSecs;

	public static ReflectField mAuthority;

	public static ReflectField mAccountToSync;

}
