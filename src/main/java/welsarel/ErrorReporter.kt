/*
 * Shared helpers, unrelated to one another, live in the companion object and need no instance.
 * They parse keyframe lists into animatable value sets with type tags 0 to 3, merge gradient stop
 * positions, and wrap streams and sockets in source and sink adapters. They also build and enqueue
 * tracking log JSON, resolve theme attributes, and locate a system emoji font provider. Others
 * stuff bit groups, pack bits into error-corrected words and draw square ring patterns on a bit
 * grid. The instance members are drag callbacks that a subclass implements.
 */
package welsarel

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.provider.FontRequest
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.Socket
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.logging.Logger

/**
 * The abstract instance members are all view-drag callbacks, while every other member sits in the
 * companion and can be called without an instance.
 */
abstract class ErrorReporter {
    companion object {

        /**
         * A single zero-length array that can be handed out wherever an empty IntArray is needed,
         * so no new empty array is allocated each time.
         */
        val EMPTY_INT_ARRAY: IntArray = IntArray(0)

        /**
         * One shared marker labelled NO_VALUE; because it is a single object, it can be recognised
         * by identity wherever it is stored.
         */
        val NO_VALUE_MARKER: ValueMarker = ValueMarker("NO_VALUE")

        /**
         * Accepts characters that either test counts as space, so a non-breaking space (U+00A0),
         * which Character.isWhitespace rejects but isSpaceChar accepts, returns true.
         */
        fun isWhitespaceOrSpace(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)

        /**
         * Parses with scale 1 and the plain value parser, leaves the last flag false, and tags the
         * resulting set with type 0.
         */
        fun buildDefaultPaths(reader: JsonValueReader, values: AnimationValues): AnimatableValueSet {
            val r = KeyframeListParser.parse(reader, values, 1f, UninitializedValue.plainValueParser, false)
            return AnimatableValueSet(r, 0)
        }

        fun buildOptionalPaths(reader: JsonStreamReader, values: AnimationValues, isDp: Boolean): AnimatableFloatSet {
            // The scale handed to the keyframe parser is the device dp scale when isDp is true and
            // 1 otherwise; the result is tagged 0.
            val r = KeyframeListParser.parse(reader, values, if (isDp) DisplayScale.dpScale() else 1F, FloatParsers.floatParser, false)
            return AnimatableFloatSet(r, 0)
        }

        fun buildMergedKeyTimes(reader: JsonValueReader, values: AnimationValues, mode: Int): AnimatableValueSet {
            // The parser gets the caller's mode before parsing starts, so every keyframe is read
            // with that mode.
            val parser = WorkLog()
            parser.mode = mode
            val stops = KeyframeListParser.parse(reader, values, 1f, parser, false)
            for (i in stops.indices) {
                // Each element must be a KeyframeEntry; anything else makes the cast throw
                // ClassCastException and aborts the whole build.
                var s = stops[i] as KeyframeEntry
                // When either end is null, or both ends already have the same number of positions,
                // the entry is written back unchanged.
                val p = s.startValue as GradientStops?
                val e = s.endValue as GradientStops?
                if (p != null && e != null && p.positions.size != e.positions.size) {
                    // Merge both position lists into one sorted list without repeats
                    val total = p.positions.size + e.positions.size
                    val arr = FloatArray(total)
                    System.arraycopy(p.positions, 0, arr, 0, p.positions.size)
                    System.arraycopy(e.positions, 0, arr, p.positions.size, e.positions.size)
                    arr.sort()
                    // Example: start positions [0, 0.5, 1] and end positions [0, 1] concatenate
                    // and sort to [0, 0, 0.5, 1, 1], and this pass compacts them to [0, 0.5, 1]
                    // with writeIdx 3.
                    var writeIdx = 0
                    // NaN compares unequal to every float, so the first sorted value is always
                    // kept.
                    var lastVal = Float.NaN
                    for (k in 0 until total) {
                        if (arr[k] != lastVal) {
                            // Compaction happens in place: writeIdx never moves ahead of k, so no
                            // unread value is overwritten.
                            arr[writeIdx++] = arr[k]
                            lastVal = arr[k]
                        }
                    }
                    // Trims the buffer down to the unique values only.
                    val m = Arrays.copyOfRange(arr, 0, writeIdx)
                    // Both ends receive the same merged list, so start and end end up with equal
                    // position counts.
                    s = KeyframeEntry(p.withPositions(m), e.withPositions(m))
                }
                stops[i] = s
            }
            // Sets built here carry type tag 1.
            return AnimatableValueSet(stops, 1)
        }

        fun buildPathsType2(reader: JsonValueReader, values: AnimationValues): AnimatableValueSet {
            // Parses with scale 1 and the scale value parser; the result is tagged 2.
            val r = KeyframeListParser.parse(reader, values, 1f, UninitializedValue.scaleValueParser, false)
            return AnimatableValueSet(r, 2)
        }

        fun buildPathsType3(reader: JsonValueReader, values: AnimationValues): AnimatableValueSet {
            // Parses points scaled by the device dp scale with the last flag set to true; the
            // result is tagged 3.
            val r = KeyframeListParser.parse(reader, values, DisplayScale.dpScale(), PlainLogger.pointParser, true)
            return AnimatableValueSet(r, 3)
        }

        /**
         * resolveRefs is true, so resource references are followed to their final value. Null is
         * returned when the current theme does not define the attribute.
         */
        fun resolveThemeAttribute(context: Context, attr: Int): TypedValue? {
            val typedValue = TypedValue()
            return if (context.theme.resolveAttribute(attr, typedValue, true)) typedValue else null
        }

        /**
         * Fails fast with IllegalArgumentException when the theme lacks the attribute. The message
         * names the calling method and the attribute's resource name, which is looked up only on
         * that failure path.
         */
        fun requireThemeAttribute(context: Context, attr: Int, methodName: String): Int {
            val typedValue = this.resolveThemeAttribute(context, attr)
                ?: throw IllegalArgumentException(
                    String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        methodName,
                        context.resources.getResourceName(attr)
                    )
                )
            // The raw data word of the resolved value, such as a packed colour or a dimension
            // encoding, depending on the attribute's type.
            return typedValue.data
        }

