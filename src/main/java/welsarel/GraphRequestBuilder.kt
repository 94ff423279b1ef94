package welsarel

import java.io.File

/**
 * Clears what a clone left on disk once its record is gone.
 */
object GraphRequestBuilder {

    /** Deletes the clone's data directory (its files, databases and preferences) and all it holds. */
    @JvmStatic
    fun clearUserData(userId: Int, pkg: String) {
        File(PluginPaths.getDataDir(AppContextProvider.getContext(), userId, pkg)).deleteRecursively()
    }
}
