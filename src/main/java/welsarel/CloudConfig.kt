package welsarel

/** Settings derived from the remote settings. */
object CloudConfig {
    /**
     * Hour of the day (0..23) at which the subscription reminder fires; a value out of range
     * falls back to the default hour.
     */
    @JvmStatic
    fun notifyHour(): Long {
        val hour = RemoteConfig.getInstance().getLong("sub_notification_time")
        return if (hour in 0L..23L) hour else DEFAULT_NOTIFY_HOUR
    }

    private const val DEFAULT_NOTIFY_HOUR = 20L
}