        /**
         * Builds a two-layer sink: the inner layer writes to the socket's output stream, and the
         * outer layer wraps it. One SocketTimeout object is shared by both layers.
         */
        fun wrapSocketOutput(socket: Socket): SinkAdapter {
            val logger: Logger = OkioLogging.logger
            val timeout = SocketTimeout(socket)
            val outputStream = socket.getOutputStream()
            val sink = SinkAdapter(1, outputStream, timeout)
            return SinkAdapter(0, timeout, sink)
        }

        /**
         * If the action throws, the original cause is attached as suppressed before rethrowing.
         * The identity check avoids adding a throwable to itself, which Throwable.addSuppressed
         * rejects with IllegalArgumentException.
         */
        suspend fun invokeSuspendSafely(collector: EventCollector, action: com.inmobi.media.r2, cause: Throwable?) {
            try {
                action.invoke(collector, cause)
            } catch (th2: Throwable) {
                if (cause != null && cause !== th2) {
                    ExceptionUtils.addSuppressed(th2, cause)
                }
                throw th2
            }
        }

        fun setRingBufferSlot(buffer: Array<Any?>, index: Long, value: Any?) {
            // Masking with size minus 1 wraps the index only when the buffer length is a power of
            // two. Example: length 8 and index 13 give 13 and 7 = 5, the same as 13 mod 8.
            buffer[index.toInt() and (buffer.size - 1)] = value
        }

        /**
         * Wraps the sink in a buffered sink.
         */
        fun asBufferedSink(sink: DataSink): BufferedDataSink = BufferedDataSink(sink)

        /**
         * Wraps the source in a buffered source.
         */
        fun asBufferedSource(source: DataSource): BufferedDataSource = BufferedDataSource(source)

        fun wrapInputStream(stream: InputStream): SourceAdapter {
            val logger: Logger = OkioLogging.logger
            // Each call gets a fresh StreamTimeout for the stream source.
            return SourceAdapter(stream, StreamTimeout())
        }

