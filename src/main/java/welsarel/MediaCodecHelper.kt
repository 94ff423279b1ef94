/*
 * Groups unrelated static helpers in the companion of an abstract class whose abstract members are
 * text-field operations. They cover media-type parsing, a table lookup of AC-3 frame lengths,
 * unwrapping nested sources, finding the pinyin initial of a GB2312 character, listing HEVC
 * decoder levels, mapping TLS names and reporting type mismatches. They also pick one of six
 * encoding modes by per-character cost, emit timed cues from an event list around a start time,
 * and report illegal characters. Only the lookup tables are shared: sampleRates, bitrates and
 * frameSizes feed computeFrameLength, and gbkCodeBounds with pinyinInitials feed toPinyinInitial.
 */
package welsarel

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.text.InputFilter
import android.text.method.TransformationMethod
import java.io.UnsupportedEncodingException
import java.util.HashSet
import java.util.Locale
import org.json.JSONArray
import kotlin.math.ceil

/**
 * Subclasses supply the abstract text-field operations; the companion helpers below need no
 * instance.
 */
abstract class MediaCodecHelper {
    abstract fun clearText()

    abstract fun isEditable(): Boolean

    abstract fun setAllCaps(z: Boolean)

    abstract fun setCursorVisible(z: Boolean)

    abstract fun setFilters(inputFilterArr: Array<InputFilter>): Array<InputFilter>

    abstract fun setFocusable(z: Boolean)

    abstract fun setMaxLength(i: Int)

    abstract fun setSingleLine(z: Boolean)

    abstract fun setTransformationMethod(transformationMethod: TransformationMethod?): TransformationMethod?

