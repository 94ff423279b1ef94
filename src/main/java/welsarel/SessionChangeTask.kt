/*
 * Tracks a session id and a numeric state for removing or announcing a session. deleteSession
 * removes that pair from the dao, the dual-app registry and the user data, printing any failure.
 * notifySessionChanged visits every subscriber and persists the new id to its store when it
 * differs.
 */
package welsarel

import android.util.Log

class SessionChangeTask(
    val kind: Int,
    var state: Int,
    val sessionId: String,
) {
    /**
     * Fixes kind at 1 and state at 0.
     */
    constructor( sessionId:String): this( 1, 0, sessionId)
     fun deleteSession() {
        runCatching {
            AssetHelper.instance.dao().deleteOne(state, sessionId)
            DualAppRegistry.removeApp(state, sessionId)
            GraphRequestBuilder.clearUserData(state, sessionId)

        }.onFailure { e ->
            e.printStackTrace()
        }

    }

    suspend fun notifySessionChanged() {
        EntropyBuffer.subscribers().values.forEach { m ->
            SessionInfo( sessionId).let { details ->
                val message = "App Quality Sessions session changed: $details"
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }

                val store = m.store
                synchronized(store) {
                    // The check and write share the store's lock, so a given id is persisted only
                    // once per change.
                    if (store.currentSessionId != sessionId) {
                        SessionIdStore.persist(store.storage, store.key, sessionId)
                        store.currentSessionId = sessionId
                    }
                }
                Log.d("SessionLifecycleClient", "Notified ${Subscriber.CRASHLYTICS} of new session $sessionId")

            }

        }
    }
}
