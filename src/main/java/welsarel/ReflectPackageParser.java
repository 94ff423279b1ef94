package welsarel;

import java.io.File;

/**
 * The plugin loader from Android 13: PackageParser's generators take the default
 * FrameworkPackageUserState, and certificates are collected by a static call.
 */
public class ReflectPackageParser extends PackageParserWrapper {
    public ReflectPackageParser(File file) {
        super(file);
    }

    @Override
    public void setUserId(int user) {
        PackageParserRef.collectCertificates.invoke(null, packageInfo, false);
    }

    @Override
    public void refreshPackageName(int flags) {
        packageObject = PackageParserRef.ctor.newInstance();
        packageInfo = PackageParserRef.parsePackage.invoke(packageObject, apkFile, flags);
        userState = FrameworkUserState.DEFAULT.get();
        userId = UserHandleRef.getUserId.invoke(android.os.Process.myUid());
        packageName = getPackageName();
    }

    static class FrameworkUserState {
        static Class Class = ReflectUtil.init(FrameworkUserState.class, "android.content.pm.pkg.FrameworkPackageUserState");
        public static SharedGlobals<Object> DEFAULT;
    }
}
