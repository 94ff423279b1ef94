package welsarel

/** A copy of a [SessionState]'s fields at one moment, as ExitAdManager stores and logs them. */
data class SessionSnapshot(
    @JvmField val generation: Long,
    @JvmField val currentKey: String?,
    @JvmField val frontLost: Boolean,
    @JvmField val frontKey: String?,
    @JvmField val frontLostAt: Long,
    @JvmField val fgSince: Long,
    @JvmField val fgAccum: Long,
    @JvmField val candidate: Boolean,
    @JvmField val consumed: Boolean,
    @JvmField val pending: Boolean,
    @JvmField val reloadWait: Boolean
)