        /**
         * Input counterpart of wrapSocketOutput: the socket source is wrapped again in an outer
         * layer that shares the same SocketTimeout.
         */
        fun wrapSocketInput(socket: Socket): SourceAdapter {
            val logger: Logger = OkioLogging.logger
            val timeout = SocketTimeout(socket)
            val inputStream = socket.getInputStream()
            val source = SourceAdapter(inputStream, timeout)
            return SourceAdapter(timeout, source)
        }

        /**
         * Reads wordSize bits at a time, most significant first. A group whose upper bits are all
         * ones or all zeros gets its lowest bit forced to the opposite value, so no emitted group
         * has all bits equal.
         */
        fun interleaveBits(bits: BitSequence, wordSize: Int): BitSequence {
            val result = BitSequence()
            val size = bits.size
            var index = 0

            // Mask of every bit except the lowest; for wordSize 6 this is 62, binary 111110.
            val b = (1 shl wordSize) - 2
            while (index < size) {
                var bitGroup = 0
                for (j in 0 until wordSize) {
                    val pos = index + j
                    // Positions past the end count as set bits
                    if (pos >= size || bits.get(pos)) {
                        bitGroup = bitGroup or (1 shl (wordSize - 1 - j))
                    }
                }
                // Example with wordSize 6: group 111111 is emitted as 111110. The index steps back
                // one, so the dropped last bit is read again as the first bit of the next group,
                // and the read position advances only 5.
                if (bitGroup and b == b) {
                    result.appendBits(bitGroup and b, wordSize)
                    index--
                } else if (bitGroup and b == 0) {
                    result.appendBits(bitGroup or 1, wordSize)
                    index--
                } else {
                    result.appendBits(bitGroup, wordSize)
                }

                index += wordSize
            }
            return result
        }

        fun openFileWriter(file: File): SinkAdapter {
            val logger: Logger = OkioLogging.logger
            // Append is false, so an existing file is truncated and a missing one is created. The
            // stream is opened here and is owned by the returned sink.
            val stream = FileOutputStream(file, false)
            return SinkAdapter(1, stream, StreamTimeout())
        }

        /**
         * Null becomes the shared JSON null instance; any other number becomes a literal whose
         * second argument is false.
         */
        fun wrapNumber(number: Number?): DisplayNamed = number.let {
            if (it == null) {
                JsonNullValue.INSTANCE
            } else {
                JsonLiteralValue(it, false)
            }
        }

        /**
         * Same as wrapNumber, except that a non-null string becomes a literal whose second
         * argument is true.
         */
        fun wrapString(s: String?): DisplayNamed = s.let {
            if (s == null) {
                JsonNullValue.INSTANCE
            } else {
                JsonLiteralValue(s, true)
            }
        }

        fun newSuspendedResult(size: Int): SharedEventFlow = SharedEventFlow(0, 0, OverflowStrategy.SUSPEND)

        /**
         * Accepts radix 2 to 36 inclusive, so 37 fails. The lambda builds the message only when
         * the check fails.
         */
        fun checkRadix(radix: Int) {
            require(
                2 <= radix && radix < 37
            ) {
                ErrorLogger.startMessage(radix, "radix ", " was not in valid range ").append(NumberRange(2, 36, 1))
                    .toString()
            }
        }

        /**
         * Sends one SDK record event named sesdk_record_log, built from the payload's name, id and
         * timestamp, with retry fixed at 0.
         */
        fun logTrackEvent(
            recordType: Int,
            message: String,
            payload: EventPayload,
            className: String,
            functionName: String
        ) {
            val app = TrackingSdk.instance.config()
            // Nothing is built or queued while the record-log switch is 0.
            if (app.recordLogSwitch == 0) return
            val eventName = payload.trackEventName
            val eventId = payload.eventId
            val eventTime = payload.ts

            // Yields -1 when the payload JSON is malformed or has no properties object. When
            // properties exist but lack _log_count, optInt yields 0 instead.
            val logCount = try {
                val propsJson = JSONObject(payload.eventData).optJSONObject("properties")
                if (Checks.isNotNull(propsJson))
                    propsJson.optInt("_log_count")
                else
                    -1
            } catch (_: JSONException) {
                -1
            }

            val j = buildLogJson(recordType, message, eventName, eventId, eventTime, logCount, className, functionName, 0)
            EventManager.instance.enqueue(
                TrackEvent(
                    TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD,
                    "sesdk_record_log",
                    null,
                    j
                )
            )
        }

