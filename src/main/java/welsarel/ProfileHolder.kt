/*
 * Bundles several unrelated roles into one class whose five untyped slots (context, state,
 * pending, pendingSet, registry) mean something different for each constructor: an activity
 * tracker that builds view matchers, an in-process broadcast registry and dispatcher, a popup-menu
 * wrapper, a font-asset holder, a timed-text subtitle source, a font-request description, and,
 * through the six-argument constructor, cache-directory bookkeeping, frame building, event
 * scheduling and token fetching. Each method casts the slots to the types its role expects, so an
 * instance must only be used through the methods that match the constructor that filled it; any
 * other call ends in a ClassCastException. The companion supplies one process-wide broadcast
 * instance and the set of cached video paths that trimCache must keep.
 */
package welsarel

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.ImageView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper

import com.mitevex.attribution.R
import com.google.android.gms.internal.firebase_auth_api.zzah
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthRegistrar

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.WeakHashMap
import java.util.concurrent.Executor

import welsarel.EventRecordBuilder as EventBuilder
import welsarel.RecaptchaActionContinuation as ActionContinuation
import welsarel.SendEvent as TransportEvent

/**
 * The overrides get, getCues, the three event-time methods and create each serve one role and read
 * only the slots that the matching constructor set.
 */
class ProfileHolder : AdValueListener, CueEventList, Marker7, ComponentCreator {
    /**
     * Role tag fixed by the constructor: 0 activity tracking, 1 broadcasts, 5 font assets, 6 font
     * request, 7 popup menu, 9 subtitles, or any value given to the six-argument constructor. Only
     * toString branches on it.
     */
    @JvmField
    val kind: Int
    @JvmField
    var registry: Any? = null
    @JvmField
    var context: Any? = null
    @JvmField
    var state: Any? = null
    @JvmField
    var pending: Any? = null
    @JvmField
    var pendingSet: Any? = null

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ProfileHolder = synchronized(instanceLock) {
            if (sharedInstance == null) {
                sharedInstance = ProfileHolder(context.applicationContext)
            }
            sharedInstance!!
        }

        @JvmField
        var sharedInstance: ProfileHolder? = null
        @JvmField
        val instanceLock = Any()
        @JvmField
        val cloneNameStore = CloneNameStore()

        /** Paths of cached video files that are still referenced and must not be deleted. */
        @JvmStatic
        fun collectInUsePaths() = HashSet<String>().apply {
            // Each loader adds both the final video file and its temp file, so a file still
            // downloading is protected as well as a finished one. Null loaders and loaders without
            // material add nothing.
            @Suppress("UNCHECKED_CAST")
            for (loader in VideoAdLoader.instances.values as Collection<VideoAdLoader?>) {
                if (loader != null) {
                    val material = loader.material
                    if (material != null) {
                        add(VideoCacheFiles.videoFile(material.getFileGroup(), material.getFileName()).absolutePath)
                        add(VideoCacheFiles.tempFile(material.getFileGroup(), material.getFileName()).absolutePath)
                    }
                }
            }
            // Preload tasks add the same two paths per material, so a file shared by a loader and
            // a task appears once in the set.
            @Suppress("UNCHECKED_CAST")
            for (task in PreloadRegistry.tasks.values as Collection<PreloadTask?>) {
                if (task != null) {
                    val material = task.material
                    if (material != null) {
                        add(VideoCacheFiles.videoFile(material.getFileGroup(), material.getFileName()).absolutePath)
                        add(VideoCacheFiles.tempFile(material.getFileGroup(), material.getFileName()).absolutePath)
                    }
                }
            }
        }

