/*
 * Holds static helpers: creating and reading the distinct id, reading device and package details,
 * formatting, building channels, draining a channel into a flow collector, and small range and
 * comparison utilities. initDistinctId derives an id, keeps it in memory on the user info object
 * and persists it in two stores. getDistinctIdMap later reads the in-memory id first and the
 * persisted copy second. Helpers that take a Context return a fallback (0, false, empty string,
 * null or -1) for a null context. Most package lookups log failures through the SDK logger instead
 * of throwing.
 */
package welsarel

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.mitevex.attribution.helper.AttributionHelper
import org.json.JSONObject
import java.io.IOException
import java.security.MessageDigest
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

abstract class DistinctIdReset : UtilityContract {
    companion object {
        @JvmField
        val EASING_NAMES = arrayOf("standard", "accelerate", "decelerate", "linear")

        @JvmField
        val DEFAULT_EASING = EasingCurve()

        @JvmStatic
        fun initDistinctId() {
            val ak = TrackingSdk.instance
            val config = ak.config
            // The pre-init value wins; the device id helper is asked only when it is null or
            // empty.
            var id = PreInitStore.getValue("android_id")
            if (id.isNullOrEmpty()) id = DeviceIdHelper.getDeviceId(ak.context)
            // If both sources are empty, the id is a random UUID followed by the current time in
            // milliseconds, so every such call gives a new id.
            val distinctId = if (id.isNullOrEmpty()) {
                val uidString = "${UUID.randomUUID()}${System.currentTimeMillis()}"
                AesCipherUtil.encrypt(uidString)
            } else {
                AesCipherUtil.encrypt(id!!)
            }
            // An empty result from encryption aborts the whole setup: nothing is stored in memory
            // or persisted, and only result code 104 is logged when a config exists.
            if (distinctId.isNullOrEmpty()) {
                if (Checks.isNotNull(config)) {
                    AttributionHelper.logInitResult(104)
                }
                ak.logger()
                return
            }
            // 1002 marks the random fallback id and 1001 an id taken from one of the two sources
            // above; this code is stored alongside the id.
            val type = if (id.isNullOrEmpty()) {
                1002
            } else {
                1001
            }
            // The encrypted value is decrypted straight back, so the plain id is what goes into
            // the user info object and the pre-init store.
            val distinctIdContent = AesCipherUtil.decrypt(distinctId)
            val ctx = ak.userInfo()
            if (Checks.isNotNull(ctx)) {
                ctx!!.userName = distinctIdContent
                ctx.loginType = type
            }
            if (Checks.isNotNull(config)) {
                AttributionHelper.logInitResult(0)
            }
            if (distinctIdContent.isNullOrEmpty()) return
            val cache = JSONObject()
            try {
                // The file store gets an encrypted copy, written as JSON with the keys distinctId
                // and distinctIdType.
                val encrypted = AesCipherUtil.encrypt(distinctIdContent)
                if (Checks.hasText(encrypted)) {
                    cache.put("distinctId", encrypted)
                    cache.put("distinctIdType", type)
                    DistinctIdStore.getInstance(ak.context).write(cache.toString())
                }
            } catch (e: Exception) {
                TrackingSdk.instance.logger().logException(e)
            }
            PreInitStore.putString("distinct_id", distinctIdContent)
            PreInitStore.putInt("distinct_id_type", type)
        }

        @JvmStatic
        fun getDistinctIdMap(): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            val ak = TrackingSdk.instance
            // With no user info object, the returned map is empty rather than holding the -1001
            // fallback.
            val ctx = ak.userInfo() ?: return map
            val loginType = ctx.loginType
            // An in-memory name set by initDistinctId takes precedence over the copy persisted
            // under distinct_id.
            val id = if (ctx.userName.isNullOrEmpty()) {
                // 从持久化中取出
                PreInitStore.getString("distinct_id")
            } else {
                ctx.userName
            }
            // When no id is found, the map reports an empty string with type -1001. The type
            // otherwise comes from the user info object even when the id was read from the store.
            if (id.isNullOrEmpty()) {
                map["distinctId"] = ""
                map["distinctIdType"] = -1001
            } else {
                map["distinctId"] = id
                map["distinctIdType"] = loginType
            }
            return map
        }

