/*
 * Adapts the platform package parser, reached through reflection wrappers, to the plugin loader's
 * API for one APK file. refreshPackageName must run before the info getters: it creates the
 * parser, parses the file, and builds the user state and user id that the generate calls pass
 * along. Before that, userState is null and userId is 0.
 */
package welsarel;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class PackageParserWrapper extends PluginLoader {
	/**
	 * Both are set in refreshPackageName and passed to each generate call that takes them.
	 */
	Object userState;
	int userId;

	public PackageParserWrapper(File file) {
		super(file);
	}
    
	@Override
	public void setUserId(int user) {		
		PackageParserRef.collectCertificates.invoke(packageObject, packageInfo, user);

	}
      
	@Override
    public ActivityInfo getActivityInfo(Object component, int flags) {
		return PackageParserRef.generateActivityInfo.invoke(component, flags, userState, userId);
	}

	@Override
	public ServiceInfo getServiceInfo(Object component, int flags) {
		
		return PackageParserRef.generateServiceInfo.invoke(component, flags, userState, userId);
	}

	@Override
	public ActivityInfo getReceiverInfo(Object component, int flags) {
		// Receivers are generated with the activity-info generator and returned as ActivityInfo.
		return  PackageParserRef.generateActivityInfo.invoke(component, flags, userState, userId);
	}

	@Override
	public PackageInfo findPackageInfo(int flags,List<String> permissions) {
		Object grantedPermissions =null ;
		try {
			// The permission list is copied into an android.util.ArraySet built by reflection; if
			// that fails, the stack trace is printed and null is passed on as the granted
			// permissions.
			grantedPermissions = Class.forName("android.util.ArraySet").getConstructor(Collection.class).newInstance(permissions);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The file's last-modified time is given for both timestamp arguments.
		return PackageParserRef.generatePackageInfo.invoke(packageInfo, gids,flags, apkFile.lastModified(), apkFile.lastModified(), grantedPermissions, userState);
	}

	@Override
	public ApplicationInfo getApplicationInfo(int flags) {
		return PackageParserRef.generateApplicationInfo.invoke(packageInfo, flags, userState);
	}

	@Override
	public ProviderInfo getProviderInfo(Object component, int flags) {
		return PackageParserRef.generateProviderInfo.invoke(component, flags, userState, userId);
	}

	@Override
	public void refreshPackageName(int flags) {
		packageObject = PackageParserRef.ctor.newInstance();
		packageInfo = PackageParserRef.parsePackage.invoke(packageObject, apkFile, flags);
		userState = PackageUserStateHolder.ctor.newInstance();
		// The user id is derived from this process's uid.
		userId = UserHandleRef.getUserId.invoke(android.os.Process.myUid());
		super.refreshPackageName(flags);
	}


}
