package welsarel

/**
 * How a notification alerts: [defaults] are the system defaults it uses (Notification.DEFAULT_*
 * bits, e.g. 5 = sound and lights), and [onlyAlertOnce] whether an update of a notification still
 * shown alerts again.
 */
class BehaviorFlags(val defaults: Int, val onlyAlertOnce: Boolean)