        @JvmStatic
        fun getLocaleString(): String? {
            return try {
                // Gives the default locale in its toString form, for example en_US; any exception
                // is logged and turns into null.
                val locale = Locale.getDefault()
                locale?.toString()
            } catch (e: Exception) {
                TrackingSdk.instance.logger().logException(e)
                null
            }
        }

        @JvmStatic
        fun getScreenWidth(context: Context?): Int {
            if (context == null) return 0
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Both size helpers read the default display in pixels.
            return manager.defaultDisplay.width
        }

        @JvmStatic
        fun getScreenHeight(context: Context?): Int {
            if (context == null) return 0
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            return manager.defaultDisplay.height
        }

        @JvmStatic
        fun getAppLabel(context: Context?): String {
            if (context == null) return ""
            return try {
                val pm = context.packageManager
                val ai = pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                // Yields an empty string when the label is null or the lookup throws.
                ai.loadLabel(pm)?.toString() ?: ""
            } catch (e: Exception) {
                TrackingSdk.instance.logger().logException(e)
                ""
            }
        }

        @JvmStatic
        fun isTablet(context: Context?): Boolean {
            if (context == null) return false
            val layout = context.resources.configuration.screenLayout
            // LARGE and every larger size bucket count as a tablet; SMALL and NORMAL do not.
            return (layout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }

        @JvmStatic
        fun readChannelMetaData(context: Context?): String? {
            if (context == null || TextUtils.isEmpty("UMENG_CHANNEL")) {
                return null
            }
            var value: String? = null
            try {
                val pm = context.packageManager
                if (pm != null) {
                    val appInfo =
                        pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    if (appInfo != null && appInfo.metaData != null) {
                        // Null is returned when there is no metadata bundle, the key is absent, or
                        // the package is not found.
                        value = appInfo.metaData.getString("UMENG_CHANNEL")
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                TrackingSdk.instance.logger().logException(e)
            }
            return value
        }

        @JvmStatic
        fun getTimeZoneOffset(): String {
            val timeZone = TimeZone.getDefault()
            // rawOffset leaves out daylight saving time. For example, a raw offset of -19,800,000
            // ms is -330 minutes and becomes GMT-05:30.
            var offset = timeZone.rawOffset / (60 * 1000) // 分钟
            val sign: Char
            if (offset >= 0) {
                sign = '+'
            } else {
                sign = '-'
                offset = -offset
            }
            // Capacity 9 matches the fixed length of the result, such as GMT+08:00.
            val sb = StringBuilder(9)
            sb.append("GMT")
            sb.append(sign)
            val hours = offset / 60
            val hoursStr = hours.toString()
            // Pads the hour to two digits; the minute part below is padded the same way.
            for (i in hoursStr.length until 2) {
                sb.append('0')
            }
            sb.append(hoursStr)
            sb.append(':')
            val minutes = offset % 60
            val minutesStr = minutes.toString()
            for (i in minutesStr.length until 2) {
                sb.append('0')
            }
            sb.append(minutesStr)
            return sb.toString()
        }

        @JvmStatic
        fun sha256Hex(seed: String, rawKey: ByteArray): String {
            // The key bytes are hashed first and the UTF-8 seed second, so swapping the arguments
            // changes the result.
            val md = MessageDigest.getInstance("SHA-256")
            md.update(rawKey)
            val digest = md.digest(seed.toByteArray(Charsets.UTF_8))
            val sb = StringBuilder()
            // Each byte becomes two lowercase hex digits, giving 64 characters.
            for (b in digest) sb.append(String.format("%02x", b))
            return sb.toString()
        }

        @JvmStatic
        fun getVersionName(context: Context?): String? {
            if (context == null) {
                // A null context gives an empty string, while a failed lookup gives null.
                return ""
            }
            var version: String? = null
            var info: PackageInfo? = null
            try {
                val packageName = context.packageName
                // The lookup holds the class lock, so only one version lookup runs at a time in
                // this class.
                synchronized(DistinctIdReset::class.java) {
                    info = context.packageManager.getPackageInfo(packageName, 0)
                }
            } catch (t: Throwable) {
                TrackingSdk.instance.logger().logThrowable(t)
            }
            if (Checks.isNotNull(info)) {
                version = info!!.versionName
            }
            return version
        }

        @JvmStatic
        fun getVersionCode(context: Context?): Int {
            // -1 stays the result for a null context or a failed lookup.
            var code = -1
            if (context != null) {
                var info: PackageInfo? = null;
                try {
                    val packageName = context.packageName
                    synchronized(DistinctIdReset::class.java) {
                        info = context.packageManager.getPackageInfo(packageName, 0)
                    }
                } catch (t: Throwable) {
                    TrackingSdk.instance.logger().logThrowable(t)
                }
                if (Checks.isNotNull(info)) {
                    code = info!!.versionCode
                }
            }
            return code
        }

        @JvmStatic
        fun putNullableBoolean(
            json: TypeUtils,
            key: String,
            mBoolean: Boolean?,
        ) {
            // put takes the value first and the key second. A null Boolean is stored as the JSON
            // null value instead of being skipped.
            json.put(if (mBoolean == null) JsonNullValue.INSTANCE else JsonLiteralValue(
                mBoolean,
                false), key)
        }

        @JvmStatic
        fun putStringValue(json: TypeUtils, key: String, str: String?) {
            json.put(PrimitiveValues.ofString(str), key)
        }

        // Capacity codes: -2 buffered, -1 conflated, 0 rendezvous, Int.MAX_VALUE unlimited.
        // Bit 2 of the mask selects the default overflow policy.
        @JvmStatic
        fun createChannel(capacity: Int, mask: Int, overflow: OverflowPolicy?): QueueChannel {
            var policy = overflow
            // Setting bit value 2 replaces whatever overflow policy was passed with SUSPEND.
            if ((mask and 2) != 0) {
                policy = OverflowPolicy.SUSPEND
            }
            // For example, capacity 5 with DROP_OLDEST and mask 0 gives DroppingChannel(5,
            // DROP_OLDEST). Capacity 5 with mask 2 gives QueueChannel(5). The unlimited case
            // ignores the policy.
            return when (capacity) {
                -2 -> if (policy == OverflowPolicy.SUSPEND) {
                    QueueChannel(ChannelDefaults.capacity)
                } else {
                    DroppingChannel(1, policy)
                }
                -1 -> {
                    if (policy != OverflowPolicy.SUSPEND) {
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    }
                    DroppingChannel(1, OverflowPolicy.DROP_OLDEST)
                }
                0 -> if (policy == OverflowPolicy.SUSPEND) {
                    QueueChannel(0)
                } else {
                    DroppingChannel(1, policy)
                }
                Int.MAX_VALUE -> QueueChannel(Int.MAX_VALUE)
                else -> if (policy == OverflowPolicy.SUSPEND) {
                    QueueChannel(capacity)
                } else {
                    DroppingChannel(capacity, policy)
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(builder: StringBuilder, element: Any?, transform: ElementTransform?) {
            if (transform != null) {
                // A transform always wins, and its result must be a CharSequence or null.
                builder.append(transform.invoke(element) as CharSequence?)
                return
            }
            if (element == null || element is CharSequence) {
                // A null element is appended through StringBuilder's CharSequence overload, which
                // writes the text null.
                builder.append(element as CharSequence?)
                return
            }
            if (element is Char) {
                // A Char is appended as the character itself, not as its numeric code.
                builder.append(element)
                return
            }
            builder.append(element.toString() as CharSequence)
        }

        // Runs of five or more equal cells cost (run length - 2) each.
        @JvmStatic
        fun countRunPenalty(matrix: ByteGrid, horizontal: Boolean): Int {
            val width = matrix.width
            val height = matrix.height
            val outer = if (horizontal) height else width
            val inner = if (horizontal) width else height
            val cells = matrix.cells as Array<ByteArray>
            var penalty = 0
            // Each row (or column when horizontal is false) restarts the run, so runs never
            // continue across a line boundary.
            for (i in 0 until outer) {
                var previous: Byte = -1
                var run = 0
                for (j in 0 until inner) {
                    val cell = if (horizontal) cells[i][j] else cells[j][i]
                    if (cell == previous) {
                        run++
                    } else {
                        if (run >= 5) {
                            penalty += run - 2
                        }
                        run = 1
                        previous = cell
                    }
                }
                // This closes a run that reaches the end of the line. For example, a row
                // 0,0,0,0,0,0,1 has a run of six and adds 4.
                if (run >= 5) {
                    penalty += run - 2
                }
            }
            return penalty
        }

        @JvmStatic
        fun appendShortTag(obj: Any?, builder: StringBuilder) {
            if (obj == null) {
                builder.append("null")
                return
            }
            var simpleName = obj.javaClass.simpleName
            // Anonymous classes have an empty simple name, so the part of the full name after the
            // last dot is used instead, for example Outer$1.
            if (simpleName.length <= 0) {
                simpleName = obj.javaClass.name
                val lastIndexOf = simpleName.lastIndexOf('.')
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1)
                }
            }
            builder.append(simpleName)
            builder.append('{')
            // The identity hash is written in hex directly after the brace, so equal objects that
            // are different instances get different tags.
            builder.append(Integer.toHexString(System.identityHashCode(obj)))
        }

        @JvmStatic
        fun coerceIn(value: Int, minimum: Int, maximum: Int): Int {
            // Throws only for an inverted range; a range where minimum equals maximum always
            // returns that single value.
            if (minimum > maximum) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                        + " is less than minimum " + minimum + ".")
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        // Keeps a millisecond value within ±(Long.MAX_VALUE / 2).
        @JvmStatic
        fun clampMillis(millis: Long): Long {
            // Values beyond a bound are replaced by that bound, for example Long.MAX_VALUE becomes
            // 4611686018427387903.
            if (millis < -4611686018427387903L) {
                return -4611686018427387903L
            }
            if (millis > 4611686018427387903L) {
                return 4611686018427387903L
            }
            return millis
        }

        @JvmStatic
        suspend fun emitAllFromChannel(
            collector: FlowCollector<Any?>,
            producer: ChannelProducer,
            consume: Boolean,
        ) {
            // A collector that has already failed rethrows its stored error before any element is
            // read.
            if (collector is FailedCollector) {
                throw collector.error
            }
            var cause: Throwable? = null
            try {
                val cursor = ChannelCursor(producer.channel)
                while (cursor.hasNext()) {
                    // hasNext() leaves the received element in pending. Resetting it to noResult
                    // makes a later read without hasNext() fail with the exception above.
                    val element = cursor.pending
                    if (element === ChannelSymbols.noResult) {
                        throw IllegalStateException("`hasNext()` has not been invoked")
                    }
                    cursor.pending = ChannelSymbols.noResult
                    // A closed marker rethrows the channel's receive failure instead of emitting
                    // it.
                    if (element === ChannelSymbols.closed) {
                        throw cursor.channel.receiveFailure()
                    }
                    collector.emit(element)
                }
            } catch (e: Throwable) {
                cause = e
                throw e
            } finally {
                // With consume set, the producer is always cancelled: with null after normal
                // completion, with the failure itself if it is a CancellationException, and
                // otherwise with a new CancellationException whose cause is the failure.
                if (consume) {
                    val failure = cause
                    producer.cancel(
                        if (failure == null) {
                            null
                        } else {
                            failure as? CancellationException
                                ?: CancellationException("Channel was consumed, consumer had failed").apply {
                                    initCause(failure)
                                }
                        }
                    )
                }
            }
        }

        @JvmStatic
        fun nullableEquals(first: Any?, second: Any?): Boolean {
            // Two nulls or the same reference count as equal; otherwise the first value's equals
            // decides, and a null first value with a non-null second gives false.
            return first === second || first != null && first.equals(second)
        }

        @JvmStatic
        fun findViewInChildren(id: Int, view: View?): View? {
            if (view is ViewGroup) {
                val childCount = view.childCount
                for (index in 0 until childCount) {
                    // Only the children's subtrees are searched, never the view itself, and the
                    // first match in child order is returned; a view that is not a ViewGroup gives
                    // null.
                    val found = view.getChildAt(index).findViewById<View>(id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun withStep(range: IntSpan, step: Int): IntStepSpan {
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            // First and last are kept, and the new step takes the direction of the old one. For
            // example, a range with step -1 and step 2 gives step -2.
            return IntStepSpan(range.first, range.last, if (range.step <= 0) -step else step)
        }

        @JvmStatic
        fun rangeUntil(start: Int, end: Int): IntSpan {
            // end - 1 would overflow at Int.MIN_VALUE, so that case returns the empty span.
            // Otherwise end is exclusive: rangeUntil(0, 3) covers 0 to 2.
            if (end <= Int.MIN_VALUE) {
                return IntSpan.empty
            }
            return IntSpan(start, end - 1, 1)
        }
    }
}
