package welsarel;

/**
 * Per-clone options kept in the host's "app_storage_options" preferences, one entry per package
 * and space user.
 */
public final class AppStorageManager {
    private AppStorageManager() {
    }

    /** The clone's stored option (set: it does not receive broadcasts in the background); false when never set. */
    public static boolean getBooleanOption(String packageName, int userId) {
        return AppContextProvider.getContext().getSharedPreferences("app_storage_options", 0)
                .getBoolean(packageName + "_" + userId, false);
    }
}
