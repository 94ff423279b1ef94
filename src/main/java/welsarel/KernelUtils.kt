/*
 * Static helpers shared across the program: precondition checks, serial descriptor builders,
 * ring-buffer and accumulator utilities, JSON feature-set loading, trigger cleanup, advertising-id
 * retrieval and coroutine timeouts. Two executors are created lazily with double-checked locking
 * and then reused by every caller. fetchAdid depends on runWithTimeout, which submits work to a
 * one-thread scheduler and waits a bounded time, turning any failure into null. runTimeoutBlock is
 * the shared core of the two suspending await helpers.
 */
package welsarel

import android.content.Context
import android.text.TextUtils
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import org.json.JSONObject

abstract class KernelUtils {

    abstract fun resolve(items: List<*>?, query: String?): List<*>?

    companion object {
        // Volatile so the unlocked first check in getThreadPool sees a fully published pool.
        @Volatile
        @JvmField
        var threadPool: ThreadPoolExecutor? = null
        @JvmField
        var backgroundPool: ThreadPoolExecutor? = null

        // Assigned once by runWithTimeout under the SchedulerLock class lock, then reused for
        // every call.
        @Volatile
        @JvmField
        var playAdIdExecutor: SchedulerHolder? = null

        @JvmField
        var poolSizeLimit = 50
        @JvmField
        var retryCount = 10
        @JvmField
        var batchSize = 10
        @JvmField
        var timeoutCount = 10
        @JvmField
        var cachedConfig: ConfigSnapshot? = null
        @JvmField
        var initialized = false
        @JvmField
        var logLevel = 1
        @JvmField
        var bufferSize = 8_192
        @JvmField
        val stateLock = StripedLock(8)
        @JvmField
        val NO_VALUE_MARKER = ValueMarker("NO_VALUE", 28)

        @JvmStatic
        fun createEventFlow(capacity: Int): MutableEventFlow {
            val overflow = OverflowStrategy.SUSPEND
            // Zero is passed first, the caller's capacity second, and SUSPEND as the overflow
            // strategy.
            return MutableEventFlow(0, capacity, overflow)
        }

        // The buffer size is a power of two, so the mask wraps the index into range.
        @JvmStatic
        fun setRingSlot(buffer: Array<Any?>, index: Long, item: Any?) {
            // The length must be a power of two. For a buffer of 8, index 13 lands at 13 and 7 =
            // 5. The Long is truncated to Int before masking.
            buffer[index.toInt() and (buffer.size - 1)] = item
        }

        // Builds a value that is null, a single item or an ArrayList. accumulate(null, a) gives a,
        // accumulate(a, b) gives a new list [a, b], and accumulate([a, b], c) appends in place and
        // returns the same list. A single item that is itself an ArrayList is appended to rather
        // than wrapped.
        @JvmStatic
        fun accumulate(accumulator: Any?, item: Any?): Any? {
            return when (accumulator) {
                null -> item
                is ArrayList<*> -> (accumulator as ArrayList<Any?>).apply { add(item) }
                else -> accumulator.let {
                    ArrayList<Any?>(4).apply {
                        add(it)
                        add(item)
                    }
                }
            }
        }

        @JvmStatic
        fun requireArgument(actual: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(actual)
            }
        }

        // Same check as requireArgument, but it fails with ParsingException, declared as checked
        // for Java callers.
        @JvmStatic
        @Throws(ParsingException::class)
        fun requireOrFail(actual: String, expression: Boolean) {
            if (!expression) {
                throw ParsingException.create(actual, null)
            }
        }

        @JvmStatic
        fun requireNonNull(instance: Any?) {
            requireNonNullWithMessage(instance, "Argument must not be null")
        }

        @JvmStatic
        fun requireNonNullWithMessage(instance: Any?, namedInstances: String) {
            if (instance == null) {
                throw NullPointerException(namedInstances)
            }
        }

