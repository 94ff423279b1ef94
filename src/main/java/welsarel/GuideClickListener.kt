package welsarel

/** The first guide dialog's click handler. */
typealias GuideClickListener = ViewClickHandler
