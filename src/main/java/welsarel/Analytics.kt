package welsarel

import android.app.Application
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitevex.attribution.entity.AttributionCustomEvent
import com.mitevex.attribution.helper.AttributionHelper
import com.mitevex.attribution.helper.SingularHelper
import com.qihoo.sdk.report.QHStatAgent
import java.lang.ref.WeakReference

/**
 * App event reporting. Each event is written to the log under the tag "Analytics" with its
 * parameters as a bundle and goes to Firebase Analytics (once [init] has run); while the
 * application is reachable it also goes to the report SDK ([QHStatAgent]), which stores it and
 * uploads it with its timer. As the app's report coroutine does, every event is also a custom
 * attribution event ([AttributionHelper]) and a Singular event ([SingularHelper]), with the
 * parameters as strings.
 *
 * Callers hand the parameters as a map, a bundle, a list of pairs or null.
 */
object Analytics {
    private const val TAG = "Analytics"

    /** The application, set by [init]; reporting reads it only while it is still reachable. */
    @JvmField
    @Volatile
    var appReference: WeakReference<Application>? = null

    /** Guards read-check-write sequences on the reporting state. */
    @JvmField
    val lock = Any()

    /** The Firebase handle callers read before logging, set by [init]; events go through [logEvent]. */
    @JvmField
    @Volatile
    var firebaseAnalytics: FirebaseAnalytics? = null

    @JvmStatic
    fun init(app: Application) {
        appReference = WeakReference(app)
        firebaseAnalytics = FirebaseAnalytics.getInstance(app)
    }

    @JvmStatic
    fun logEvent(name: String, params: Any?) {
        val bundle = toBundle(params)
        Log.i(TAG, if (bundle.isEmpty) name else "$name $bundle")
        firebaseAnalytics?.logEvent(name, bundle)
        @Suppress("DEPRECATION")
        val values = bundle.keySet().associateWith { bundle.get(it) }
        appReference?.get()?.let { QHStatAgent.onEvent(it, name, values) }
        val attribution = AttributionCustomEvent.Builder()
        values.forEach { (key, value) -> attribution.setProperties(key, value.toString()) }
        AttributionHelper.reportCustomAttribution(attribution.build(name))
        SingularHelper.reportEvent(name, values.map { (key, value) -> KeyValue(key, value.toString()) })
    }

    @JvmStatic
    fun log(name: String, params: Any?) = logEvent(name, params)

    @JvmStatic
    fun track(name: String, params: Any?) = logEvent(name, params)

    @JvmStatic
    fun toBundle(params: Any?): Bundle {
        val bundle = Bundle()
        when (params) {
            null -> {}
            is Bundle -> bundle.putAll(params)
            is Map<*, *> -> params.forEach { (key, value) -> put(bundle, key, value) }
            is Array<*> -> params.forEach { addPair(bundle, it) }
            is Iterable<*> -> params.forEach { addPair(bundle, it) }
            else -> throw IllegalArgumentException("unsupported event parameters: ${params.javaClass.name}")
        }
        return bundle
    }

    /** A later pair with the same key replaces an earlier one. */
    private fun addPair(bundle: Bundle, pair: Any?) {
        when (pair) {
            null -> {}
            is Pair<*, *> -> put(bundle, pair.first, pair.second)
            is Map.Entry<*, *> -> put(bundle, pair.key, pair.value)
            // the app's own pair and key-value types expose public first/second or key/value fields
            else -> {
                val type = pair.javaClass
                val fields = runCatching { type.getField("first") to type.getField("second") }
                    .recoverCatching { type.getField("key") to type.getField("value") }
                    .getOrElse { throw IllegalArgumentException("not a parameter pair: ${type.name}") }
                put(bundle, fields.first.get(pair), fields.second.get(pair))
            }
        }
    }

    private fun put(bundle: Bundle, key: Any?, value: Any?) {
        val name = key?.toString() ?: return
        when (value) {
            null -> bundle.putString(name, null)
            is Int -> bundle.putLong(name, value.toLong())
            is Long -> bundle.putLong(name, value)
            is Float -> bundle.putDouble(name, value.toDouble())
            is Double -> bundle.putDouble(name, value)
            else -> bundle.putString(name, value.toString())
        }
    }
}