    companion object {
        @JvmStatic
        fun parseMediaTypeOrNull(mediaType: String): MediaType? {
            // Turns only IllegalArgumentException into null; the parsing itself is left to
            // parseMediaType.
            return try {
                parseMediaType(mediaType)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        /**
         * Parses a media type such as `text/plain; charset=utf-8`.
         * Throws [IllegalArgumentException] if the string is not well formed.
         */
        @JvmStatic
        fun parseMediaType(mediaType: String): MediaType {
            // lookingAt anchors at the start but does not need the whole string to match, so the
            // parameters after type/subtype are parsed separately below.
            val typeSubtype = MediaType.TYPE_SUBTYPE.matcher(mediaType)
            if (!typeSubtype.lookingAt()) {
                throw IllegalArgumentException("No subtype found for: \"$mediaType\"")
            }
            // Locale.US keeps case mapping independent of the device locale, such as the Turkish
            // dotted and dotless i.
            val type = typeSubtype.group(1).lowercase(Locale.US)
            val subtype = typeSubtype.group(2).lowercase(Locale.US)

            // Holds names and values flat and alternating, so index 2k is a name and 2k+1 is its
            // value.
            val parameters = ArrayList<String>()
            val parameter = MediaType.PARAMETER.matcher(mediaType)

            // s marks where the next parameter must begin; region limits each match to the text
            // from s onward, and any gap makes lookingAt fail and throw.
            var s = typeSubtype.end()
            while (s < mediaType.length) {
                parameter.region(s, mediaType.length)
                if (!parameter.lookingAt()) {
                    throw IllegalArgumentException(
                        "Parameter is not formatted correctly: \"" +
                                mediaType.substring(s) + "\" for: \"$mediaType\""
                    )
                }

                val name = parameter.group(1)
                // A match with no name group consumes text but adds no parameter.
                if (name == null) {
                    s = parameter.end()
                    continue
                }

                // The value comes from group 2, or from group 3 when group 2 is absent; single
                // quotes are stripped only when something lies between them, so 'utf-8' becomes
                // utf-8 while '' stays as it is.
                var value = parameter.group(2)
                if (value == null) {
                    value = parameter.group(3)
                } else if (value.startsWith("'") && value.endsWith("'") && value.length > 2) {
                    value = value.substring(1, value.length - 1)
                }

                parameters.add(name)
                parameters.add(value)

                s = parameter.end()
            }

            // The MediaType keeps the original string, the lowercased type and subtype, and the
            // flat name/value array.
            return MediaType(mediaType, type, parameters.toTypedArray())
        }

        @JvmStatic
        fun computeFrameLength(ac3SampleRateIntCode: Int, ac3BitrateIndex: Int): Int {
            // Two consecutive bitrate indices share one table row, so index 0..37 maps to rows
            // 0..18; codes outside 0..2 or rows past 18 give -1.
            val i = ac3BitrateIndex / 2
            if (ac3SampleRateIntCode in 0..2 && ac3BitrateIndex >= 0 && i < 19) {
                val rate = sampleRates[ac3SampleRateIntCode]
                // For 44100 the odd index adds one before doubling: code 1 with index 5 gives row
                // 2, (1 + 104) * 2 = 210. Otherwise the bitrate is scaled, for example code 0 with
                // index 8 gives 64 * 4 = 256.
                return if (rate == 44100) {
                    (ac3BitrateIndex % 2 + frameSizes[i]) * 2
                } else {
                    val bitrate = bitrates[i]
                    if (rate == 32000) {
                        bitrate * 6
                    } else {
                        bitrate * 4
                    }
                }
            }
            return -1
        }

        @JvmStatic
        fun getInnerSource(wrapper: SourceWrapper): CombinedSeekListener? {
            // Follows DelegatingSource links recursively until a DirectSource yields its listener;
            // any other wrapper type gives null.
            return when (wrapper) {
                is DirectSource -> wrapper.listener
                is DelegatingSource -> getInnerSource(wrapper.source)
                else -> null
            }
        }

        /**
         * 获取一个汉字拼音首字母，按 GB2312 区位码范围查表。
         */
        @JvmStatic
        fun toPinyinInitial(c: Char): Char? {
            // getBytes with a charset name declares UnsupportedEncodingException, which is logged
            // and turned into null.
            val bytes = try {
                // 将这个字符使用GBK编码变成数组， 如果是标点符号或是数字， 则bytes长度为一
                // 汉字的话， bytes长度为2， 并且bytes[0]是负数
                (c.toString() as java.lang.String).getBytes("GBK") //转成字节数组，然后转成国标码。
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                return null
            }

            // 如果不是汉字
            if (bytes[0] < 128 && bytes[0] > 0) return null

            // 获得区码（按字节运算）
            val area: Int = (bytes[0] - 0xa0).toByte().toInt() //得到区码
            // Subtracting 0xa0 and truncating to a byte turns the signed GBK byte into a row
            // number: byte 0xB0 is -80, -80 - 160 = -240, and as a byte that is 16.
            val code: Int = (bytes[1] - 0xa0).toByte().toInt() //得到位码
            // With row 16 and position 1, hop is 1601, the first bound, which maps to 'a'.
            val hop: Int = area * 100 + code // 汉字区位码

            // The 24 bounds form 23 half-open intervals [bounds[i], bounds[i+1]), one per initial;
            // a hop below 1601 or from 5600 up matches none and gives '-'.
            for (i in 0..22) {
                if (hop >= gbkCodeBounds[i] && hop < gbkCodeBounds[i + 1]) {
                    return pinyinInitials[i]
                }
            }
            //  未匹配到，视为特殊字符
            return '-'
        }

        // Must stay ascending and hold exactly one more entry than pinyinInitials, since
        // toPinyinInitial reads bounds[i + 1] for i up to 22.
        @JvmField
        val gbkCodeBounds = intArrayOf(
            1601, 1637,
            1833, 2078, 2274,
            2302, 2433, 2594, 2787,
            3106, 3212, 3472,
            3635, 3722, 3730, 3858,
            4027, 4086, 4390,
            4558, 4684, 4925,
            5249, 5600
        )

        // The 23 initials skip i, u and v; entry i belongs to the interval that starts at
        // gbkCodeBounds[i].
        @JvmField
        val pinyinInitials = charArrayOf(
            'a', 'b', 'c', 'd', 'e',
            'f', 'g', 'h', 'j', 'k',
            'l', 'm', 'n', 'o', 'p',
            'q', 'r', 's', 't', 'w',
            'x', 'y', 'z'
        )

        /**
         * 获取支持的 HEVC 解码器 Level 名称列表
         */
        @JvmStatic
        fun getHevcProfileNames(): JSONArray {
            // The set removes level names repeated across decoders, so the JSON order follows
            // HashSet iteration and is not guaranteed to be stable.
            val supportedHevcLevels = HashSet<String>()
            val mediaCodecInfos = MediaCodecList(MediaCodecList.ALL_CODECS)
            for (codecInfo in mediaCodecInfos.codecInfos) {
                // Only decoders count, and on Q and later alias entries are skipped so one codec
                // is not counted twice; isAlias exists only from that API level.
                if (codecInfo.isEncoder) continue

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && codecInfo.isAlias) continue

                for (type in codecInfo.supportedTypes) {
                    // The type comparison is exact and case-sensitive.
                    if (type != "video/hevc") continue

                    val capabilitiesForType = codecInfo.getCapabilitiesForType("video/hevc")
                    if (capabilitiesForType != null) {
                        for (item in capabilitiesForType.profileLevels) {
                            val level = item.level
                            var levelTag = level.toString()
                            // Replaces the number with the name of the first public int constant
                            // containing "HEVC" and "Level" whose value equals it, in field order.
                            // With no match the decimal number is kept.
                            val staticFields = MediaCodecInfo.CodecProfileLevel::class.java.fields
                            for (field in staticFields) {
                                val name = field.name
                                if (field.type != Int::class.javaPrimitiveType) continue
                                if (!name.contains("HEVC") || !name.contains("Level")) continue
                                // A field whose value cannot be read is skipped, and the search
                                // continues with the next field.
                                try {
                                    val value = field.getInt(null)
                                    if (value == level) {
                                        levelTag = name
                                        break
                                    }
                                } catch (e: IllegalAccessException) {
                                }
                            }
                            supportedHevcLevels.add(levelTag)
                        }
                    }
                }
            }
            val jsonArray = JSONArray()
            for (s: String in supportedHevcLevels) {
                jsonArray.put(s)
            }
            return jsonArray
        }

        @JvmStatic
        fun tlsVersionOf(javaName: String): TlsVersion {
            // Only these exact, case-sensitive Java protocol names are accepted; any other string
            // throws IllegalArgumentException.
            when (javaName) {
                "TLSv1.3" -> return TlsVersion.TLS_1_3

                "TLSv1.2" -> return TlsVersion.TLS_1_2

                "TLSv1.1" -> return TlsVersion.TLS_1_1

                "TLSv1" -> return TlsVersion.TLS_1_0

                "SSLv3" -> return TlsVersion.SSL_3_0

                else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
            }
        }

        // Ends by reporting the value's class name against the expected type; does not return normally.
        @JvmStatic
        fun assertInstanceOf(ref: PropertyRef, scope: ScopeHolder, value: Any) {
            scope.module()
            val expectedType = ref.type
            // When the value does match, checkArity(1, null) runs first; if that call returns, the
            // mismatch report below is still reached.
            if (TypeChecker.javaClassOf(expectedType).isInstance(value)) {
                ErrorThrower.checkArity(1, null)
            }
            val badValueType = ClassLookup.kotlinClassOf(value.javaClass)
            // When simpleName() gives null, the class's toString() is used as the name.
            val className = badValueType.simpleName() ?: badValueType.toString()
            Assertions.throwNotRegistered(className, expectedType)
        }

        @JvmField
        val channelCounts = intArrayOf(1, 2, 3, 6)

        // Indexed by the sample-rate code 0..2 in computeFrameLength, which checks 44100 and 32000
        // and treats the remaining rate as the default.
        @JvmField
        val sampleRates = intArrayOf(48000, 44100, 32000)

        @JvmField
        val lowSampleRates = intArrayOf(24000, 22050, 16000)

        @JvmField
        val mpegChannelCounts = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)

        // 19 entries, one per pair of bitrate indices; must match frameSizes in length, since both
        // share the row bound i < 19.
        @JvmField
        val bitrates = intArrayOf(
            32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
        )

        // Row values used for the 44100 rate, where they are doubled after the odd-index
        // adjustment.
        @JvmField
        val frameSizes = intArrayOf(
            69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393
        )

        // Starts null; as a @JvmField var it is a plain static field that Java callers can read
        // and replace.
        @JvmField
        var holder: TlsSpecHolder? = null

        // A fixed holder with all three arguments null.
        @JvmField
        val emptyInfo = TlsSpecHolder(null, null, null)

        // 逐字符累计 6 种模式的代价，返回代价最低的模式编号 (0-5)
        @JvmStatic
        fun computeLineBreak(v: CharSequence, j: Int, nextLine: Int): Int {
            // At or past the end of the text the current mode is kept.
            if (j >= v.length) return nextLine

            var tmpCounts: FloatArray
            // Mode 0 starts with all others costing at least one unit. For any other current mode
            // everything starts one unit higher and only that mode is zeroed, so nextLine must be
            // 0..5.
            when (nextLine) {
                0 -> {
                    tmpCounts = floatArrayOf(0f, 1f, 1f, 1f, 1f, 1.25f)
                }
                else -> {
                    tmpCounts = floatArrayOf(1f, 2f, 2f, 2f, 2f, 2.25f)
                    tmpCounts[nextLine] = 0f
                }
            }
            // cpi counts the characters consumed from j; the loop ends only through a return or
            // through the break into mode 5.
            var cpi = 0
            while (true) {
                // At the end of the text mode 0 wins whenever it ties for the lowest cost.
                // Otherwise a single lowest mode among 5, 4, 2 and 3 is chosen in that order, and
                // any remaining tie falls back to mode 1.
                if (j + cpi == v.length) {
                    val flags = ByteArray(6)
                    val counts = IntArray(6)
                    val min = minCostIndex(tmpCounts, counts, flags)
                    var minCount = 0
                    for (k in 0 until 6) {
                        minCount += flags[k]
                    }
                    if (counts[0] == min) {
                        return 0
                    }
                    if (minCount == 1 && flags[5] > 0) return 5
                    if (minCount == 1 && flags[4] > 0) return 4
                    if (minCount == 1 && flags[2] > 0) return 2
                    if (minCount == 1 && flags[3] > 0) return 3
                    return 1
                }

                val ch = v[j + cpi]
                cpi++

                // 模式 0
                if (isAsciiDigit(ch)) { // 数字
                    // Digits cost half a unit in mode 0, so two digits share one unit.
                    tmpCounts[0] += 0.5f
                } else if (isDoubleByte(ch)) {
                    // A non-digit first rounds up any half unit left by a lone digit: after one
                    // digit (0.5) a letter brings the cost to ceil(0.5) + 1 = 2.
                    tmpCounts[0] = ceil(tmpCounts[0]) + 2f
                } else {
                    tmpCounts[0] = ceil(tmpCounts[0]) + 1f
                }

                // 模式 1
                if (ch == ' ' // 空格
                    || ch in '0'..'9' // 数字
                    || ch in 'A'..'Z' // 大写
                ) {
                    // Characters in the mode's set cost 2/3 of a unit, others 4/3, and 0x80..0xFF
                    // characters 8/3; modes 1 and 2 differ only in using uppercase or lowercase.
                    tmpCounts[1] += 0.6666667f
                } else if (isDoubleByte(ch)) {
                    tmpCounts[1] += 2.6666667f
                } else {
                    tmpCounts[1] += 1.3333334f
                }

                // 模式 2
                if (ch == ' ' // 空格
                    || ch in '0'..'9' // 数字
                    || ch in 'a'..'z' // 小写
                ) {
                    tmpCounts[2] += 0.6666667f
                } else if (isDoubleByte(ch)) {
                    tmpCounts[2] += 2.6666667f
                } else {
                    tmpCounts[2] += 1.3333334f
                }

                // 模式 3
                if (isUpperOrSeparator(ch)) { // 大写字母或常用分隔符
                    // Outside its set mode 3 is the most expensive of modes 1 to 3, at 10/3 units,
                    // or 13/3 for 0x80..0xFF.
                    tmpCounts[3] += 0.6666667f
                } else if (isDoubleByte(ch)) {
                    tmpCounts[3] += 4.3333335f
                } else {
                    tmpCounts[3] += 3.3333333f
                }

                // 模式 4
                if (ch >= ' ' && ch <= '^') { // 一般字符集
                    // Mode 4's cheap set is the range from space to '^', at 3/4 of a unit each.
                    tmpCounts[4] += 0.75f
                } else if (isDoubleByte(ch)) {
                    tmpCounts[4] += 4.25f
                } else {
                    tmpCounts[4] += 3.25f
                }

                // 模式 5
                tmpCounts[5] += 1f

                if (cpi < 4) continue // 至少读取4个字符后再判断

                // From mode 0 with text "1234": mode 0 rounds to 2; modes 1 to 4 round to 4 (3.67
                // or 4.0); mode 5 is 5.25, which rounds to 6. Mode 0 is strictly lowest, so 0 is
                // returned.
                val counts = IntArray(6)
                val flags = ByteArray(6)
                minCostIndex(tmpCounts, counts, flags)
                var minCount = 0
                for (k in 0 until 6) {
                    minCount += flags[k]
                }
                val count0 = counts[0]
                val count5 = counts[5]
                if (count0 < count5 && count0 < counts[1] && count0 < counts[2] && count0 < counts[3] && count0 < counts[4]) {
                    return 0
                }
                // Once mode 5 is cheaper than mode 0 the loop breaks and 5 is returned at the end.
                if (count5 < count0) {
                    break
                }
                val flag1 = flags[1]
                val flag2 = flags[2]
                val flag3 = flags[3]
                val flag4 = flags[4]
                // No mode from 1 to 4 ties for the minimum, so the minimum lies only with modes 0
                // and 5, and mode 5 is chosen.
                if (flag1 + flag2 + flag3 + flag4 == 0) {
                    return 5
                }
                // A single cheapest mode is taken in the order 4, 2, 3; mode 1 is settled below
                // with a one-unit margin.
                if (minCount == 1 && flag4 > 0) return 4
                if (minCount == 1 && flag2 > 0) return 2
                if (minCount == 1 && flag3 > 0) return 3

                val count1 = counts[1]
                val count1Plus = count1 + 1
                // Mode 1 must beat modes 0, 5, 4 and 2 by more than one unit, and mode 3 is
                // compared without that margin.
                if (count1Plus < count0 && count1Plus < count5 && count1Plus < counts[4] && count1Plus < counts[2]) {
                    val count3 = counts[3]
                    if (count1 < count3) {
                        return 1
                    }
                    // On a tie with mode 3, later characters decide: the first '\r', '*' or '>'
                    // picks mode 3, and the first character outside mode 3's set, or the end of
                    // the text, picks mode 1.
                    if (count1 == count3) {
                        // 查看后续字符是否出现分隔符
                        for (i in j + cpi + 1 until v.length) {
                            val next = v[i]
                            if (next == '\r' || next == '*' || next == '>') {
                                return 3
                            }
                            if (!isUpperOrSeparator(next)) {
                                return 1
                            }
                        }
                        return 1
                    }
                }
            }

            return 5
        }

        // 对每项代价向上取整，并标记取得最小值的项
        @JvmStatic
        fun minCostIndex(array: FloatArray, levelArray: IntArray, flag: ByteArray): Int {
            // Rounds each cost up into levelArray and marks every entry equal to the lowest
            // rounded value. The marks are cleared whenever a lower value appears, so costs 2.0,
            // 3.7, 1.2 give levels 2, 4, 2 and flags 1, 0, 1.
            flag.fill(0)
            var min = Int.MAX_VALUE

            for (i in 0 until 6) {
                levelArray[i] = ceil(array[i]).toInt()

                if (min > levelArray[i]) {
                    flag.fill(0)
                    min = levelArray[i]
                }

                if (min == levelArray[i]) {
                    flag[i]++
                }
            }

            return min
        }

        @JvmStatic
        fun isAsciiDigit(c: Char): Boolean {
            return c >= '0' && c <= '9'  // 数字
        }

        @JvmStatic
        fun isDoubleByte(c: Char): Boolean {
            // Characters above 0xFF are outside this range, so every mode charges them its plain
            // "other" cost.
            return c >= '\u0080' && c <= '\u00ff' // 扩展 ASCII 字符 (0x80-0xFF)
        }

        @JvmStatic
        fun isUpperOrSeparator(c: Char): Boolean {
            // This is mode 3's cheap set, also used by the lookahead that settles a tie between
            // modes 1 and 3.
            return (c == ' '  // 空格
                || c == '\r'  // 回车
                || c in '0'..'9'  // 数字
                || c in 'A'..'Z'  // 大写
                || c == '*'  // 分隔符
                || c == '>') // 分隔符
        }

        @JvmStatic
        fun emitCue(eventList: CueEventList, i: Int, consumer: CueConsumer) {
            // A cue lasts from its own event time to the next one, so a non-empty cue at the last
            // event throws IllegalStateException.
            val cueTime = eventList.getEventTime(i)
            val cueTexts = eventList.getCues(cueTime)
            if (!cueTexts.isEmpty()) {
                if (i == eventList.getEventTimeCount() - 1) {
                    throw IllegalStateException()
                }
                // With event times 0, 500 and 1200, index 1 gives a duration of 700; a zero or
                // negative gap emits nothing.
                val cueDuration = eventList.getEventTime(i + 1) - eventList.getEventTime(i)
                if (cueDuration > 0) {
                    val cue = CueEvent(cueTexts, cueTime, cueDuration)
                    consumer.accept(cue)
                }
            }
        }

        @JvmStatic
        fun emitCues(eventList: CueEventList, state: CueState, consumer: CueConsumer) {
            // startIndex is always 0, so a second pass, when it runs, starts at the first event.
            var startIndex = 0
            var eventIndex: Int
            // -9223372036854775807L marks an unset time
            if (state.timestamp == -9223372036854775807L) {
                eventIndex = 0
            } else {
                // -1 means no event lies after the timestamp, so the index is set past the end and
                // the forward pass emits nothing.
                eventIndex = eventList.getNextEventTimeIndex(state.timestamp)
                if (eventIndex == -1) {
                    eventIndex = eventList.getEventTimeCount()
                }

                // Step back if the previous event lies exactly at the start time.
                if (eventIndex > 0 && eventList.getEventTime(eventIndex - 1) == state.timestamp) {
                    eventIndex--
                }
            }

            // Set when the cue active at the start time is split: the part after the timestamp is
            // emitted now and the earlier part last.
            var hasOverlappingCue = false
            // Emit the part of the cue active at the start time that lies before the next event.
            if (state.timestamp != -9223372036854775807L && eventIndex < eventList.getEventTimeCount()) {
                val cueTexts = eventList.getCues(state.timestamp)
                val cueTime = eventList.getEventTime(eventIndex)
                if (!cueTexts.isEmpty()) {
                    if (state.timestamp < cueTime) {
                        val cue = CueEvent(cueTexts, state.timestamp, cueTime - state.timestamp)
                        consumer.accept(cue)
                        hasOverlappingCue = true
                    }
                }
            }

            // Forward pass from the start position to the end of the list.
            for (i in eventIndex until eventList.getEventTimeCount()) {
                emitCue(eventList, i, consumer)
            }

            // Without initialized state only cues from the start time onward are emitted.
            if (!state.isInitialized) return

            // Then emit the events before the start index and the earlier part of the split cue.
            val endIndex = eventIndex - if (hasOverlappingCue) 1 else 0
            // When the cue was split, its own event is skipped here because its earlier part is
            // emitted separately below.
            for (j in startIndex until endIndex) {
                emitCue(eventList, j, consumer)
            }

            // With event times 0, 1000 and 2000, a timestamp of 1500 and eventIndex 2, the first
            // cue covers 1500 to 2000. The final piece then starts at 1000 with a duration of 500.
            if (hasOverlappingCue) {
                val cueCache = eventList.getCues(state.timestamp)
                val startTimeUs = eventList.getEventTime(endIndex)
                val durationUs = state.timestamp - eventList.getEventTime(endIndex)
                val cue = CueEvent(cueCache, startTimeUs, durationUs)
                consumer.accept(cue)
            }
        }

        @JvmStatic
        fun throwIllegalCharacter(c: Char) {
            val hex: String = Integer.toHexString(c.code)
            val sb = StringBuilder()
            // Pads the hex code to four digits, so 'A' (0x41) is shown as 0x0041; a Char's code
            // never exceeds four hex digits.
            sb.append("0000".substring(0, 4 - hex.length))
            sb.append(hex)
            throw IllegalArgumentException("Illegal character: $c (0x$sb)")
        }
    }
}