        @JvmField
        var fallbackInstance: ProfileHolder? = null
    }

    // Kind 7 (popup menu) under the names its callers use.
    val menu get() = state as MenuBuilder
    val popupHelper get() = pending as MenuPopupHelper
    var menuListener by this::registry
    var onDismissListener by this::pendingSet

    /**
     * Activity tracker. state holds activities through weak keys, so an Activity can be collected
     * without removeActivity. context is a main-thread Handler, pending gathers ViewMatchers,
     * pendingSet is the current path set, and registry keeps saved path sets keyed by activity
     * hash code.
     */
    constructor() {
        kind = 0
        state = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())
        context = Handler(Looper.getMainLooper())
        pending = LinkedHashSet<ViewMatcher>()
        pendingSet = HashSet<String>()
        registry = HashMap<Int, HashSet<String>>()
    }

    /**
     * Leaves every slot null, so the caller must fill the slots before any method that casts them
     * is used.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Broadcast registry. registry maps each receiver to its records, state maps each action to
     * the records listening for it, pending queues BroadcastEntry items awaiting delivery, and
     * pendingSet is a handler on the context's main looper that sendBroadcast wakes with message
     * 1.
     */
    constructor(context: Context) : super() {
        kind = 1
        registry = HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>>()
        state = HashMap<String, ArrayList<ReceiverRecord>>()
        pending = ArrayList<BroadcastEntry>()
        this.context = context
        pendingSet =
            com.facebook.internal.b0(this, context.mainLooper, 4)
    }

    constructor(
        context: Context,
        view: ImageView
    ) : super() {
        kind = 7
        this.context = context
        // Both the menu callback and the helper's dismiss listener are built with this object, so
        // menu events and dismissal come back through this instance.
        val menu = MenuBuilder(context).apply {
            setCallback(MenuCallbackAdapter(this@ProfileHolder, 12))
        }
        state = menu
        pending = MenuPopupHelper(
            context,
            menu,
            view,
            false,
            R.attr.popupMenuStyle,
            0
        ).apply {
            gravity = 0
            setOnDismissListener(PopupDismissListener(this@ProfileHolder, 1))
        }
    }

    /**
     * Font-asset holder. It starts with two empty maps in registry and state and the extension
     * string in pendingSet. Only when callback is a View does pending get that view's
     * AssetManager; otherwise a warning is logged and pending stays null.
     */
    constructor(callback: Drawable.Callback) {
        kind = 5
        context = ValuePair(2)
        registry = HashMap<Any?, Any?>()
        state = HashMap<Any?, Any?>()
        pendingSet = ".ttf"
        if (callback !is View) {
            LottieLogger.warning("LottieDrawable must be inside of a view for images to work.")
            pending = null
        } else {
            pending = callback.context.assets
        }
    }

    /**
     * Subtitle source. It keeps the root node, the regions, the image data and a read-only view of
     * the styles, and it computes every event time once, up front.
     */
    constructor(
        node: TimedTextNode,
        styles: HashMap<String, *>,
        regions: HashMap<String, SubtitleRegion>,
        images: HashMap<String, String>
    ) : super() {
        kind = 9
        context = node
        registry = regions
        pendingSet = images
        pending = Collections.unmodifiableMap(styles)
        // The TreeSet drops duplicate times and sorts the rest, so the array is strictly
        // ascending, which the search in getNextEventTimeIndex depends on. For example, collected
        // times 5, 0, 5 and 10 become [0, 5, 10].
        val set = TreeSet<Long>()
        node.collectEventTimes(set, false)
        val times = LongArray(set.size)
        var i = 0
        for (time in set) {
            times[i++] = time
        }
        state = times
    }

    /**
     * Generic constructor for roles without a dedicated one. The caller chooses what each slot
     * holds, and that choice must match the casts in the method it will later call.
     */
    constructor(
        context: Any?,
        state: Any?,
        pending: Any?,
        pendingSet: Any?,
        registry: Any?,
        kind: Int
    ) : super() {
        this.kind = kind
        this.context = context
        this.state = state
        this.pending = pending
        this.pendingSet = pendingSet
        this.registry = registry
    }

    /**
     * Font request. The three strings go to context, state and pending, the certificates to
     * pendingSet, and registry gets a dash-joined identifier: authority a, package p and query q
     * give "a-p-q".
     */
    constructor(
        providerAuthority: String,
        providerPackage: String,
        query: String,
        certificates: List<List<ByteArray>>
    ) : super() {
        kind = 6
        context = providerAuthority
        state = providerPackage
        pending = query
        pendingSet = certificates
        registry = "$providerAuthority-$providerPackage-$query"
    }

    /**
     * Starts tracking an activity. Off the main thread the thrown exception is caught below and
     * passed to CrashShield, so the caller sees no error and nothing is added.
     */
    fun addActivity(activity: Activity) {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            if (Thread.currentThread() != Looper.getMainLooper().thread) {
                throw com.facebook.x("Can't add activity to CodelessMatcher on non-UI thread")
            }
            @Suppress("UNCHECKED_CAST")
            (state as MutableSet<Activity>).add(activity)
            // The current path set is emptied first and then replaced by the set that
            // removeActivity saved for this activity's hash code, if one exists. The saved set
            // object itself becomes the slot, so later clears act on it.
            @Suppress("UNCHECKED_CAST")
            (pendingSet as HashSet<String>).clear()
            @Suppress("UNCHECKED_CAST")
            (registry as HashMap<Int, HashSet<String>>)[activity.hashCode()]?.let { set ->
                pendingSet = set
            }
            // startTracking creates matchers for every activity still tracked, not only the one
            // just added.
            if (!CrashShield.isObjectCrashing(this)) {
                try {
                    if (Thread.currentThread() == Looper.getMainLooper().thread) {
                        startTracking()
                    } else {
                        (context as Handler).post(com.facebook.i_2(this, 12))
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(this, e)
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
        }
    }

    /**
     * Returns one entry per cache directory, in the order reward-full, splash, brand, default,
     * each with its current files and count limit. Each path is created and cached on first use.
     * listFiles returns null for an unreadable or missing directory, and trimCache skips such
     * entries.
     */
    fun listCacheDirs(): ArrayList<CacheDirEntry> {
        val ret = ArrayList<CacheDirEntry>()
        val path: String = getRewardFullDir()

        File(path).also {
            ret.add(CacheDirEntry(it.listFiles(), CacheLimits.rewardFullMax))
        }

        val pathSplash: String = getSplashDir()

        File(pathSplash).also {
            ret.add(CacheDirEntry(it.listFiles(), CacheLimits.splashMax))
        }

        // pending caches the brand path, built like the others from the base directory string that
        // context must hold.
        if (pending as String? == null) {
            pending = "${context as String?}${File.separator}video_brand".also {
                File(it).also { file ->
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                }
            }
        }

        File(pending as String).also { videoBrand ->
            ret.add(CacheDirEntry(videoBrand.listFiles(),
                CacheLimits.brandMax))
        }

        getDefaultDir().also {
            ret.add(CacheDirEntry(File(it).listFiles(), CacheLimits.defaultMax))
        }

        return ret
    }

    /**
     * Gathers every missing required field before throwing, so one message lists them all. For
     * example, null pc and offset give "Missing required properties: pc offset". pending is the
     * only value allowed to stay null.
     */
    fun build(): FrameRecord {
        var missing = if (context as Long? == null) " pc" else ""
        if (state as String? == null) {
            missing += " symbol"
        }
        if (pendingSet as Long? == null) {
            missing += " offset"
        }
        if (registry as Int? == null) {
            missing += " importance"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        // The argument order differs from the slot order: importance (registry), pc (context),
        // offset (pendingSet), symbol (state), then pending.
        return FrameRecord(
            registry as Int,
            context as Long,
            pendingSet as Long,
            state as String,
            pending as String?,
        )
    }

    /**
     * Builds base + separator + "video_reward_full" once, creates the directory if it is missing,
     * and caches the path in state. Later calls return the cached string without checking the disk
     * again.
     */
    fun getRewardFullDir(): String {
        state = state as String? ?: "${context as String?}${File.separator}video_reward_full".also {
            File(it).also { file ->
                if (!file.exists()) {
                    file.mkdirs()
                }
            }
        }
        return state as String
    }

    /**
     * Same lazy pattern as getRewardFullDir, with "video_default" cached in registry.
     */
    fun getDefaultDir(): String {
        registry = registry as String? ?: "${context as String?}${File.separator}video_default".also {
            File(it).also { file ->
                if (!file.exists()) {
                    file.mkdirs()
                }
            }
        }
        return registry as String
    }

    /**
     * Adds a new ViewMatcher for each live tracked activity. Every matcher receives the same path
     * set object that removeActivity later copies. Matchers pile up in pending and are cleared
     * only by removeActivity.
     */
    fun startTracking() {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            @Suppress("UNCHECKED_CAST")
            for (activity in state as MutableSet<Activity?>) {
                activity?.let { it ->
                    val rootView = Lazies.findRootView(it)
                    val activityName = it.javaClass.simpleName
                    @Suppress("UNCHECKED_CAST")
                    ViewMatcher(
                        rootView,
                        context as Handler,
                        pendingSet as HashSet<String>,
                        activityName
                    ).also { viewMatcher ->
                        @Suppress("UNCHECKED_CAST")
                        (pending as LinkedHashSet<ViewMatcher>).add(viewMatcher)
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
        }
    }

    /**
     * Resolves each slot's provider at call time, so each call builds a new EventScheduler from
     * whatever the providers return. The slots must hold, in order, the executor, backend
     * registry, work scheduler, store and guard providers.
     */
    override fun get() = EventScheduler(
        ((context as LazyProvider).get() as Executor),
        ((state as LazyProvider).get() as BackendRegistry),
        ((pending as InstanceProvider).get() as WorkScheduler),
        ((pendingSet as LazyProvider).get() as EventStore),
        ((registry as LazyProvider).get() as SyncGuard)
    )

    /**
     * Asks the node tree for the image cues, text cues and region styles active at time l, then
     * turns images into bitmap cues and text into cleaned-up text cues, image cues first.
     */
    override fun getCues(l: Long): List<SubtitleCue> {
        val node = (context as TimedTextNode)
        @Suppress("UNCHECKED_CAST")
        val styles = (pending as Map<String, *>)
        @Suppress("UNCHECKED_CAST")
        val regions = (registry as HashMap<String, SubtitleRegion>)
        @Suppress("UNCHECKED_CAST")
        val images = (pendingSet as HashMap<String, String>)

        val list = ArrayList<Pair<String, String>>()
        node.collectImageCues(l, node.regionId, list)
        val map = TreeMap<String, CueBuilder>()
        node.collectTextCues(l, false, node.regionId, map)
        node.applyRegionStyles(l, styles, regions, node.regionId, map)
        val ret = ArrayList<SubtitleCue>()
        // Image cues whose key has no base64 entry are skipped. The region lookup uses !!, so a
        // cue that names an unknown region throws.
        list.forEach { pair ->
            images[pair.second]?.let { base64 ->
                val bytes = Base64.decode(base64, 0)
                // decodeByteArray returns null for undecodable bytes, and the cue is still added
                // with a null bitmap.
                val bitmap: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                val region = regions[pair.first]!!
                ret.add(
                    SubtitleCue(
                        null, null, null, bitmap, region.line, 0, region.lineAnchor, region.position, 0,
                        Int.MIN_VALUE, -3.4028235E38f, region.width, region.height,
                        false, -16777216, region.verticalType, 0.0f
                    )
                )
            }
        }
        map.forEach { pair ->
            val region = regions[pair.key]!!
            val value = pair.value
            val builder = value.text as SpannableStringBuilder
            // Text covered by a DeletedTextSpan is removed before whitespace cleanup, so the
            // spaces around removed text get collapsed too.
            for (span in builder.getSpans(0, builder.length, DeletedTextSpan::class.java)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
            }
            // collapse runs of spaces and strip spaces around line breaks and at both ends
            var i1 = 0
            // For each space, the spaces that follow it are deleted, so "a   b" becomes "a b". The
            // index then steps past the single space that is kept.
            while (i1 < builder.length) {
                if (builder[i1] == ' ') {
                    val start = i1 + 1
                    var end = start
                    while (end < builder.length && builder[end] == ' ') {
                        end++
                    }
                    val count = end - start
                    if (count > 0) {
                        builder.delete(i1, count + i1)
                    }
                }
                i1++
            }
            // After collapsing, at most one leading space can remain, so one delete is enough.
            if (builder.length > 0 && builder[0] == ' ') {
                builder.delete(0, 1)
            }
            i1 = 0
            // Removes a space that directly follows a newline. Runs are already collapsed, so
            // there is at most one such space.
            while (i1 < builder.length - 1) {
                if (builder[i1] == '\n') {
                    val next = i1 + 1
                    if (builder[next] == ' ') {
                        builder.delete(next, i1 + 2)
                    }
                }
                i1++
            }
            // Drops the single trailing space that collapsing may have left.
            if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                builder.delete(builder.length - 1, builder.length)
            }
            i1 = 0
            // delete(i1, next) removes only the space before a newline, so "a \nb" becomes "a\nb",
            // and i1 then points at the newline.
            while (i1 < builder.length - 1) {
                if (builder[i1] == ' ') {
                    val next = i1 + 1
                    if (builder[next] == '\n') {
                        builder.delete(i1, next)
                    }
                }
                i1++
            }
            // Only one trailing newline is removed, so text ending in two newlines keeps one.
            if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                builder.delete(builder.length - 1, builder.length)
            }
            // Region values overwrite the builder's placement and size fields. The region lookup
            // above throws for an unknown region key.
            value.line = region.line
            value.lineType = region.lineType
            value.lineAnchor = region.lineAnchor
            value.position = region.position
            value.size = region.width
            value.textSize = region.textSize
            value.textSizeType = region.textSizeType
            value.verticalType = region.verticalType
            ret.add(value.build())
        }
        return ret
    }

    /**
     * All three methods read the ascending times built in the subtitle constructor.
     * getNextEventTimeIndex returns -1 when the search lands past the last time.
     */
    override fun getEventTime(i: Int) = (state as LongArray)[i]
    override fun getEventTimeCount() = (state as LongArray).size
    override fun getNextEventTimeIndex(l: Long): Int {
        val times = (state as LongArray)
        val index = SearchUtil.ceilIndex(times, l, false)
        return if (index < times.size) index else -1
    }

    /**
     * Each call adds one record, listed both under the receiver and under every action of the
     * filter, all while holding the receivers map's lock that sendBroadcast and unregisterReceiver
     * also take. Registering the same receiver twice creates two records, so a matching intent is
     * delivered to it twice.
     */
    fun registerReceiver(reg: BroadcastReceiver, filter: IntentFilter) {
        @Suppress("UNCHECKED_CAST")
        val receivers = registry as HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>>
        synchronized(receivers) {
            val entry = ReceiverRecord(filter, reg)
            val filters = receivers.getOrPut(reg) {
                ArrayList(1)
            }

            filters.add(entry)
            for (i in 0 until filter.countActions()) {
                val action = filter.getAction(i)
                @Suppress("UNCHECKED_CAST")
                val entries = (state as HashMap<String, ArrayList<ReceiverRecord>>).getOrPut(action) {
                    ArrayList(1)
                }
                entry.let(entries::add)
            }
        }
    }

    /**
     * Main-thread only, like addActivity. It drops the activity and discards every matcher, not
     * just this activity's. It also stores a copy of the current path set under the activity's
     * hash code before emptying it, so addActivity can restore that set later.
     */
    fun removeActivity(activity: Activity) {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            if (Thread.currentThread() != Looper.getMainLooper().thread) {
                throw com.facebook.x("Can't remove activity from CodelessMatcher on non-UI thread")
            }
            @Suppress("UNCHECKED_CAST")
            (state as MutableSet<Activity>).remove(activity)
            (pending as LinkedHashSet<*>).clear()
            @Suppress("UNCHECKED_CAST")
            (registry as HashMap<Int, HashSet<String>>)[activity.hashCode()] =
                (pendingSet as HashSet<*>).clone() as HashSet<String>
            (pendingSet as HashSet<*>).clear()
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
        }
    }

    /**
     * Same lazy pattern, with "video_splash" cached in pendingSet.
     */
    fun getSplashDir(): String {
        pendingSet = pendingSet as String? ?: "${context as String?}${File.separator}video_splash".also {
            File(it).also { file ->
                if (!file.exists()) {
                    file.mkdirs()
                }
            }
        }
        return pendingSet as String
    }

    /**
     * Passes the five slots as qualified keys in the order context, state, pending, pendingSet,
     * registry, followed by the container.
     */
    override fun create(container: DependencyContainer) = FirebaseAuthRegistrar.`_lambda$getComponents$0`(
        (context as QualifiedKey),
        (state as QualifiedKey),
        (pending as QualifiedKey),
        (pendingSet as QualifiedKey),
        (registry as QualifiedKey),
        container
    )

    /**
     * Builds one event record stamped with both runtime clocks and the transformed payload, then
     * runs a ScheduleTask on the scheduler's executor, with the context re-prioritised from the
     * event. A null transformer throws before anything is built, and transformer.apply must return
     * a ByteArray.
     */
    fun schedule(event: TransportEvent, callback: FailureListener) {
        val runtime = registry as TransportRuntime
        val transportContext = context as TransportContext
        val transportName = state as String?
        val transformer = pendingSet as PayloadTransformer?
            ?: throw NullPointerException("Null transformer")
        val encoding = pending as PayloadEncoding?
        val scheduler = runtime.scheduler
        val prioritized = transportContext.withPriority(event.priority)
        val builder = EventBuilder(2)
        builder.autoMetadata = HashMap()
        builder.eventMillis = runtime.eventClock.getTime()
        builder.uptimeMillis = runtime.uptimeClock.getTime()
        builder.transportName = transportName
        builder.encodedPayload = EncodedPayload(encoding, transformer.apply(event.payload) as ByteArray)
        builder.code = null
        val record = builder.build()
        val eventScheduler = scheduler as EventScheduler
        eventScheduler.executor.execute(ScheduleTask(eventScheduler, prioritized, callback, record, 2))
    }

    /**
     * Only matching and queuing happen here, under the receivers lock. Delivery happens later on
     * the handler's looper. Returns true when at least one record matched.
     */
    fun sendBroadcast(intent: Intent): Boolean {
        synchronized(registry as HashMap<*, *>) {
            val action = intent.action
            val type = intent.resolveTypeIfNeeded((context as Context).contentResolver)
            val data = intent.data
            val scheme = intent.scheme
            val categories = intent.categories
            // Bit 8 of the intent flags turns on the verbose logging below.
            val debug = intent.flags and 8 != 0
            if (debug) Log.v(
                "LocalBroadcastManager",
                "Resolving type " + type + " scheme " + scheme + " of intent " + intent
            )
            @Suppress("UNCHECKED_CAST")
            val entries = (state as HashMap<String?, ArrayList<ReceiverRecord>?>)[intent.action]
            if (entries != null) {
                if (debug) Log.v("LocalBroadcastManager", "Action list: $entries")
                var receivers: ArrayList<ReceiverRecord>? = null
                for (j in entries.indices) {
                    val entry = entries[j]
                    if (debug) Log.v("LocalBroadcastManager", "Matching against filter " + entry.filter)
                    // broadcasting marks records already chosen for this intent, so a record
                    // listed twice under the action, from a filter that repeats the action, is
                    // taken once. All flags are reset before the lock is released.
                    if (entry.broadcasting) {
                        if (debug) Log.v("LocalBroadcastManager", "  Filter's target already added")
                        continue
                    }
                    val match = entry.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager")
                    // IntentFilter.match returns a non-negative value on a match and negative
                    // codes otherwise, which are mapped to reasons below.
                    if (match >= 0) {
                        if (debug) Log.v(
                            "LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(
                                match
                            )
                        )
                        if (receivers == null) {
                            receivers = ArrayList()
                        }
                        receivers.add(entry)
                        entry.broadcasting = true
                    } else if (debug) {
                        val reason: String = when (match) {
                            -4 -> "category"
                            -3 -> "action"
                            -2 -> "data"
                            -1 -> "type"
                            else -> "unknown reason"
                        }
                        Log.v("LocalBroadcastManager", "  Filter did not match: $reason")
                    }
                }
                if (receivers != null) {
                    for (j in receivers.indices) {
                        receivers[j].broadcasting = false
                    }
                    @Suppress("UNCHECKED_CAST")
                    (pending as ArrayList<Any>).add(BroadcastEntry(24, intent, receivers))
                    // Message 1 is sent only when none is already pending, so a burst of
                    // broadcasts shares one wakeup of the handler.
                    if (!(pendingSet as com.facebook.internal.b0).hasMessages(1)) {
                        (pendingSet as com.facebook.internal.b0).sendEmptyMessage(1)
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Unknown receivers are ignored. Each record is marked dead, so an entry already queued for
     * delivery can detect it, and it is removed from every action list. Action lists left empty
     * are dropped from the map.
     */
    fun unregisterReceiver(receiver: BroadcastReceiver) {
        synchronized(registry as HashMap<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val filters = (registry as HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>?>).remove(receiver)
            if (filters == null) return
            for (i in filters.indices.reversed()) {
                val filter = filters[i]
                filter.dead = true
                for (j in 0 until filter.filter.countActions()) {
                    val action = filter.filter.getAction(j)
                    @Suppress("UNCHECKED_CAST")
                    val receivers = (state as HashMap<String?, ArrayList<ReceiverRecord>?>)[action]
                    if (receivers != null) {
                        for (k in receivers.indices.reversed()) {
                            val rec = receivers[k]
                            // Identity comparison, so only records holding this exact receiver
                            // object are removed.
                            if (rec.receiver === receiver) {
                                rec.dead = true
                                receivers.removeAt(k)
                            }
                        }
                        if (receivers.size <= 0) {
                            (state as HashMap<*, *>).remove(action)
                        }
                    }
                }
            }
        }
    }

    /**
     * For each directory at or above its limit, files are sorted by SortComparator(12) and
     * everything from index maxCount-2 onward is deleted unless still in use. For example, 12
     * files with maxCount 10 keep the first 8 and delete up to 4.
     */
    @Synchronized
    fun trimCache() {
        // The in-use paths are computed at most once per call, and only if some directory needs
        // trimming.
        var illegalSet: Set<String>? = null
        for (s in listCacheDirs()) {
            val files = s.files
            if (files != null && files.size >= s.maxCount) {
                if (illegalSet == null) {
                    illegalSet = collectInUsePaths()
                }
                // The offset is clamped to 0, so a limit of 0 or 1 removes every file not in use.
                var offset = s.maxCount - 2
                if (offset < 0) {
                    offset = 0
                }
                val arr = s.files
                if (offset < 0 || arr == null) {
                    continue
                }
                try {
                    if (arr.size > offset) {
                        // asList wraps the array without copying, so sorting also reorders arr.
                        // Any failure during sorting or deletion stops this directory's trimming
                        // silently.
                        val sorted = arr.asList()
                        Collections.sort(sorted, SortComparator(12))
                        while (offset < sorted.size) {
                            if (!illegalSet.contains(sorted[offset].absolutePath)) {
                                sorted[offset].delete()
                            }
                            offset++
                        }
                    }
                } catch (e: Throwable) {
                    // failures while trimming are ignored
                }
            }
        }
    }

    /**
     * Tasks are cached in registry per site key, and "*" is used when zzah.zzc holds for siteKey.
     * Without forceRefresh, a cached task is reused. Otherwise a new config fetch is chained with
     * KeyedContinuation for refreshKey. The result always passes through ActionContinuation for
     * the action. forceRefresh must not be null, because !! throws.
     */
    fun getRecaptchaToken(
        siteKey: String?,
        forceRefresh: Boolean?,
        action: RecaptchaAction
    ): Task<*> {
        @Suppress("UNCHECKED_CAST")
        val cache = registry as HashMap<String?, Task<Any?>>
        var key = siteKey
        var refreshKey: String? = "*"
        if (zzah.zzc(key)) {
            key = "*"
        }
        var task: Task<Any?>? = cache[key]
        if (forceRefresh!! || task == null) {
            if (!zzah.zzc(key)) {
                refreshKey = key
            }
            // When the first lookup missed, a second lookup under refreshKey is tried before
            // starting a new fetch.
            if (forceRefresh || cache[refreshKey].also { task = it } == null) {
                val auth = pending as FirebaseAuth
                @Suppress("UNCHECKED_CAST")
                task = auth.e.zza(auth.i, "RECAPTCHA_ENTERPRISE")
                    .continueWithTask(KeyedContinuation(11, this, refreshKey, false)) as Task<Any?>
            }
        }
        return task!!
            .continueWithTask(ActionContinuation(action, 26))
    }

    /**
     * Only kind 6 gets a custom description. Every other kind uses the default Object text.
     */
    override fun toString() = when (kind) {
        6 -> {
            @Suppress("UNCHECKED_CAST")
            val arr =
                pendingSet as List<List<ByteArray?>>
            val sb = StringBuilder()
            sb.append("FontRequest {mProviderAuthority: ")
                .append(context as String?)
                .append(", mProviderPackage: ")
                .append(state as String?)
                .append(", mQuery: ")
                .append(pending as String?)
                .append(", mCertificates:")
            for (i in arr.indices) {
                sb.append(" [")
                val set: List<ByteArray?> = arr[i]
                for (j in set.indices) {
                    sb.append(" \"")
                    val array = set[j]
                    // Flag 0 is Base64.DEFAULT, which can insert line breaks into the encoded
                    // certificate text.
                    val hash = Base64.encodeToString(array, 0)
                    sb.append(hash)
                    sb.append("\"")
                }
                sb.append(" ]")
            }
            sb.append("}")
            // The "mCertificatesArray: 0" suffix is fixed text, appended after the closing brace
            // whatever the certificates are.
            sb.append("mCertificatesArray: 0").toString()
        }
        else -> super.toString()
    }
}
