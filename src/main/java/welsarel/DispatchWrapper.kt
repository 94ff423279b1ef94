/*
 * Acts as one adapter object for many unrelated callback interfaces: each constructor fixes an
 * integer kind and a single target, and each method casts target to the type its role needs and
 * forwards the call to it. Calling a method that belongs to a different role fails with
 * ClassCastException on that cast. Only createLoader and toString branch on kind; the other
 * methods rely on the instance having been built for their role. The roles cover ad frame layout
 * callbacks, menu panel callbacks, list item animation, OAID result delivery, interstitial load
 * completion, WebView message adaptation, instance construction for Gson type tokens and a
 * per-type value cache.
 */
package welsarel

import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.recyclerview.widget.RecyclerView

import com.mitevex.dapp.IStartActivityTracker
import com.facebook.ads.internal.api.AdComponentFrameLayout
import com.facebook.ads.internal.api.AdComponentViewParentApi
import com.google.gson.reflect.TypeToken
import com.qihoo360.ld.sdk.oaid.OAIDManager

import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

/**
 * Shared implementation of several callback interfaces; [kind] selects which role
 * this instance plays and [target] holds the object that role works on.
 */
class DispatchWrapper :
    WebMessageListenerBoundaryInterface, AdComponentViewParentApi, BufferRewinder, ScopedInvoker,
    CallResultCallback, InstanceConstructor, AnalyticsEventListener, LoaderFactory, MenuCallback,
    StartActivityHandler, SuccessHandler, com.qihoo360.ld.sdk.oaid.b.c_2, EmojiMetadataLoader, DataFlow {

    /**
     * Role selector set once by a constructor, for example 14 for a Context, 18 for an
     * InputStream, 19 for an interstitial task, 26 and 28 for blocks, 29 for a Field and 24 for a
     * UUID.
     */
    @JvmField
    val kind: Int

    /**
     * The object the chosen role works on; it may be null, and most methods cast it without a null
     * check.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 9, 11, 12, 13 and 17 build their own target; any other kind wraps this instance in
        // an OwnerDelegate.
        target = when (kind) {
            9 -> Collections.EMPTY_LIST
            11 -> SharedFactory(7)
            12 -> {
                // The thread must be started before its looper is read, because
                // HandlerThread.getLooper returns null for a thread that is not alive.
                val thread = HandlerThread("reporter_handler_thread")
                thread.start()
                LooperHandler(thread.looper, 0)
            }
            13 -> ConcurrentHashMap<Any, Any>(1)
            17 -> HashMap<Any, Any>()
            else -> OwnerDelegate(this)
        }
    }

    /**
     * Keeps the application context rather than the given one, so a short-lived context such as an
     * Activity is not held by this object.
     */
    constructor(context: Context) {
        kind = 14
        target = context.applicationContext
    }

    /**
     * The cast runs here, so a block of the wrong type fails at construction instead of at
     * handleRequest.
     */
    constructor(e: UnaryFunction) {
        kind = 26
        target = e as UnaryBlock
    }

    /**
     * Cast up front for the same reason; collect later invokes the block as a SuspendBlock.
     */
    constructor(s: BinaryFunction) {
        kind = 28
        target = s as SuspendBlock
    }

    /**
     * The reader decodes with TextCharsets.DEFAULT; the stream is not closed by this constructor.
     */
    constructor(inputStream: InputStream) {
        kind = 18
        target = InputStreamReader(inputStream, TextCharsets.DEFAULT)
    }

    /**
     * General form used where the caller picks the role, such as the kind 8 fallback returned by
     * createAdapter.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only the task is kept; the string argument is ignored, and onSuccess and onLoadFailed read
     * the task.
     */
    constructor(s: String?, task: InterstitialLoadTask) {
        kind = 19
        target = task
    }

    /**
     * Access checks are disabled at construction, so a failure to make the field accessible is
     * thrown from here.
     */
    constructor(b: Field) {
        kind = 29
        target = b
        b.isAccessible = true
    }

    /**
     * Only the UUID is stored; the integer and byte array arguments are ignored.
     */
    constructor(b: UUID?, i: Int, bs: ByteArray?) {
        kind = 24
        target = b
    }

    companion object {
        @JvmStatic
        fun getInstantiationError(c: Class<*>): String? {
            // Interfaces are tested first because the modifiers of an interface also include
            // ABSTRACT, so the abstract branch would otherwise catch them with the wrong message;
            // concrete classes yield null.
            val modifiers = c.modifiers
            return when {
                Modifier.isInterface(modifiers) ->
                    "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ${c.name}"
                Modifier.isAbstract(modifiers) ->
                    "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: ${c.name}"
                else -> null
            }
        }
    }

    fun animateDisappearance(l: androidx.recyclerview.widget.l_2, an: HolderInfo, an1: HolderInfo?) {
        // Moves a disappearing item from its pre-layout position in an to its end position, taken
        // from an1 or, when an1 is null, from the view's current left and top.
        val b = target as RecyclerView
        b.b.j(l)
        b.f(l)
        // The holder is marked non-recyclable before any animation is queued on it.
        l.setIsRecyclable(false)
        val fh = b.L as ItemAnimatorImpl
        val b1 = an.left
        val c1 = an.top
        val view = l.itemView
        val i = if (an1 == null) view.left else an1.left
        val i1 = if (an1 == null) view.top else an1.top
        val g: Boolean
        // Example: an at (0,10) and the view at (0,50) with the item not removed lays the view out
        // at (0,50) and calls animateMove from (0,10) to (0,50); a removed item or an unchanged
        // position is queued as a pending removal instead.
        if (!l.isRemoved && (b1 != i || c1 != i1)) {
            view.layout(i, i1, view.width + i, view.height + i1)
            g = fh.animateMove(l, b1, c1, i, i1)
        } else {
            fh.resetAnimation(l)
            fh.pendingRemovals.add(l)
            g = true
        }
        // b.V() runs only when an animation was queued, which the removal branch always reports.
        if (g) {
            b.V()
        }
    }

    fun onRecycled(an: StateHolder?) {}

    fun isSupported(s: String?): Boolean { return false }

    override fun a(i: Int, e: Exception?) {
        // The latch is counted down even on error, so a waiting thread resumes with the success
        // flag and value slots left as they were.
        com.qihoo360.ld.sdk.oaid.c.c_2.c(OAIDManager.a(), "getOAID error errorCode: $i e: $e")
        (target as OaidResultHolder).latch.countDown()
    }

    override fun initializeAsync(ej: Utils) {
        // Uses at most one worker thread with an unbounded queue; with a core size of zero and
        // core timeout allowed, that thread ends after 15 idle seconds.
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer", 0)
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(com.facebook.internal.r(this, ej, executor, 14))
    }

    override fun a(s: String?) {
        // The flag and value are written before countDown, so a thread released by the latch sees
        // both.
        val b = target as OaidResultHolder
        b.success[0] = true
        b.values[0] = s
        b.latch.countDown()
    }

    /**
     * Each of these view overrides forwards to a static accessor on AdComponentFrameLayout for the
     * same operation and arguments, with the target layout as the first argument.
     */
    override fun addView(view: View) {
        AdComponentFrameLayout.`access$901`(target as AdComponentFrameLayout, view)
    }

    override fun addView(view: View, i: Int) {
        AdComponentFrameLayout.`access$1001`(target as AdComponentFrameLayout, view, i)
    }

    override fun addView(view: View, i: Int, i1: Int) {
        AdComponentFrameLayout.`access$1201`(target as AdComponentFrameLayout, view, i, i1)
    }

    override fun addView(view: View, i: Int, params: ViewGroup.LayoutParams) {
        AdComponentFrameLayout.`access$801`(target as AdComponentFrameLayout, view, i, params)
    }

    override fun addView(view: View, params: ViewGroup.LayoutParams) {
        AdComponentFrameLayout.`access$1101`(target as AdComponentFrameLayout, view, params)
    }

    override fun teardown() {}

    override fun bringChildToFront(view: View) {
        AdComponentFrameLayout.`access$501`(target as AdComponentFrameLayout, view)
    }

    override fun dispatchMenuItem(u: MenuBuilderImpl, z: Boolean) {
        // Finds the open panel whose menu is the root of u and closes it; with a null panel list
        // or no match nothing happens.
        val b = target as CompatDelegate
        val u1 = u.rootMenu()
        // Identity comparison: u is a submenu exactly when its root is a different object.
        val isSubMenu = u1 !== u
        val closedMenu = if (isSubMenu) u1 else u
        val ss = b.panels
        val i2 = ss?.size ?: 0
        var s: PanelState? = null
        for (i in 0 until i2) {
            val candidate = ss!![i]
            if (candidate != null && candidate.menu === closedMenu) {
                s = candidate
                break
            }
        }
        if (s != null) {
            // For a submenu the close is reported with the root menu and the panel is closed with
            // true, whatever z says.
            if (isSubMenu) {
                b.callOnPanelClosed(s.featureId, s, u1)
                b.closePanel(s, true)
                return
            }
            b.closePanel(s, z)
        }
    }

    // Runs the wrapped block against a context-checking collector, releasing it once done.
    override suspend fun collect(pz: FlowSink) {
        val safeSink = SafeFlowSink(pz, coroutineContext)
        try {
            // The wrapped block runs with the raw continuation and returns either its result or
            // the suspension marker, which this builder passes through; finally then releases the
            // sink whether the block completes, throws or is cancelled.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                (target as SuspendBlock).invoke(safeSink, continuation)
            }
        } finally {
            safeSink.releaseIntercepted()
        }
    }

    override fun handleRequest(x: CallScope): Any? {
        // Returns whatever the block returns for the given scope, without wrapping it.
        return (target as UnaryBlock).invoke(x)
    }

    fun onStateChanged(an: StateHolder?) {}

    override fun createLoader(vh: MultiLoaderFactory): ResourceLoader {
        // Kind 11 shares the SharedFactory created in the constructor; every other kind needs a
        // Resources target and a factory able to build a Uri to AssetFileDescriptor loader.
        return when (kind) {
            11 -> SharedLoader(target as SharedFactory, 1)
            else -> ResourceUriLoader(target as Resources, vh.build(Uri::class.java, AssetFileDescriptor::class.java))
        }
    }

    override fun getSupportedFeatures(): Array<String> {
        // Advertises the two features whose callbacks onPostMessage handles.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun logAdEvent(bundle: Bundle?) {
        (target as EventLoggerImpl).logEvent("clx", "_ae", bundle)
    }

    fun getTabAt(i: Int): TabInfo? { return null }

    override fun onStartActivity(p0: Intent?, str: String?, p2: Int, p3: Int): Int {
        // A null tracker gives 0 instead of throwing.
        return (target as IStartActivityTracker?)?.handleStartActivity(p0, str, p2, p3) ?: 0
    }

    override fun getRewoundBuffer(): Any {
        // Calling position through Buffer binds to Buffer.position(int), present on every runtime,
        // rather than the ByteBuffer override added in Java 9; the limit stays as it was, so the
        // content can be read again from the start.
        val buffer = target as ByteBuffer
        (buffer as Buffer).position(0)
        return buffer
    }

    fun getFallbackTab(i: Int): TabInfo? { return null }

    @Suppress("UNCHECKED_CAST")
    fun createAdapter(token: TypeToken<*>): InstanceConstructor {
        // Picks a constructor in fixed order: enum collections, then a no-argument constructor,
        // then a default collection or map, then an error for interfaces and abstract classes, and
        // last allocation without a constructor.
        val type = token.type
        val rawType: Class<*> = token.rawType
        val map = Collections.EMPTY_MAP as Map<Any?, Any?>
        if (map[type] != null) throw ClassCastException()
        if (map[rawType] != null) throw ClassCastException()
        // EnumSet is matched by assignability because its concrete classes are subclasses, while
        // EnumMap must match exactly.
        val enumFactory: InstanceConstructor? =
            if (EnumSet::class.java.isAssignableFrom(rawType)) EnumSetFactory(type, 7)
            else if (rawType == EnumMap::class.java) EnumMapFactory(type, 7)
            else null
        if (enumFactory != null) {
            return enumFactory
        }
        ReflectionFilters.verify()
        var ctor: InstanceConstructor? = null
        // Example: ArrayList is concrete with a no-argument constructor, so it gets a
        // ReflectiveConstructor; the List interface skips this step.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val declaredConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declaredConstructor != null) {
                // A failure to make the constructor accessible is not thrown here; it becomes the
                // message carried by an InaccessibleConstructor.
                val errorMessage = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    "Failed making constructor '" + ReflectionUtils.constructorToString(declaredConstructor) +
                        "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                        e.message
                }
                ctor = if (errorMessage != null) InaccessibleConstructor(errorMessage, 0)
                else ReflectiveConstructor(declaredConstructor)
            }
        }
        if (ctor != null) {
            return ctor
        }
        // Subtypes are tested before their supertypes, SortedSet before Set and
        // ConcurrentNavigableMap before ConcurrentMap, or the narrower request would get the wider
        // default. Example: List goes to VipManager(6), Map<Integer,String> to
        // ComplexKeyMapFactory(7), and Map<String,X> or a raw Map to StringMapConstructor.
        val collectionConstructor: InstanceConstructor? = when {
            Collection::class.java.isAssignableFrom(rawType) ->
                if (SortedSet::class.java.isAssignableFrom(rawType)) SharedFactory(6)
                else if (Set::class.java.isAssignableFrom(rawType)) SetInstanceConstructor()
                else if (Queue::class.java.isAssignableFrom(rawType)) QueueInstanceConstructor()
                else VipManager(6)
            Map::class.java.isAssignableFrom(rawType) ->
                if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) NavigableMapConstructor()
                else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) ConcurrentMapConstructor()
                else if (SortedMap::class.java.isAssignableFrom(rawType)) SortedMapFactory(6)
                else if (type is ParameterizedType && !String::class.java.isAssignableFrom(TypeToken.get(type.actualTypeArguments[0]).rawType)) ComplexKeyMapFactory(7)
                else StringMapConstructor()
            else -> null
        }
        if (collectionConstructor != null) {
            return collectionConstructor
        }
        // Interfaces and abstract classes that no default covered get a constructor that reports
        // the message instead of creating anything.
        val errorMessage = getInstantiationError(rawType)
        if (errorMessage != null) {
            return UnsupportedTypeConstructor(errorMessage)
        }
        // Concrete classes without a usable no-argument constructor fall back to a kind 8 wrapper,
        // whose newInstance allocates the class.
        return DispatchWrapper(rawType, 8)
    }

    override fun newInstance(): Any {
        val c = target as Class<*>
        // Any allocation failure is rethrown as a RuntimeException naming the class, with the
        // original as its cause.
        return try {
            ObjectAllocator.instance.allocate(c)
        } catch (ex: Exception) {
            throw RuntimeException("Unable to create instance of $c. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", ex)
        }
    }

    override fun completeWith(tt: RemoteCall, ct: RemoteResponse) {
        (target as ResultDeferred).complete(ct)
    }

    @Suppress("UNCHECKED_CAST")
    fun getCachedValue(uy: TypeDescriptor): Any? {
        val key = CacheKeys.DEFAULT
        // Two-level lookup: the descriptor selects an inner map, read at CacheKeys.DEFAULT; a
        // missing level at either step gives null.
        return ((target as ConcurrentHashMap<Any, Any>)[uy] as Map<Any?, Any?>?)?.get(key)
    }

    override fun onAttachedToWindow() {
        AdComponentFrameLayout.`access$201`(target as AdComponentFrameLayout)
    }

    override fun onDetachedFromWindow() {
        AdComponentFrameLayout.`access$301`(target as AdComponentFrameLayout)
    }

    override fun onMeasure(i: Int, i2: Int) {
        AdComponentFrameLayout.`access$101`(target as AdComponentFrameLayout, i, i2)
    }

    override fun onPostMessage(
        view: WebView,
        webMessageBoundaryInterface: InvocationHandler,
        uri: Uri,
        z: Boolean,
        jsReplyProxy: InvocationHandler
    ) {
        // Each raw handler is wrapped in a boundary proxy before its typed methods can be called.
        val proxy = BoundaryProxies.create(
            WebMessageBoundaryInterface::class.java, webMessageBoundaryInterface
        ) as WebMessageBoundaryInterface

        val handlers = proxy.ports
        val ports: Array<PortWrapper?> = arrayOfNulls(handlers.size)
        for (i in handlers.indices) {
            val port = PortWrapper()
            port.boundary = BoundaryProxies.create(
                WebMessagePortBoundaryInterface::class.java, handlers[i]
            ) as WebMessagePortBoundaryInterface
            ports[i] = port
        }

        // With the payload feature the message may carry a string (type 0) or an array buffer
        // (type 1); any other type leaves payload null, and the listener is then not called.
        // Without the feature the older data field is used as text.
        val payload: MessageData? = if (WebFeatureFlags.payloadFeature.isSupported()) {
            val proxy2 = BoundaryProxies.create(
                WebMessagePayloadBoundaryInterface::class.java, proxy.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            val type = proxy2.type
            if (type == 0) MessageData(proxy2.asString, ports)
            else if (type == 1) MessageData(proxy2.asArrayBuffer, ports)
            else null
        } else {
            MessageData(proxy.data, ports)
        }

        if (payload != null) {
            val proxy3: IsomorphicObjectBoundaryInterface = BoundaryProxies.create(
                JsReplyProxyBoundaryInterface::class.java, jsReplyProxy
            ) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer returns the peer already attached to this JS reply proxy, or creates
            // one from the Contract, before the listener receives it.
            val proxy4 = proxy3.getOrCreatePeer(Contract(proxy3, 1)) as ReplyProxy
            (target as MessageListener).onPostMessage(view, payload, uri, z, proxy4)
        }
    }

    override fun onSuccess(o: Any?): Any {
        // The ad and its holder point at each other, and the holder is returned even when the
        // result is not cached below.
        val loaded = o as LoadedInterstitial
        val yf = InterstitialHolder()
        yf.ad = loaded
        loaded.holder = yf
        val f = target as InterstitialLoadTask
        val message = "adUnitId : " + f.adUnitId + " load success \uff0c mec second : " +
            (System.currentTimeMillis() - f.loadStartTime)
        DebugLog.log(message, "InterstitialAdHelper")
        val params = arrayOf(
            KeyValue("id", f.adUnitId),
            KeyValue("result", "success"),
            KeyValue("type", f.adType),
            KeyValue("time", ((System.currentTimeMillis() - f.loadStartTime) / 1000).toString())
        )
        AnalyticsTracker.logEvent("ad_return", MapUtils.toMap(params))
        val context = f.context
        val key = f.adUnitId
        val requestData = f.pendingLoad
        val scene = f.scene
        val g = InterstitialAdCache.loading
        val listeners: List<*>? = synchronized(g) {
            // Identity check: only the request still registered for this ad unit may store the
            // result and notify; a replaced or removed request leaves the cache and listeners
            // untouched.
            if (g[key] !== requestData) {
                null
            } else {
                g.remove(key, requestData)
                InterstitialAdCache.loadAttempts.remove(key)
                InterstitialAdCache.loaded.put(key, yf)
                val timestamp = synchronized(requestData) { requestData.timestamp }
                val active = InterstitialAdCache.lastShownTimes[key] as Long?
                val minTime = Math.max(timestamp, active ?: 0L)
                InterstitialAdCache.scheduleExpiry(minTime, context, yf, key, scene)
                requestData.drainListeners(LoadEvent.LOADED)
            }
        }
        // Listeners run outside the lock, and a failure in one is reported without stopping the
        // rest.
        if (listeners != null) {
            for (oi in listeners) {
                try {
                    (oi as LoadListener).onSuccess()
                } catch (t: Throwable) {
                    Errors.report(t)
                }
            }
        }
        return yf
    }

    override fun onVisibilityChanged(view: View, i: Int) {
        AdComponentFrameLayout.`access$701`(target as AdComponentFrameLayout, view, i)
    }

    override fun onWindowFocusChanged(z: Boolean) {
        AdComponentFrameLayout.`access$601`(target as AdComponentFrameLayout, z)
    }

    override fun onPrepareMenu(u: MenuBuilderImpl): Boolean {
        val b = target as CompatDelegate
        // Only the root menu of an activity with an action bar notifies the window callback, and
        // only while the delegate is not destroyed; the result is always true.
        if (u === u.rootMenu() && b.hasActionBar) {
            val callback = b.window.callback
            if (callback != null && !b.destroyed) {
                callback.onMenuOpened(108, u)
            }
        }
        return true
    }

    override fun onLoadFailed(error: LoadFailure) {
        error.toString()
        (target as InterstitialLoadTask).onLoadError(AdLoadError(-5442, "load error", "unknownError", error))
    }

    fun getCurrentFragment(): ScreenFragment? { return null }

    fun getHost(): HostRef { return target as HostRef }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        AdComponentFrameLayout.`access$001`(target as AdComponentFrameLayout, params)
    }

    override fun setMeasuredDimension(i: Int, i2: Int) {
        AdComponentFrameLayout.`access$401`(target as AdComponentFrameLayout, i, i2)
    }

    override fun completeExceptionally2(tt: RemoteCall, e: Throwable) {
        (target as ResultDeferred).completeExceptionally(e)
    }

    override fun toString(): String {
        // Kind 9 prints as the empty map's text; other kinds use the default identity string.
        return when (kind) {
            9 -> Collections.EMPTY_MAP.toString()
            else -> super.toString()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getOrComputeValue(uy: TypeDescriptor, c: ValueSupplier): Any? {
        val key = CacheKeys.DEFAULT
        // A cached value is returned without calling the supplier; otherwise the supplier runs and
        // its value is stored at CacheKeys.DEFAULT.
        getCachedValue(uy)?.let { return it }
        val value = c.invoke()
        val store = target as ConcurrentHashMap<Any, Any>
        var entry = store[uy]
        // The inner map for a descriptor is created on its first store, sized for one entry.
        if (entry == null) {
            entry = ConcurrentHashMap<Any, Any>(1)
            store[uy] = entry
        }
        (entry as MutableMap<Any?, Any?>)[key] = value
        return value
    }

    fun getUuid(): UUID = MediaIds.defaultUuid

    fun getStreamType(): Int = 1

    fun onAudioSinkError(e: Exception) {
        PlayerLog.logError("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (target as AudioRendererImpl).eventDispatcher
        // With no handler the error is only logged; otherwise a DispatchTask carrying it is posted
        // to the handler's thread.
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(DispatchTask(dispatcher, e, 4))
        }
    }

    fun onExtrasChanged(i: Int, i2: Int, bundle: Bundle?): Boolean { return false }

    fun animateAppearance(l: androidx.recyclerview.widget.l_2, an: HolderInfo?, an1: HolderInfo?) {
        val b = target as RecyclerView
        l.setIsRecyclable(false)
        val fh = b.L as ItemAnimatorImpl
        val g: Boolean
        // With pre-layout info that differs from an1, the item moves from an to an1; an1 must then
        // be non-null or the assertion throws.
        if (an != null && (an.left != an1!!.left || an.top != an1.top)) {
            g = fh.animateMove(l, an.left, an.top, an1.left, an1.top)
        } else {
            // Example: a newly added item with an null is made fully transparent and queued as a
            // pending addition, so it can fade in when run.
            fh.resetAnimation(l)
            l.itemView.alpha = 0.0f
            fh.pendingAdditions.add(l)
            g = true
        }
        if (g) {
            b.V()
        }
    }
}
