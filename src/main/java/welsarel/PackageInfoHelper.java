/*
 * Looks up the PackageInfo of the context's own package with no flags via the PackageInfoFlags
 * overload; a missing package surfaces as NameNotFoundException.
 */
package welsarel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfoHelper {
   public static PackageInfo getPackageInfo(PackageManager manager, Context context) throws PackageManager.NameNotFoundException {
      return manager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
   }
}
