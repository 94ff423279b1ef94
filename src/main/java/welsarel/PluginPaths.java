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
}