        // isBlank rejects whitespace-only names as well as empty ones. The builder lambda runs on
        // a fresh builder before the element count is read, so elements it adds are counted. The
        // kind is always CLASS.
        @JvmStatic
        fun buildClassDescriptor(
            s: String,
            uys: Array<FieldDescriptor>,
            builderAction: SerialDescriptorBuilder.() -> Unit
        ): SerialDescriptorImpl {
            if (s.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            val hy1 = SerialDescriptorBuilder(s)
            builderAction(hy1)
            return SerialDescriptorImpl(s, StructureKind.CLASS, hy1.elements.count(), uys.asList(), hy1)
        }


        @JvmStatic
        fun buildDescriptor(
            serialName: String,
            kind: SerialKind,
            uys: Array<FieldDescriptor>,
            builderAction: SerialDescriptorBuilder.() -> Unit
        ): SerialDescriptorImpl {

            require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
            // Both checks go through require, so they fail with IllegalArgumentException carrying
            // the given message.
            require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }

            val hy1 = SerialDescriptorBuilder(serialName)
            builderAction(hy1)
            return SerialDescriptorImpl(serialName, kind, hy1.elements.count(), uys.asList(), hy1)
        }


        @JvmStatic
        fun createDescriptor(
            serialName: String,
            kind: SerialKind,
            uys: Array<FieldDescriptor>,
        ): SerialDescriptorImpl {

            require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
            require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }

