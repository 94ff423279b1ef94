package welsarel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

/**
 * The clone that this process runs: its package name, process name, uid in the space (vuid) and the
 * private space user it belongs to. The engine binds them once, when a stub component of the
 * process first starts for a clone (initialize); in the app's own process no clone is bound
 * (null package and process, vuid -1, user 0).
 */
public final class DockerClient {
    public static final int pid = Process.myPid();
    public static final int uid = Process.myUid();
    static volatile String packageName;
    static volatile int userId;
    static volatile int vuid = -1;
    static volatile String processName;
    private static final DockerClient instance = new DockerClient();
    private volatile Context context;
    private final Binder binder = new Binder();

    private DockerClient() {
    }

    public static DockerClient getInstance() {
        return instance;
    }

    /** The binder that stands for this process when its intents name it as their caller. */
    public IBinder asBinder() {
        return binder;
    }

    /** True while no clone is bound to this process (none yet, or it has left). */
    public boolean isExited() {
        return processName == null;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static int getUserId() {
        return userId;
    }

    public static int getVuid() {
        return vuid;
    }

    public static String getProcessName() {
        return processName;
    }

    /** The context of the stub component that bound the process. */
    public static Context getContext() {
        return instance.context;
    }

    /**
     * Binds the process to the clone's process: the first call takes the package, process and vuid;
     * a later call succeeds only for the process and vuid already bound, as one process runs one
     * clone process. The first binding takes the space user from a stub activity's intent and installs
     * the engine's hooks in the process.
     */
    public boolean initialize(Context context, int vuid, String packageName, String processName) {
        synchronized (this) {
            if (DockerClient.processName == null) {
                this.context = context;
                DockerClient.vuid = vuid;
                DockerClient.packageName = packageName;
                DockerClient.processName = processName;
                if (context instanceof Activity) {
                    // every writer of a stub activity's intent names the space user as "userId"
                    DockerClient.userId = ((Activity) context).getIntent().getIntExtra("userId", userId);
                }
                installHooks(context);
                return true;
            }
            return DockerClient.vuid == vuid && TextUtils.equals(DockerClient.processName, processName);
        }
    }

    /** The engine's service hooks go in once, when the process is bound to its clone. */
    private static void installHooks(Context context) {
        try {
            HookManager.getInstance().installLoaderHooks(context.getApplicationContext(), context.getClassLoader());
        } catch (Throwable e) {
            EngineLogger.error("DockerClient", "install hooks", e);
        }
    }

    /**
     * The engine's init call on a stub provider of this process ("_welsarel_|_init_"): serving it
     * brings the process up; the answer names the clone the process is bound to (vuid, space user
     * and package, under the engine's extra keys).
     */
    public static Bundle onProviderCall(Context context, String method, Bundle extras) {
        Bundle result = new Bundle();
        result.putInt("_welsarel_|_uid_", vuid);
        result.putInt("_welsarel_|_userid_", userId);
        result.putString("_welsarel_|_package_", packageName);
        return result;
    }

    /** This process's ActivityThread. */
    public static Object getActivityThread() {
        return ActivityThreadAccess.currentActivityThread.invoke();
    }

    /** The settings of the clone the process runs for the space user (no share-uid or framework flags are kept for a clone). */
    public static AppConfig getInfo(int userId) {
        android.content.pm.PackageInfo info = packageName == null ? null : VirtualPackageService.getInstance().getPackageInfo(packageName, 0, userId);
        String applicationClass = info != null && info.applicationInfo != null ? info.applicationInfo.className : null;
        return new AppConfig(0, null, null, applicationClass, 0);
    }
}
