package welsarel;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

/**
 * Reflection handles into the hidden android.content.pm.PackageParser. The generators take the
 * user state as PackageUserState up to Android 12 and as FrameworkPackageUserState from 13.
 */
public class PackageParserRef {
    private static final String PKG = "android.content.pm.PackageParser$Package";
    private static final String OLD_STATE = "android.content.pm.PackageUserState";
    private static final String STATE = "android.content.pm.pkg.FrameworkPackageUserState";

    public static Class Class = ReflectUtil.init(PackageParserRef.class, "android.content.pm.PackageParser");

    public static ConstructorHelper<Object> ctor;

    @ParamTypes({"java.io.File", "int"})
    public static MethodRef<Object> parsePackage;

    /** An instance call taking flags before Android 9, a static one taking skipVerify from 9. */
    @Overloads({
            @Overload(argClassNames = {PKG, "int"}, minApi = 1),
            @Overload(argClassNames = {PKG, "boolean"}, minApi = 28),
    })
    public static MethodRef<Void> collectCertificates;

    @Overloads({
            @Overload(argClassNames = {"android.content.pm.PackageParser$Activity", "int", OLD_STATE, "int"}, minApi = 1),
            @Overload(argClassNames = {"android.content.pm.PackageParser$Activity", "int", STATE, "int"}, minApi = 33),
    })
    public static StaticMethodRef<ActivityInfo> generateActivityInfo;

    @Overloads({
            @Overload(argClassNames = {"android.content.pm.PackageParser$Service", "int", OLD_STATE, "int"}, minApi = 1),
            @Overload(argClassNames = {"android.content.pm.PackageParser$Service", "int", STATE, "int"}, minApi = 33),
    })
    public static StaticMethodRef<ServiceInfo> generateServiceInfo;

    @Overloads({
            @Overload(argClassNames = {"android.content.pm.PackageParser$Provider", "int", OLD_STATE, "int"}, minApi = 1),
            @Overload(argClassNames = {"android.content.pm.PackageParser$Provider", "int", STATE, "int"}, minApi = 33),
    })
    public static StaticMethodRef<ProviderInfo> generateProviderInfo;

    @Overloads({
            @Overload(argClassNames = {PKG, "int", OLD_STATE}, minApi = 1),
            @Overload(argClassNames = {PKG, "int", STATE}, minApi = 33),
    })
    public static StaticMethodRef<ApplicationInfo> generateApplicationInfo;

    @Overloads({
            @Overload(argClassNames = {PKG, "[I", "int", "long", "long", "java.util.Set", OLD_STATE}, minApi = 1),
            @Overload(argClassNames = {PKG, "[I", "int", "long", "long", "java.util.Set", STATE}, minApi = 33),
    })
    public static StaticMethodRef<PackageInfo> generatePackageInfo;
}
