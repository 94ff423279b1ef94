package welsarel

/*
 * Other names the tracking SDK's files use for the same classes.
 */

/** The stored event (ErrorReporter.logTrackEvent, AdEventHandler). */
typealias EventPayload = EventInfo

/** The SDK state (EventDbManager). */
typealias SdkCore = TrackingSdk

/** The SDK's SQLite helper (EventDbManager, EventUploadClient). */
typealias EventDbHelper = DbOpenHelper

/** The SDK's key-value store (EventDbManager). */
typealias SdkPrefs = PreInitStore
