package welsarel;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

/**
 * The clone code loaded in this process. A stub process runs one clone (DockerClient); once the
 * clone's code is loaded and bound, its Application is the process's application. Until then the
 * host's own application runs here and the clone has none.
 */
public final class PackageFilter {
    private PackageFilter() {
    }

    /** The clone's Application running in this process, or null when the package's code is not loaded here. */
    public static Application getPluginApplication(String packageName) {
        Object activityThread = ActivityThreadHelper.getActivityThread();
        Application app = activityThread == null ? null : ActivityThreadAccess.mInitialApplication.get(activityThread);
        return app != null && TextUtils.equals(app.getPackageName(), packageName) ? app : null;
    }

    /**
     * Installs the clone's provider in the clone's Application, as the process's own provider, and
     * acquires a client of it by its (first) authority; null when it cannot be had.
     */
    public static ContentProviderClient acquireProviderClient(Application app, ProviderInfo info) {
        ActivityThreadAccess.invokeInstallProvider(ActivityThreadHelper.getActivityThread(), app, info);
        return app.getContentResolver().acquireContentProviderClient(info.authority.split(";")[0]);
    }
}
