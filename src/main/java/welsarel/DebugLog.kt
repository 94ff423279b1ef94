package welsarel

/** The app log under the guide dialogs' name. */
typealias DebugLog = AppLogger
