package welsarel

import android.app.Activity
import com.tencent.mmkv.MMKV

/**
 * The home screen's view of the clone-exit interstitial sessions that [ExitAdManager] keeps per
 * space user. A session is "showing" while it waits for its ad ([SessionState.reloadWait]), and
 * its key is its generation; a report names the session by its preload state and goes out only
 * when the session of that generation actually ended.
 */
object AdSessionTracker {
    @JvmField
    val lock: Any = ExitAdManager.lock

    /** The sessions cached in memory, by user id. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    val states: MutableMap<Int, SessionState>
        get() = ExitAdManager.sessionCache as MutableMap<Int, SessionState>

    @JvmStatic
    fun storage(): MMKV = ExitAdManager.getStore()

    /** The active sessions, by user id; stored state wins over the cache. */
    @JvmStatic
    fun snapshot(): Map<Int, SessionState> {
        val sessions = LinkedHashMap<Int, SessionState>()
        for (item in ExitAdManager.getActiveSessions()) {
            val pair = item as ImmutablePair
            sessions[pair.first as Int] = pair.second as SessionState
        }
        return sessions
    }

    @JvmStatic
    fun load(userId: Int): SessionState? = ExitAdManager.loadSession(userId)

    @JvmStatic
    fun clear(userId: Int) {
        ExitAdManager.clearSession(userId)
    }

    /** The preload state of the session of that generation, which names it in reports. */
    @JvmStatic
    fun sessionId(userId: Int, sessionKey: Long): String = ExitAdManager.getPreloadState(userId, sessionKey)

    /** Ends the session of that generation; true when it did, so the report goes out once. */
    @JvmStatic
    fun shouldReport(userId: Int, sessionKey: Long): Boolean = ExitAdManager.endSession(userId, sessionKey)

    @JvmStatic
    fun report(event: String, sessionId: String) {
        ExitAdManager.logExitAdEvent(event, sessionId)
    }

    /**
     * [activity] came to the front: sessions whose window has passed are dropped first, so
     * [isActive] answers for the live ones only.
     */
    @JvmStatic
    fun attach(activity: Activity) {
        if (!activity.isFinishing) {
            ExitAdManager.pruneStaleSessions()
        }
    }

    /** Whether any session still waits for its exit ad. */
    @JvmStatic
    fun isActive(): Boolean = ExitAdManager.isReady()

    /** Checks the sessions for an exit ad to show over [activity] (all users when none given). */
    @JvmStatic
    fun start(activity: Activity, userId: Int?, generation: Long?) {
        ExitAdManager.postExitCheck(activity, userId, generation)
    }
}