        /**
         * Runs three independent try blocks. A JSONException in the first one reports the error
         * and returns early, which skips the distinct id and package type fields.
         */
        fun addDeviceIdentifiers(obj: JSONObject) {
            try {
                obj.put("_appkey", "")
                obj.put("_source_type", "sdk")
                val core = TrackingSdk.instance
                obj.put("_account_id", IdentityStore.accountId())
                obj.put("_visitor_id", IdentityStore.visitorId().replace("", ""))
                obj.put("_session_id", core.sessionId)
                obj.put("_uuid", PreInitStore.storedValue("UUID"))
                val options = core.options
                // The Android id and advertising ids are added only while device ids are not
                // disabled, and each advertising id only when it is non-empty.
                if (!options.disableDeviceIds) {
                    obj.put("_android_id", PreInitStore.value("android_id"))
                    val ai = core.advertisingIds()
                    if (Checks.isNotNull(ai)) {
                        val oaid = ai.oaid
                        if (Checks.isNotEmpty(oaid)) obj.put("_oaid", oaid)
                        val token = ai.gaid
                        if (Checks.isNotEmpty(token)) obj.put("_gaid", token)
                    }
                }
            } catch (e: JSONException) {
                TrackingSdk.instance.exceptionHandler().report(e)
                return
            }

            // The catch takes any Exception. A missing or non-Int distinctIdType fails the cast
            // before any put, so neither distinct id field is written.
            try {
                val map = DistinctIdReset.getDistinctIdMap()
                val did = map["distinctId"] as String?
                val didType = map["distinctIdType"] as Int
                if (Checks.isNotEmpty(did)) {
                    // The distinct id is stored without leading or trailing whitespace.
                    obj.put("_distinct_id", did!!.trim())
                    obj.put("_distinct_id_type", didType)
                }
            } catch (e: Exception) {
                TrackingSdk.instance.exceptionHandler().report(e)
            }

            try {
                obj.put("_package_type", 2)
            } catch (e: JSONException) {
                TrackingSdk.instance.exceptionHandler().report(e)
            }
        }

        /**
         * Same record as logTrackEvent but takes a TrackEvent directly. When the event is null,
         * its fields fall back to "", "", -1 and -1. Any exception, including one from enqueueing,
         * is reported rather than thrown.
         */
        fun trackLogRecord(
            recordType: Int,
            message: String,
            event: TrackEvent?,
            className: String,
            functionName: String,
            retry: Int
        ) {
            try {
                val app = TrackingSdk.instance.config()
                if (app.recordLogSwitch == 0) return

                val j = buildLogJson(
                    type = recordType, msg = message,
                    eventName = if (Checks.isNotNull(event)) event!!.eventName else "",
                    eventId = if (Checks.isNotNull(event)) event!!.eventId else "",
                    eventTime = if (Checks.isNotNull(event)) event!!.eventTime else -1L,
                    logCount = if (Checks.isNotNull(event)) event!!.logCount else -1,
                    className = className, functionName = functionName,
                    retry = retry
                )
                EventManager.instance.enqueue(
                    TrackEvent(
                        TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD,
                        "sesdk_record_log",
                        null,
                        j
                    )
                )
            } catch (e: Exception) {
                TrackingSdk.instance.exceptionHandler().report(e)
            }
        }

        /**
         * Any JSONException is swallowed, so the object is returned holding whichever keys were
         * put before the failure.
         */
        fun buildLogJson(
            type: Int,
            msg: String,
            eventName: String,
            eventId: String,
            eventTime: Long,
            logCount: Int,
            className: String,
            functionName: String,
            retry: Int
        ): JSONObject {
            val logJson = JSONObject()
            try {
                logJson.put("user_appkey", TrackingSdk.instance.appKey)
                logJson.put("record_type", type)
                logJson.put("record_msg", msg)
                logJson.put("event_name", eventName)
                logJson.put("event_id", eventId)
                logJson.put("event_time", eventTime)
                logJson.put("log_count", logCount)
                logJson.put("class_name", className)
                logJson.put("function_name", functionName)
                // The three install values come from preferences and default to false, false and 0
                // when they were never stored.
                logJson.put(
                    "install_insert",
                    PreInitStore.prefs.getBoolean("install_insert", false)
                )
                logJson.put(
                    "install_send",
                    PreInitStore.prefs.getBoolean("install_send", false)
                )
                logJson.put(
                    "install_state",
                    PreInitStore.prefs.getInt("install_state", 0)
                )
                logJson.put("retry", retry)
            } catch (e: JSONException) {
            }
            return logJson
        }

