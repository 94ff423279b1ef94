package welsarel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import java.io.File;

/**
 * Where the engine keeps its files on disk.
 */
public final class PluginPaths {

    private PluginPaths() {
    }

    /**
     * The host package's own data directory, for example /data/user/0/&lt;host&gt;.
     */
    public static String getPackageDataDir(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info != null && info.dataDir != null) {
            return info.dataDir;
        }
        return new File(new File(Environment.getDataDirectory(), "data"), context.getPackageName()).getPath();
    }

    /**
     * A clone's own data directory: &lt;host data&gt;/Plugin/[userId/]pkg/data/pkg, the user folder
     * only for space users other than 0 (CommonUtils.getPluginDataDir gives user 0's).
     */
    public static String getDataDir(Context context, int userId, String pkg) {
        String user = userId == 0 ? "" : userId + File.separator;
        return getPackageDataDir(context) + File.separator + "Plugin" + File.separator + user + pkg
                + File.separator + "data" + File.separator + pkg;
    }

    /**
     * A copied clone's native library directory: &lt;host data&gt;/Plugin/[userId/]pkg/lib, next to
     * its data folder.
     */
    public static String getArchDir(Context context, int userId, String pkg) {
        String user = userId == 0 ? "" : userId + File.separator;
        return getPackageDataDir(context) + File.separator + "Plugin" + File.separator + user + pkg
                + File.separator + "lib";
    }
}
