/*
 * Holds an abstract item-selection contract and, in its companion, a set of unrelated static
 * helpers. The helpers validate a binary audio-style frame header with a CRC-8, decode multi-byte
 * UTF-8 sequences into UTF-16 chars, and convert or clamp ints. They also compute progression end
 * points, request an identifier through reflection, and fetch, parse and verify RSA public keys.
 * Finally they parse HTTP status lines and resume a continuation either inline or through its
 * dispatcher. The helpers share no state except the public fields at the end, and each works on
 * its own arguments. Order matters only inside matchesFrameHeader, which reads the header bytes
 * from the ByteReader strictly in stream order.
 */
package welsarel

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.XmlResourceParser
import android.os.Build
import android.util.Base64
import app.context.CloneApplication
import java.lang.reflect.Proxy
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * Subclasses supply selectItems; everything else here is reachable statically through the
 * companion.
 */
abstract class ErrorMessages : ItemSource {

    /**
     * JvmSuppressWildcards keeps the List<Item> parameter and return free of wildcard types when
     * seen from Java.
     */
    @JvmSuppressWildcards()
    abstract fun selectItems(items: List<Item>?, key: String?): List<Item>

    companion object {
        @JvmStatic
        fun matchesFrameHeader(
            headerSource: ByteReader,
            params: StreamInfo,
            frameType: Int,
            outFrame: LongHolder
        ): Boolean {
            // The start position is kept so the CRC loop can rescan every header byte from the
            // first one read.
            val startPos = headerSource.position
            val headerVal = headerSource.readUnsignedInt()
            // The upper 16 bits must equal frameType exactly, so frameType must already include
            // the bit tested below as isLoop.
            if (headerVal ushr 16 != frameType.toLong()) {
                return false
            }
            // When this bit is set the coded number is used as is; otherwise it is multiplied by
            // maxBlockSize.
            val isLoop = ((headerVal ushr 16) and 1L) == 1L
            val sampleRateCode = ((headerVal shr 12) and 0xFL).toInt()
            val durationCode = ((headerVal shr 8) and 0xFL).toInt()
            val channelConfig = ((headerVal shr 4) and 0xFL).toInt()
            val sampleRateIndex = ((headerVal shr 1) and 0x7L).toInt()
            val hasAdditionalConfig = (headerVal and 1L) == 1L

            // Codes 0..7 must equal channels minus one, so 1 channel needs code 0. Codes 8..10 are
            // accepted only for 2 channels, and codes 11..15 are always rejected.
            if (channelConfig > 7) {
                if (channelConfig > 10 || params.channels != 2) {
                    return false
                }
            } else if (channelConfig != params.channels - 1) {
                return false
            }
            // A zero index is accepted for any stream; any other value must equal
            // params.bitsPerSample.
            if (sampleRateIndex != 0 && sampleRateIndex != params.bitsPerSample) {
                return false
            }
            if (hasAdditionalConfig) {
                return false
            }

            // A malformed variable-length number makes the header a non-match instead of
            // propagating the exception.
            val frameNumber = try {
                headerSource.readUtf8EncodedLong()
            } catch (e: NumberFormatException) {
                return false
            }
            // For example, with frameNumber 3 and maxBlockSize 4096 and the loop bit clear,
            // outFrame becomes 12288.
            outFrame.value = if (isLoop) frameNumber else frameNumber * params.maxBlockSize

            // Codes 6 and 7 consume one or two more bytes here, so this call must come before the
            // rate bytes and the checksum byte are read.
            val frameSize = decodeBlockSize(sampleRateCode, headerSource)
            if (frameSize == -1 || frameSize > params.maxBlockSize) {
                return false
            }

            val sampleRateValue = params.sampleRate
            // Code 0 skips the rate check. Codes 1..11 must match params.sampleRateCode, and code
            // 12 reads a byte in thousands, so 44 gives 44000. Code 13 reads a short as is, code
            // 14 reads a short in tens so 4410 gives 44100, and code 15 fails.
            if (durationCode != 0) {
                if (durationCode <= 11) {
                    if (durationCode != params.sampleRateCode) {
                        return false
                    }
                } else if (durationCode == 12) {
                    if (headerSource.readUnsignedByte() * 1000 != sampleRateValue) {
                        return false
                    }
                } else if (durationCode <= 14) {
                    val rate = headerSource.readUnsignedShort()
                    val actual = if (durationCode == 14) rate * 10 else rate
                    if (actual != sampleRateValue) {
                        return false
                    }
                } else {
                    return false
                }
            }

            // After this read the position is one past the checksum, so the loop covers every
            // header byte before the checksum and none after.
            val checksum = headerSource.readUnsignedByte()
            var crc = 0
            val headerStart = headerSource.position
            // Indexes data directly, so position must be an absolute index into headerSource.data.
            for (i in startPos until headerStart - 1) {
                crc = crc xor (headerSource.data[i].toInt() and 0xFF)
                crc = ByteTables.crc8Table[crc]
            }
            return checksum == crc
        }

        @JvmStatic
        fun decodeBlockSize(code: Int, source: ByteReader): Int {
            return when (code) {
                1 -> 192
                2, 3, 4, 5 -> 576 shl (code - 2)
                6 -> source.readUnsignedByte() + 1
                7 -> source.readUnsignedShort() + 1
                in 8..15 -> 256 shl (code - 8)
                else -> -1
            }
        }

        @JvmStatic
        fun isInvalidTrailByte(byteVal: Byte): Boolean = byteVal > -65

        @JvmStatic
        @Throws(InvalidBufferException::class)
        fun decodeUtf8TwoBytes(b1: Byte, b2: Byte, output: CharArray, index: Int) {
            // Leads below -62 are 0xC0, 0xC1 or continuation bytes, which would encode overlong or
            // invalid sequences. For example, 0xC3 0xA9 gives (3 shl 6) or 41 = 233.
            if (b1 < -62 || isInvalidTrailByte(b2)) {
                throw InvalidBufferException.invalidUtf8()
            } else {
                val codePoint = ((b1.toInt() and 31) shl 6) or (b2.toInt() and 63)
                output[index] = codePoint.toChar()
            }
        }

        @JvmStatic
        @Throws(InvalidBufferException::class)
        fun decodeUtf8ThreeBytes(b1: Byte, b2: Byte, b3: Byte, output: CharArray, index: Int) {
            // After 0xE0 (-32) the second byte must be at least 0xA0 to exclude overlong forms.
            // After 0xED (-19) it must be below 0xA0 to exclude surrogate code points. For
            // example, E2 82 AC decodes to 8192 + 128 + 44 = 8364.
            if (!isInvalidTrailByte(b2) && (b1.toInt() != -32 || b2 >= -96) && (b1.toInt() != -19 || b2 < -96)) {
                if (isInvalidTrailByte(b3)) {
                    throw InvalidBufferException.invalidUtf8()
                } else {
                    val codePoint = ((b1.toInt() and 15) shl 12) or ((b2.toInt() and 63) shl 6) or (b3.toInt() and 63)
                    output[index] = codePoint.toChar()
                }
            } else {
                throw InvalidBufferException.invalidUtf8()
            }
        }

        @JvmStatic
        @Throws(InvalidBufferException::class)
        fun decodeUtf8FourBytes(b1: Byte, b2: Byte, b3: Byte, b4: Byte, output: CharArray, index: Int) {
            // The shifted sum rejects overlong leads and code points above 0x10FFFF in one test.
            // For example, with lead 0xF0 (-16) the shifted lead is 0 and second byte 0x9F gives
            // 15, so the sum shr 30 is 0 and passes. With lead 0xF4 the second byte must be below
            // 0x90 to pass.
            if (isInvalidTrailByte(b2) || (b1.toInt() shl 28) + (b2 + 112) shr 30 != 0 || isInvalidTrailByte(b3) || isInvalidTrailByte(b4)) {
                throw InvalidBufferException.invalidUtf8()
            } else {
                // For F0 9F 98 80 this yields 0x1F600. The low unit is (0x1F600 and 1023) + 56320
                // = 56832, and the high unit is 0x1F600 ushr 10 plus a fixed offset, so output
                // needs room at index + 1.
                val codePoint = ((b1.toInt() and 7) shl 18) or ((b2.toInt() and 63) shl 12) or ((b3.toInt() and 63) shl 6) or (b4.toInt() and 63)
                output[index] = ((codePoint ushr 10) + 'ퟀ'.code).toChar()
                output[index + 1] = ((codePoint and 1023) + 56320).toChar()
            }
        }

        // formatErrorKey(BaseAdError) lives in AdErrorKeys.

        @JvmStatic
        fun readIntBigEndian(data: ByteArray): Int {
            // Only the first four bytes are read and extra bytes are ignored. b0 is left unmasked
            // because shifting it by 24 discards its sign-extended bits. For example, 01 02 03 04
            // gives 16909060.
            val size = data.size
            require(data.size >= 4) { "array too small: $size < ${4}" }
            val b0 = data[0].toInt()
            val b1 = data[1].toInt()
            val b2 = data[2].toInt()
            val b3 = data[3].toInt()
            return (b0 shl 24) or ((b1 and 255) shl 16) or ((b2 and 255) shl 8) or (b3 and 255)
        }

        @JvmStatic
        fun clampToInt(value: Long): Int {
            // Saturates instead of wrapping, so 3000000000L returns Int.MAX_VALUE while plain
            // toInt would give a negative number.
            return if (value > 2147483647L) {
                Int.MAX_VALUE
            } else if (value < -2147483648L) {
                Int.MIN_VALUE
            } else {
                value.toInt()
            }
        }

        @JvmStatic
        fun listOfInts(vararg values: Int): List<Int> {
            // A non-empty call wraps the vararg array in an IntArrayView covering all of it,
            // without copying each element into a boxed list.
            return if (values.isEmpty()) {
                Collections.emptyList<Int>()
            } else {
                IntArrayView(values, 0, values.size)
            }
        }

        @JvmStatic
        fun toIntArray(values: Collection<Int>): IntArray {
            // An IntArrayView copies just its start..end range. Any other collection is unboxed
            // element by element, where a null element fails the cast.
            if (values is IntArrayView) {
                return Arrays.copyOfRange(values.array, values.start, values.end)
            }
            val array = values.toTypedArray()
            val size = array.size
            val result = IntArray(size)
            for (idx in 0 until size) {
                result[idx] = (array[idx] as Number).toInt()
            }
            return result
        }

        // Last element reached when stepping from a towards b by step.
        @JvmStatic
        fun coerceToStep(a: Int, b: Int, step: Int): Int {
            // For example, a=0, b=10, step=3 gives 10 - mod(1 - 0, 3) = 9, matching 0, 3, 6, 9.
            // With a=10, b=0, step=-3 it gives 0 + 1 = 1, matching 10, 7, 4, 1. An empty
            // progression such as a >= b with a positive step returns b unchanged.
            return if (step > 0) {
                if (a < b) b - positiveMod(positiveMod(b, step) - positiveMod(a, step), step) else b
            } else if (step < 0) {
                if (a > b) b + positiveMod(positiveMod(a, -step) - positiveMod(b, -step), -step) else b
            } else {
                throw IllegalArgumentException("Step is zero.")
            }
        }

        // Unlike %, never negative for a positive divisor; for example, -1 with divisor 3 gives 2
        // rather than -1.
        private fun positiveMod(value: Int, divisor: Int): Int {
            val rem = value % divisor
            return if (rem < 0) rem + divisor else rem
        }

        @JvmStatic
        fun requestOaid(context: Context?, latch: CountDownLatch?) {
            try {
                // Both classes are looked up reflectively so the method quietly does nothing when
                // the optional plugin is absent.
                val getOaidManagerClass = ReflectUtils.findClass("com.reyun.plugin.oaid.GetOaidManager")
                val oaidResultCallbackClass = ReflectUtils.findClass("com.reyun.plugin.oaid.OaidResultCallback")
                if (getOaidManagerClass == null) {
                    return
                }
                if (Checks.notNull(context)) {
                    val instanceMethod = getOaidManagerClass.getDeclaredMethod("getInstance")
                    val doGetOaidMethod = getOaidManagerClass.getDeclaredMethod("doGetOaid", Context::class.java, oaidResultCallbackClass)
                    // The callback is a dynamic proxy of the plugin's callback interface whose
                    // calls go to a LatchInvocationHandler holding the caller's latch.
                    val callback = Proxy.newProxyInstance(oaidResultCallbackClass.classLoader, arrayOf(oaidResultCallbackClass), LatchInvocationHandler(latch, 3))
                    doGetOaidMethod.invoke(instanceMethod.invoke(null), context, callback)
                }
            } catch (e: Exception) {
                // Any reflection or invocation failure is logged and swallowed, so callers cannot
                // tell a failed request from one still pending.
                TrackingSdk.INSTANCE.logger().error(e)
            }
        }

        @JvmStatic
        fun isOaidPresent(): Boolean {
            return Checks.notNull(ReflectUtils.findClass("com.reyun.plugin.oaid.GetOaidManager"))
        }

        @JvmStatic
        @Throws(InterruptedException::class, MalformedURLException::class)
        fun fetchOpenIdKey(kid: String): String? {
            val domain = "www." + com.facebook.g0.q
            val url = URL("https", domain, "/.well-known/oauth/openid/keys/")
            val lock = ReentrantLock()
            val condition = lock.newCondition()
            val resultHolder = ValueHolder()
            // The fetch runs on the shared executor and the caller then blocks on the condition
            // for at most 5000 ms.
            com.facebook.g0.d().execute(KeyFetchTask(url, resultHolder, kid, lock, condition, 2))
            lock.lock()
            try {
                condition.await(5000, TimeUnit.MILLISECONDS)
            } finally {
                lock.unlock()
            }
            // The holder is read whether or not the wait timed out, so the result is null when no
            // value was stored in time.
            return resultHolder.value as String?
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun parsePublicKey(pem: String): PublicKey {
            // Newlines and PEM armour lines are removed so that only the Base64 body is decoded,
            // as an X.509 SubjectPublicKeyInfo RSA key.
            var formatted = pem.replace("\n", "")
            formatted = formatted.replace("-----BEGIN PUBLIC KEY-----", "")
            formatted = formatted.replace("-----END PUBLIC KEY-----", "")
            val keyBytes = Base64.decode(formatted, 0)
            val keySpec = X509EncodedKeySpec(keyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            return keyFactory.generatePublic(keySpec)
        }

        @JvmStatic
        fun verifySignature(publicKey: PublicKey?, data: String, signature: String): Boolean {
            return try {
                val sig = Signature.getInstance("SHA256withRSA")
                sig.initVerify(publicKey)
                val dataBytes = data.toByteArray(TextCharsets.DEFAULT)
                sig.update(dataBytes)
                // Flag 8 is Base64.URL_SAFE, so the signature is expected in URL-safe Base64. Any
                // failure, including bad Base64 or a null key, yields false rather than throwing.
                val sigBytes = Base64.decode(signature, 8)
                sig.verify(sigBytes)
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun toIntChecked(value: Long): Int {
            val result = value.toInt()
            // The round trip detects truncation; for example, 1L shl 32 converts to 0, which
            // differs from the input, so the check fails.
            ArgumentChecks.checkArgument(result.toLong() == value, "Out of range: %s", value)
            return result
        }

        @JvmStatic
        fun isLegacyVendor(): Boolean {
            val manufacturer = Build.MANUFACTURER
            val locale = Locale.ENGLISH
            // The manufacturer is lowercased with Locale.ENGLISH so the comparison does not depend
            // on the device locale.
            return manufacturer.lowercase(locale) == "lge" || manufacturer.lowercase(locale) == "samsung"
        }

        // Runs every collected callback; later failures are attached to the first one as suppressed.
        @JvmStatic
        suspend fun forEachSuspending(receiver: List<Any?>, action: DataUpdateApi) {
            // action.update only registers callbacks through the wrapper, and they run afterwards
            // in registration order.
            val callbacks = mutableListOf<suspend () -> Unit>()
            val collectorWrapper = PrefsFilterCoroutine(receiver, callbacks, null)
            action.update(collectorWrapper)
            // guard keeps the first throwable, so every callback runs even after one fails, and
            // the first failure is rethrown at the end.
            val guard = ValueHolder()
            for (cb in callbacks) {
                try {
                    cb()
                } catch (e: Throwable) {
                    val existing = guard.value
                    if (existing == null) {
                        guard.value = e
                    } else {
                        (existing as Throwable).addSuppressed(e)
                    }
                }
            }
            val failure = guard.value as Throwable?
            if (failure != null) {
                throw failure
            }
        }

        @JvmField
        val undefinedMarker = Marker("UNDEFINED")

        @JvmStatic
        fun parseStatusLine(statusLine: String): ParsedStatusLine {
            var version: HttpProtocol
            var pos: Int
            // The status line needs a space at index 8 and a minor digit of 0 or 1 at index 7. For
            // example, "HTTP/1.1 404 Not Found" gives HTTP_1_1, code 404 and message "Not Found".
            if (statusLine.startsWith("HTTP/1.")) {
                pos = 9
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                when (statusLine[7] - '0') {
                    0 -> version = HttpProtocol.HTTP_1_0
                    1 -> version = HttpProtocol.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: $statusLine")
                }
            } else if (statusLine.startsWith("ICY ")) {
                version = HttpProtocol.HTTP_1_0
                pos = 4
            } else {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            if (statusLine.length < pos + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val code = try {
                statusLine.substring(pos, pos + 3).toInt()
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // A line that ends right after the three digits gets an empty message; otherwise a
            // single space must separate the code from the message.
            val message = if (statusLine.length <= pos + 3) {
                ""
            } else if (statusLine[pos + 3] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            } else {
                statusLine.substring(pos + 4)
            }
            return ParsedStatusLine(version, message, code, 12)
        }

        @JvmStatic
        fun resumeDispatched(continuation: Continuation2, result: Any?) {
            // Non-DispatchedCall continuations are resumed directly at the end.
            if (continuation is DispatchedCall) {
                val dispatched = continuation as DispatchedCall
                val dispatcherObj = dispatched.dispatcher
                val originalCont = dispatched.continuation
                val error = ResultInspector.exceptionOrNull(result)
                // A failed result is wrapped in FailedOutcome so the stored state keeps the
                // exception in its own form.
                val outcome = if (error == null) result else FailedOutcome(false, error)
                val ctx = originalCont.context
                val ready: Boolean = try {
                    dispatcherObj.isDispatchNeeded(ctx)
                } catch (e: Throwable) {
                    // Exceptions from isDispatchNeeded are rethrown as DispatchFailure carrying
                    // the dispatcher and context.
                    throw DispatchFailure(e, dispatcherObj, ctx)
                }
                // When dispatch is needed, state and resumeMode are set before dispatching, so the
                // task finds its outcome when it runs.
                if (ready) {
                    dispatched.state = outcome
                    dispatched.resumeMode = 1
                    dispatchOrThrow(dispatcherObj, originalCont.context, dispatched)
                    return
                } else {
                    val looper = EventLoops.current()
                    // At or above 1 shl 32 the call is appended to the loop's unconfined queue,
                    // created on first use, instead of running inline. The inline branch below
                    // drains that queue.
                    if (looper.useCount >= 4294967296L) {
                        dispatched.state = outcome
                        dispatched.resumeMode = 1
                        val queue = looper.unconfinedQueue ?: TaskDeque().also { looper.unconfinedQueue = it }
                        @Suppress("UNCHECKED_CAST")
                        val anyQueue = queue as TaskDeque<Any?>
                        anyQueue.addLast(dispatched)
                    } else {
                        looper.incrementUseCount(true)
                        var armed = false
                        try {
                            // A job that is no longer active turns the resume into a failure with
                            // its cancellation exception, and the given result is dropped.
                            val job = originalCont.context.get(JobKeys.JOB) as JobHandle?
                            if (job != null && !job.isActive()) {
                                val cancellation = job.cancellationException()
                                dispatched.resumeWith(ResultUtils.createFailure(cancellation))
                                armed = true
                            }
                            if (!armed) {
                                val delegate = dispatched.countOrElement
                                val context = originalCont.context
                                // Thread context elements are installed for the inline resume.
                                // They are restored afterwards unless an undispatched completion
                                // exists and clearThreadContext returns false.
                                val countersKernel = ThreadContexts.update(context, delegate)
                                val contKernel = if (countersKernel != ThreadContexts.NO_ELEMENTS) CoroutineHelpers.updateUndispatchedCompletion(originalCont, context, countersKernel) else null
                                try {
                                    originalCont.resumeWith(result)
                                } finally {
                                    if (contKernel == null || contKernel.clearThreadContext()) {
                                        ThreadContexts.restore(context, countersKernel)
                                    }
                                }
                            }
                            // Drains queued unconfined tasks before the use count is decremented.
                            // Anything thrown on this path goes to handleFatalException.
                            while (looper.processUnconfinedEvent()) {
                            }
                        } catch (caught: Throwable) {
                            dispatched.handleFatalException(caught)
                        } finally {
                            looper.decrementUseCount(true)
                        }
                    }
                }
            } else {
                continuation.resumeWith(result)
            }
        }

        @JvmStatic
        fun dispatchOrThrow(dispatcher: ExecutorService2, ctx: Continuation3Context, task: Runnable) {
            try {
                dispatcher.dispatch(ctx, task)
            } catch (e: Throwable) {
                throw DispatchFailure(e, dispatcher, ctx)
            }
        }

        @JvmField
        val reusableClaimed = Marker("REUSABLE_CLAIMED")

        @JvmField
        val dispatchPool = CaseHandler(2)

        @JvmField
        var enabled = false
    }
}
