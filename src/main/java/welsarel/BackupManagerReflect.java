/*
 * Binds reflection handles for the hidden IBackupManager interface and its Stub, whose asInterface
 * turns an IBinder into that interface.
 */
package welsarel;

public class BackupManagerReflect {
	public final static Class Class = ReflectUtil.init(BackupManagerReflect.class, "android.app.backup.IBackupManager");

	public static class  Stub{
		public  static Class Class=ReflectUtil.init(Stub.class,"android.app.backup.IBackupManager$Stub");

		@MethodParams({android.os.IBinder.class})
        public static StaticMethodRef asInterface;
	}
}