        /**
         * Adding 0.5 before truncating rounds to the nearest pixel. Example: 10 dp at density
         * 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26. A null context yields 0.
         */
        fun dpToPx(context: Context?, dp: Float): Int {
            return context?.let {
                (dp * it.resources.displayMetrics.density + 0.5f).toInt()
            } ?: 0
        }

        /**
         * Returns null when no system app offers the emoji font provider action, or when the
         * provider's package cannot be found for signature lookup.
         */
        fun createEmojiConfig(context: Context): FontEmojiConfig? {
            // API level 28 and above use the P-specific helper to read package signatures; older
            // levels use the base helper.
            val signatureCheckoutUtil: SignatureCheckoutUtil = if (Build.VERSION.SDK_INT >= 28) {
                SignatureCheckoutUtilImplementationP()
            } else {
                SignatureCheckoutUtil()
            }
            val packageManager: PackageManager = context.packageManager
            ArgumentChecks.checkNotNull(packageManager, "Package manager required to locate emoji font provider")

            val emojiProviders: List<ResolveInfo> = packageManager.queryIntentContentProviders(
                Intent("androidx.content.action.LOAD_EMOJI_FONT"),
                0
            )
            var providerInfo: ProviderInfo? = null
            for (resolveInfo in emojiProviders) {
                // Matches without provider details are skipped.
                val providerInfo2: ProviderInfo = resolveInfo.providerInfo ?: continue
                val applicationInfo = providerInfo2.applicationInfo
                // Only a provider from a system app is accepted
                if (applicationInfo != null &&
                    applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM
                ) {
                    providerInfo = providerInfo2
                    break
                }
            }

            val fontProviderConfig: FontRequest? = if (providerInfo == null) {
                null
            } else {
                try {
                    val authority = providerInfo.authority
                    val providerPackage = providerInfo.packageName
                    val certificates: Array<Signature> = signatureCheckoutUtil.getSignatures(
                        packageManager,
                        providerPackage
                    )
                    // Every signature's bytes go into one set, and the request is given a list
                    // holding just that set.
                    val signatureSet: MutableList<ByteArray> = ArrayList()
                    for (i in certificates.indices) {
                        val byteArray: ByteArray = certificates[i].toByteArray()
                        signatureSet.add(byteArray)
                    }
                    FontRequest(
                        authority, providerPackage,
                        "emojicompat-emoji-font", listOf(signatureSet)
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    // A missing provider package is logged and turned into null instead of
                    // throwing.
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            }

            return fontProviderConfig?.let {
                FontEmojiConfig(FontLoaderImpl(context, it))
            }
        }

        /**
         * Compares uppercase forms first, then the lowercase forms of those uppercase letters.
         * This catches pairs such as U+0130 and 'i': their uppercase forms differ, but both
         * lowercase to 'i'.
         */
        fun charsEqualIgnoreCase(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) return true
            if (!ignoreCase) return false
            val uppercaseChar1 = first.uppercaseChar()
            val uppercaseChar2 = second.uppercaseChar()

            return uppercaseChar1 == uppercaseChar2 || uppercaseChar1.lowercaseChar() == uppercaseChar2.lowercaseChar()
        }

        /**
         * The message names the element's class as resolved by ClassLookup, followed by the
         * expected kind.
         */
        fun throwInvalidElement(element: AbstractEmptyBase, expected: String): Nothing =
            throw IllegalArgumentException("Element ${ClassLookup.forClass(element::class.java)} is not a $expected")

        /**
         * Packs the bits into words of wordSize bits and fills the rest with check words from the
         * encoder. Leading zero bits then pad the output to exactly totalBits.
         */
        fun encodeBitsAsWords(bits: BitSequence, totalBits: Int, wordSize: Int): BitSequence {
            val totalTokens = bits.size / wordSize
            // An unsupported word size throws before any bits are read.
            val encoder = ErrorCorrectionEncoder(when (wordSize) {
                4 -> GaloisField.PARAM
                6 -> GaloisField.DATA_6
                8 -> GaloisField.DATA_8
                10 -> GaloisField.DATA_10
                12 -> GaloisField.DATA_12
                else -> throw IllegalArgumentException("Unsupported word size $wordSize")
            })
            // Example: totalBits 100 and wordSize 6 give 16 words. With 60 input bits, the first
            // 10 words hold data and 6 are filled as check words.
            val valuesLength = totalBits / wordSize
            val words = IntArray(valuesLength)
            val totalNibbles = bits.size / wordSize

            // Input bits beyond the last whole word are ignored.
            for (index in 0 until totalNibbles) {
                var nibble = 0
                for (j in 0 until wordSize) {
                    val bitIndex = index * wordSize + j
                    nibble = nibble or (if (bits.get(bitIndex)) (1 shl (wordSize - j - 1)) else 0)
                }
                words[index] = nibble
            }

            encoder.encode(valuesLength - totalTokens, words)
            // Remainder padding: in the example, 100 mod 6 = 4 zero bits, then 16 words of 6 bits,
            // giving 100 bits in total.
            val ecBitCount = totalBits % wordSize
            val outBits = BitSequence()
            outBits.appendBits(0, ecBitCount)

            for (word in words) {
                outBits.appendBits(word, wordSize)
            }
            return outBits
        }

        /**
         * A stored sub_guide_type of 1 yields the bottom dialog tagged 1, and any other value
         * yields the other dialog tagged 2. Both get the same listeners and source.
         */
        fun createSubGuide(
            from: String,
            onConfirm: BannerListener,
            onDismiss: BannerListener
        ): BaseBindingDialog<*> {
            return try {
                val repo = NotifyGateUtil.instance
                val type = BuildConfig.instance().getLong("sub_guide_type")
                if (type == 1L) {
                    AppLogger.log("generate guide ui type 1", "SUB_GUIDE")
                    BottomSubGuideDialog().also {
                        it.onDismiss = onDismiss
                        it.onConfirm = onConfirm
                        it.from = from
                        it.guideType = 1
                    }
                } else {
                    AppLogger.log("generate guide ui type 2", "SUB_GUIDE")
                    SubGuideDialog().also {
                        it.onDismiss = onDismiss
                        it.onConfirm = onConfirm
                        it.from = from
                        it.guideType = 2
                    }
                }
            } catch (th: Throwable) {
                // The exception's message is logged only when one can be extracted from the
                // failure result.
                val exception = ResultBox.exceptionOf(ResultFactory.failureOf(th))
                if (exception != null) {
                    LogFormat.logJoined("generate failure ", exception.message, "SUB_GUIDE")
                }
                // If anything goes wrong, use default
                AppLogger.log("generate failure create default guide ui type 1", "SUB_GUIDE")
                BottomSubGuideDialog().also {
                    it.onDismiss = onDismiss
                    it.onConfirm = onConfirm
                    it.from = from
                    it.guideType = 1
                }
            }

        }

        /**
         * Case-insensitive: "TRUE" gives true and "False" gives false, while anything else, such
         * as "yes" or "1", gives null.
         */
        fun parseBooleanOrNull(value: DisplayNamed): Boolean? {
            val content = value.getDisplayName()
            return when {
                content.equals("true", ignoreCase = true) -> true
                content.equals("false", ignoreCase = true) -> false
                else -> null
            }
        }

        /**
         * On a JSONException the error is reported and the partly filled object is returned.
         */
        fun buildDeviceInfoJson(event: TrackEvent): JSONObject {
            val context = TrackingSdk.instance.context
            val trackObject = JSONObject()
            try {
                trackObject.put("_language", Locale.getDefault().language)
                trackObject.put("_locale", DistinctIdReset.getLocaleString())
                trackObject.put("_time_zone", DistinctIdReset.getTimeZoneOffset())
                trackObject.put("_log_count", event.logCount)
                trackObject.put("_manufacturer", PreInitStore.value("manufacturer"))
                trackObject.put("_platform", 1)
                trackObject.put("_os_version", PreInitStore.value("os_version"))
                trackObject.put("_screen_height", DistinctIdReset.getScreenHeight(context))
                trackObject.put("_screen_width", DistinctIdReset.getScreenWidth(context))
                // Falls back to a density of 0 when there is no context.
                trackObject.put("_density", (context?.resources?.displayMetrics?.density ?: 0.0f).toDouble())
                trackObject.put("_device_model", PreInitStore.value("device_modle"))
                // Device type 2 marks a tablet, and 1 marks any other device.
                trackObject.put("_device_type", if (DistinctIdReset.isTablet(context)) 2 else 1)
                trackObject.put("_network_type", ViewExt.networkType(context))
                trackObject.put("_app_version", DistinctIdReset.getVersionName(context))
                trackObject.put("_app_version_code", DistinctIdReset.getVersionCode(context).toString())
                trackObject.put("_package_name", context?.packageName)
                trackObject.put("_app_name", DistinctIdReset.getAppLabel(context))
                trackObject.put("_lib", 1)
                trackObject.put("_lib_version", "1.2.7.8")
                // Keyed by the event's own name, so an event name that was never stored reads as
                // true.
                trackObject.put(
                    "_is_first_time",
                    PreInitStore.prefs.getBoolean(event.eventName, true)
                )
                trackObject.put(
                    "_is_first_day",
                    PreInitStore.prefs.getBoolean("is_frist_day", true)
                )
            } catch (e: JSONException) {
                TrackingSdk.instance.exceptionHandler().report(e)
            }
            return trackObject
        }

        /**
         * Returns true only when the error has a cause and its message contains "getsockname
         * failed". A missing cause or message gives false.
         */
        fun isSockNameFailure(e: AssertionError): Boolean {
            val message: String?
            val logger: Logger = OkioLogging.logger

            return if (e.cause != null) {
                message = e.message
                if (message != null) {
                    TextMatch.contains(message, "getsockname failed", false)
                } else {
                    false
                }
            } else {
                false
            }
        }

        /**
         * Draws square rings at distances 0, 2, 4 and so on below size around center, setting all
         * four edges of each ring. Six extra cells are then set just outside the rings, at
         * distance size.
         */
        fun setAlignmentPattern(matrix: BitGrid, center: Int, size: Int) {
            var ring = 0
            while (ring < size) {
                var high = center - ring
                val low = center - ring
                var pos = high
                while (true) {
                    // Each ring spans center minus ring to center plus ring. Example: center 10
                    // with ring 2 sets every cell on the border of the square from 8 to 12.
                    high = center + ring
                    if (pos > high) break
                    matrix.set(pos, low)
                    matrix.set(pos, high)
                    matrix.set(low, pos)
                    matrix.set(high, pos)
                    pos++
                }
                ring += 2
            }
            // Example: center 10 and size 5 set cells (5,5), (6,5), (5,6), (15,5), (15,6) and
            // (15,14), in set's argument order.
            val corner = center - size
            matrix.set(corner, corner)
            val next = corner + 1
            matrix.set(next, corner)
            matrix.set(corner, next)
            val opposite = center + size
            matrix.set(opposite, corner)
            matrix.set(opposite, next)
            matrix.set(opposite, opposite - 1)
        }

    }

    /**
     * Does nothing by default; override it to react when a view is captured.
     */
    open fun onViewCaptured(pointerId: Int, view: View) {}
    abstract fun onEdgeTouched(edge: Int)
    abstract fun onViewDragged(left: Int, top: Int, view: View)
    abstract fun onViewReleased(view: View, xVelocity: Float, yVelocity: Float)
    abstract fun tryCaptureView(pointerId: Int, view: View): Boolean
    abstract fun clampViewPositionHorizontal(left: Int, view: View): Int
    abstract fun clampViewPositionVertical(top: Int, view: View): Int
    /**
     * Both drag ranges default to 0 unless a subclass overrides them; the vertical one takes no
     * view.
     */
    open fun getViewHorizontalDragRange(view: View): Int = 0
    open fun getViewVerticalDragRange(): Int = 0

}
