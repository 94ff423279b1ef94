package welsarel

/**
 * One clone-exit interstitial session of a space user, as ExitAdManager keeps it in the
 * "clone_exit_sessions" store. [generation] tells sessions of the same user apart; the clone was
 * in the foreground since [fgSince] (after [fgAccum] ms of earlier spans) and lost it at
 * [frontLostAt]. A candidate becomes pending once it stayed away long enough, is consumed when
 * picked for showing, and waits for a reload ([reloadWait]) while no ad is cached.
 */
class SessionState(
    @JvmField var generation: Long,
    @JvmField var currentKey: String?,
    @JvmField var frontLost: Boolean,
    @JvmField var frontKey: String?,
    @JvmField var frontLostAt: Long,
    @JvmField var fgSince: Long,
    @JvmField var fgAccum: Long,
    @JvmField var candidate: Boolean,
    @JvmField var consumed: Boolean,
    @JvmField var pending: Boolean,
    @JvmField var reloadWait: Boolean
) {
    /** The home screen counts a session waiting for its ad as showing. */
    val isShowing: Boolean
        get() = reloadWait

    /** The home screen's name for [generation]. */
    val sessionKey: Long
        get() = generation

    /** Foreground time: the earlier spans plus the current one up to losing the front (or now). */
    fun foregroundMillis(): Long {
        val end = if (frontLost && frontLostAt > 0L) frontLostAt else System.currentTimeMillis()
        return fgAccum + if (fgSince > 0L && end > fgSince) end - fgSince else 0L
    }

    fun toSnapshot(): SessionSnapshot = SessionSnapshot(
        generation, currentKey, frontLost, frontKey, frontLostAt, fgSince, fgAccum,
        candidate, consumed, pending, reloadWait
    )
}
