package welsarel

/** The receivers' name for [NotifyManagerCompat]: posts notifications through its manager. */
typealias NotificationSender = NotifyManagerCompat
