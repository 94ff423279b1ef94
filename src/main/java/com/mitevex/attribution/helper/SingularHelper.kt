/*
 * Starts the Singular SDK once and forwards named events to it as JSON. init uses double-checked
 * locking on initLock with a volatile flag, and reportEvent drops events until init has succeeded,
 * so init must run first. Failures in both paths are caught and logged.
 */
package com.mitevex.attribution.helper

import android.content.Context

import com.mitevex.attribution.util.loge
import com.mitevex.attribution.util.logd
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig

import welsarel.KeyValue

import org.json.JSONObject

object SingularHelper {
    private const val TAG = "Singular"

    private val initLock = Any()

    @Volatile
    private var initialized = false

    /**
     * A null list gives an empty object. With duplicate keys, the later put replaces the earlier
     * value.
     */
    private fun generateJson(list: List<KeyValue>?): JSONObject {
        return JSONObject().apply {
            list?.forEach {
                put(it.key as String?, it.value)
            }
        }
    }

    fun init(context: Context) {
        // This lock-free check on the volatile flag skips locking once init has succeeded; the
        // second check inside the lock stops two racing callers from both initializing.
        if (initialized) return
        synchronized(initLock) {
            if (initialized) return
            try {
                if ("YOUR_SINGULAR_API_KEY".isBlank() || "YOUR_SINGULAR_SECRET".isBlank()) {
                    loge("singular init skipped", TAG)
                    return
                }
                val config = SingularConfig(
                    "YOUR_SINGULAR_API_KEY",
                    "YOUR_SINGULAR_SECRET"
                )
                // The application context is passed so the SDK does not hold on to an Activity.
                Singular.init(context.applicationContext, config)
                // This is set only after Singular.init returns without throwing, so a failed
                // attempt can be retried on a later call.
                initialized = true
                logd("singular init success", TAG)
            } catch (e: Throwable) {
                loge("singular init failure: ${e.message}", TAG)
            }
        }
    }

    fun reportEvent(key: String, eventList: List<KeyValue>?) {
        if (!initialized) {
            loge("singular report skipped: $key", TAG)
            return
        }
        try {
            Singular.eventJSON(key, generateJson(eventList))
            logd("singular report event: $key", TAG)
        } catch (e: Throwable) {
            loge("singular report failure: $key, ${e.message}", TAG)
        }
    }
}
