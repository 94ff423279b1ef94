package welsarel

import java.util.concurrent.ConcurrentHashMap

/**
 * The clones this process knows of, by user id and package, each with whether its notifications
 * are on. The clone list writes each clone's entry ([updateEntry]); a removed clone drops out
 * ([removeApp]).
 */
object DualAppRegistry {
    private val notifyEnabled = ConcurrentHashMap<String, Boolean>()

    private fun key(userId: Int, packageName: String) = "$userId/$packageName"

    fun updateEntry(userId: Int, packageName: String, enabled: Boolean) {
        notifyEnabled[key(userId, packageName)] = enabled
    }

    fun removeApp(userId: Int, packageName: String) {
        notifyEnabled.remove(key(userId, packageName))
    }

    /** Whether the user switched this clone's notifications off (an unknown clone's are on). */
    fun isNotifyBlocked(userId: Int, packageName: String?): Boolean =
        packageName != null && notifyEnabled[key(userId, packageName)] == false
}