            // No builder action runs here, so the descriptor gets whatever elements a freshly made
            // builder holds.
            val hy1 = SerialDescriptorBuilder(serialName)
            return SerialDescriptorImpl(
                serialName,
                kind,
                hy1.elements.count(),
                uys.asList(),
                hy1
            )
        }

        // Each top-level key names a feature set whose value must be an object; other values are
        // skipped. "k" holds comma-separated flags, and an empty or missing "k" skips the entry.
        // "v" may be empty, since optString yields an empty string when it is absent. Example:
        // {"x":{"k":"a,b","v":"2"}} adds FeatureSet("x", "2", ["a", "b"]).
        @JvmStatic
        fun loadFeatureSets(json: JSONObject) {
            val keys = json.keys()
            while (keys.hasNext()) {
                val name = keys.next()
                val obj = json.optJSONObject(name) ?: continue
                val flags = obj.optString("k")
                val version = obj.optString("v")
                if (flags.isEmpty()) continue

                FeatureSet
                    .featureSets()
                    .add(
                        FeatureSet(
                            name,
                            version,
                            flags.split(",")
                        )
                    )
            }
        }

        @JvmStatic
        fun dropFtsSyncTriggers(p: SqlDatabase) {
            // Names are collected and the cursor is closed in finally before any trigger is
            // dropped, so the schema is not changed while the cursor is open.
            val triggers = mutableListOf<String>()
            val c = p.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")
            try {
                while (c.moveToNext()) {
                    triggers.add(c.getString(0))
                }
            } finally {
                c.close()
            }
            triggers
                .filter { it.startsWith("room_fts_content_sync_") }
                .forEach { p.execute("DROP TRIGGER IF EXISTS $it") }
        }

        @JvmStatic
        fun getThreadPool(): ExecutorService? {
            if (threadPool == null) {
                synchronized(KernelUtils::class.java) {
                    if (threadPool == null) {
                        // With an unbounded LinkedBlockingQueue, the executor adds threads beyond
                        // the core size only when the queue is full. Tasks therefore queue behind
                        // a single thread, which is ended after 60 idle seconds.
                        threadPool = ThreadPoolExecutor(1, 2, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory(2))
                    }
                }
            }
            return threadPool
        }

        // A null context does nothing. A cached adid returns at once when device info is present.
        // Otherwise two retry loops try to fetch the id. The state is written to device info and
        // Preferences, and a failure record is reported when no id was found.
        @JvmStatic
        fun fetchAdid(context: Context?) {
            context?.let {
                val ccup = SdkManager.current.deviceInfo()
                var sadid: String? = Preferences.getString("adid")
                if (CommonUtils.isNotEmpty(sadid)) {
                    if (CommonUtils.isNotNull(ccup)) {
                        ccup.adid = sadid
                        ccup.adidFetched = true
                        ccup.limitState = "close"
                        return
                    }
                }
                val scfd = SdkManager.current.remoteConfig()
                // Remote config gives seconds: a positive value is turned into milliseconds, and
                // zero or negative falls back to 3000 ms. The retry count falls back to 3 the same
                // way.
                var timeoutMs = scfd.timeoutSeconds
                if (timeoutMs <= 0L) {
                    timeoutMs = 3000
                } else {
                    timeoutMs *= 1000
                }
                var maxRetries = scfd.retryCount
                if (maxRetries <= 0) {
                    maxRetries = 3
                }
                val startTime = System.currentTimeMillis()
                for (i in 1..maxRetries) {
                    // Each attempt waits longer: with the defaults, attempts 1 to 3 get 3000, 6000
                    // and 9000 ms.
                    val currentTimeoutMs = timeoutMs * i.toLong()
                    try {
                        val result = AdvertisingClient.fetchInfo(it, currentTimeoutMs)
                        val closeState = result.limitTracking
                        // A null limitTracking fails the cast and is caught below like any other
                        // exception. Only an explicit false gives "open".
                        val state = if (closeState as Boolean == false) "open" else "close"
                        ccup.limitState = state
                        Preferences.putString("gaid_limit_solarengine_state", state)
                        val pairId = result.adId as String?
                        if (CommonUtils.isNotEmpty(pairId)) {
                            sadid = pairId
                            ccup.adid = pairId
                            ccup.adidFetched = true
                            Preferences.putString("adid", pairId)
                            Preferences.putBoolean("is_save_adid", true)
                            if (CommonUtils.isNotEmpty(sadid))
                                DataStore.put("_gaid", sadid)
                            break
                        }
                    } catch (e: Exception) {
                        ErrorReporter.report(
                            20020,
                            e.toString(),
                            null,
                            "SolarEngineSDK.DataCollationManager",
                            "getAdid()",
                            i
                        )
                    }
                }
                // This loop runs after the first one whatever its outcome. break only leaves the
                // first loop.
                for (i in 1..maxRetries) {
                    val latestSadid = sadid
                    val future =
                        runWithTimeout(TaskWrapper(context, 1), 11_000L)
                    if (future == null) continue
                    // Index 0 yields the limit flag and index 1 the id, each within one second. A
                    // null flag counts as "close".
                    val closeState = runWithTimeout(ValueExtractor(future, 0), 1_000) as Boolean?
                    val state = if (closeState == false) "open" else "close"
                    ccup.limitState = state
                    Preferences.putString("gaid_limit_solarengine_state", state)
                    val pairId = runWithTimeout(ValueExtractor(future, 1), 1_000) as String?
                    if (CommonUtils.isNotEmpty(pairId)) {
                        sadid = pairId
                        ccup.adid = pairId
                        ccup.adidFetched = true
                        Preferences.putString("adid", pairId)
                        Preferences.putBoolean("is_save_adid", true)
                        if (CommonUtils.isNotEmpty(sadid))
                            DataStore.put("_gaid", sadid)
                        break
                    }
                    sadid = latestSadid
                }
                // When no id was found, adidFetched and is_save_adid are still set. The elapsed
                // time since the first attempt is reported as the failure description.
                if (TextUtils.isEmpty(sadid)) {
                    ccup.adidFetched = true
                    Preferences.putBoolean("is_save_adid", true)
                    val duration = System.currentTimeMillis() - startTime
                    val description = "duration:$duration"
                    ErrorReporter.report(
                        20019,
                        description,
                        null,
                        "SolarEngineSDK.DataCollationManager",
                        "sendAdidFailedRecord()",
                        0
                    )
                }
            }
        }

        // Every WebFeature whose name matches counts. The result is true if any of them is
        // supported by the platform or the provider. A name with no match throws RuntimeException
        // rather than returning false.
        @JvmStatic
        fun isFeatureSupported(feature: String): Boolean {
            val support = WebFeatureSupport.instance
            val features = Collections.unmodifiableSet(WebFeature.allFeatures) as Collection<SupportedFeature>
            val matching = HashSet<SupportedFeature>()
            for (candidate in features) {
                if ((candidate as WebFeature).featureName == feature) {
                    matching.add(candidate)
                }
            }
            if (matching.isEmpty()) {
                throw RuntimeException("Unknown feature $feature")
            }
            for (candidate in matching) {
                val webFeature = candidate as WebFeature
                if (webFeature.isSupportedByPlatform() || webFeature.isSupportedByProvider()) {
                    return true
                }
            }
            return false
        }

        // Drains the iterator, so it is exhausted afterwards.
        @JvmStatic
        fun toArrayList(iterator: Iterator<*>): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            while (iterator.hasNext()) {
                list.add(iterator.next())
            }
            return list
        }

        // Arms the timeout with coroutine.timeMillis and registers a disposer for the returned
        // handle. It then runs the block at once on the current thread, wrapping anything it
        // throws in FailureResult. A suspended block returns COROUTINE_SUSPENDED, and so does a
        // NO_RESULT state from afterResume.
        @JvmStatic
        fun runTimeoutBlock(coroutine: TimeoutCoroutine, block: SuspendBlock): Any? {
            val handle = ScopeProvider.get(coroutine.uCont.context)
                .attach(coroutine.timeMillis, coroutine, coroutine.cancellationBuilder)
            Registration.register(coroutine, true, HandleDisposer(handle, 0))
            var result: Any?
            try {
                result = if (block !is BaseContinuation) {
                    DataStore.startUnintercepted(block, coroutine, coroutine)
                } else {
                    block.invoke(coroutine, coroutine)
                }
            } catch (e: Throwable) {
                result = FailureResult(false, e)
            }
            var outcome: Any? = COROUTINE_SUSPENDED
            if (result !== COROUTINE_SUSPENDED) {
                val state = coroutine.afterResume(result)
                if (state !== ResultUtils.NO_RESULT) {
                    // A failure is rethrown unless it is this coroutine's own timeout. In that
                    // case the block's own failure, if any, is thrown instead. Otherwise the raw
                    // block result is returned.
                    if (state is FailureResult) {
                        val error = state.cause
                        // Only the timeout raised by this coroutine itself is swallowed here.
                        if (error !is TimeoutCancellation || error.coroutine !== coroutine) {
                            throw error
                        }
                        if (result is FailureResult) {
                            throw result.cause
                        }
                    } else {
                        // A non-failure state is unboxed and becomes the returned value.
                        result = ResultUtils.unbox(state)
                    }
                    outcome = result
                }
            }
            return outcome
        }

        @JvmStatic
        suspend fun awaitWithTimeout(timeMillis: Long, block: SuspendBlock): Any? {
            // A zero or negative time throws before the block runs at all.
            if (timeMillis <= 0L) {
                throw TimeoutCancellation("Timed out immediately", null)
            }
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                runTimeoutBlock(TimeoutCoroutine(timeMillis, uCont), block)
            }
        }

        @JvmStatic
        suspend fun awaitWithTimeoutOrNull(timeMillis: Long, block: com.inmobi.media.v): Any? {
            // A zero or negative time returns null without running the block.
            if (timeMillis <= 0L) {
                return null
            }
            var timeoutCoroutine: TimeoutCoroutine? = null
            try {
                return suspendCoroutineUninterceptedOrReturn { uCont ->
                    val coroutine = TimeoutCoroutine(timeMillis, uCont)
                    timeoutCoroutine = coroutine
                    runTimeoutBlock(coroutine, block)
                }
            } catch (e: TimeoutCancellation) {
                // Only this call's own timeout becomes null. A timeout belonging to another
                // coroutine propagates.
                if (e.coroutine !== timeoutCoroutine) {
                    throw e
                }
                return null
            }
        }

        // The executor is created lazily on first use: one core thread, with a discard handler for
        // rejected tasks. The task is scheduled with zero delay and waited on for l ms. Execution
        // failure, interruption and timeout all return null, so callers cannot tell a null result
        // from a failure. A timed-out task is not cancelled.
        @JvmStatic
        fun runWithTimeout(callable: Callable<*>?, l: Long): Any? {
            if (this.playAdIdExecutor == null) {
                synchronized(SchedulerLock::class.java) {
                    if (this.playAdIdExecutor == null) {
                        this.playAdIdExecutor = SchedulerHolder().apply {
                            this.executor = ScheduledThreadPoolExecutor(
                                1,
                                NamedThreadFactory(4).apply {
                                    this.threadName = "PlayAdIdLibrary"
                                },
                                DiscardHandler()
                            )
                        }
                    }
                }
            }
            // The block above has assigned playAdIdExecutor, so it is non-null here.
            val executor = this.playAdIdExecutor!!.executor as ScheduledThreadPoolExecutor
            val future = executor.schedule(
                TaskWrapper(callable, 4),
                0L,
                TimeUnit.MILLISECONDS
            )
            try {
                return future.get(l, TimeUnit.MILLISECONDS)
            } catch (e: ExecutionException) {
                return null
            } catch (e: InterruptedException) {
                return null
            } catch (e: TimeoutException) {
                return null
            }
        }
    }
}
