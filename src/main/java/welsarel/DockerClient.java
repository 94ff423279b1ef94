package welsarel;

/**
 * The clone that this process runs: its package name and the private space user it belongs to.
 * The engine sets both when it binds a clone's process; in the app's own process no clone is
 * bound (null package, user 0).
 */
public final class DockerClient {
    static volatile String packageName;
    static volatile int userId;

    private DockerClient() {
    }

    public static String getPackageName() {
        return packageName;
    }

    public static int getUserId() {
        return userId;
    }
}
