/*
 * Exposes hidden ApplicationInfo fields (data dirs, CPU ABIs, scan paths and native library paths)
 * through reflection accessors. It also adds two static checks on an installed app.
 * checkNativeLibDir looks one directory level deep for a file whose name ends in .so.
 * isSpecialClassA matches the declared application class against a fixed set of names.
 */
package welsarel;

import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ApplicationInfoHolder {

    /**
     * The accessor fields below are never assigned in this class, so their values depend on what
     * ReflectUtil.init does with this holder and the target class.
     */
    public static Class Class = ReflectUtil.init(ApplicationInfoHolder.class, ApplicationInfo.class);

    public static FieldAccessor<String> deviceProtectedDataDir;

    public static FieldAccessor<String> credentialProtectedDataDir;

    public static FieldAccessor<Integer> networkSecurityConfigRes;

    public static FieldAccessor<String> primaryCpuAbi;

    public static FieldAccessor<String> secondaryCpuAbi;

    public static FieldAccessor<String> scanSourceDir;

    public static FieldAccessor<String> scanPublicSourceDir;

    public static FieldAccessor<String> nativeLibraryRootDir;

    public static FieldAccessor<String> secondaryNativeLibraryDir;

    /** Application classes of packer shells, which unpack the app from native code inside its data dir. */
    private static final Set<String> SHELL_APPLICATIONS = new HashSet<>(Arrays.asList(
            "com.stub.StubApp",
            "com.secneo.apkwrapper.ApplicationWrapper",
            "com.tencent.StubShell.TxAppEntry",
            "com.baidu.protect.StubApplication"));

    /** Whether the native library directory holds native libraries (.so files). */
    public static boolean checkNativeLibDir(String nativeLibraryDir) {
        if (nativeLibraryDir == null) {
            return false;
        }
        // listFiles returns null for a missing, non-directory or unreadable path, and that case
        // ends in false; subdirectories are never searched.
        File[] files = new File(nativeLibraryDir).listFiles();
        if (files != null) {
            for (File file : files) {
                // The match is on the name suffix only, so any entry named like lib.so counts,
                // whether or not it is a regular file.
                if (file.getName().endsWith(".so")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the app's application class is a packer shell's. */
    public static boolean isSpecialClassA(ApplicationInfo info) {
        // The match is exact and case-sensitive; a null info or a null className gives false
        // instead of throwing.
        return info != null && info.className != null && SHELL_APPLICATIONS.contains(info.className);
    }

}
