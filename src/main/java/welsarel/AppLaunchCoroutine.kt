/*
 * Runs as one of two coroutine bodies, chosen by kind: kind 1 tries to start the given app and
 * reports failure through the callback, and kind 0 walks a list while carrying a receiving list
 * along. create copies the captured fields into a new instance with input set, invoke runs that
 * copy from the start, and invokeSuspend dispatches on kind and then on label. Before any point
 * where the body may leave and later resume, it stores its locals in input, info and result and
 * advances label, so a resume at that label can restore them.
 */
package welsarel

import com.mitevex.dapp.WelsaRel
import com.mitevex.dapp.viewmodel.dual.AppInfo

class AppLaunchCoroutine : ab3, s41 {
    /**
     * Value carried across a resume; kind 0 restores it at label 1 when the resumed value is not
     * true.
     */
    private var result: Any? = null
    /**
     * Resume point: 0 runs from the start, kind 0 accepts 1 and 2, kind 1 accepts 1, and any other
     * value raises IllegalStateException.
     */
    private var label = 0
    /**
     * Holds create's first argument; kind 0 later reuses it for the receiving list.
     */
    private var input: Any? = null
    private val kind: Int
    /**
     * Kind 1 keeps the app here; kind 0 reuses it for the list iterator.
     */
    private var info: Any? = null
    private val first: Any?
    private val second: Any?

    constructor(
        originalApp: AppInfo?,
        callBack: (Boolean) -> Unit,
        args: LaunchArgs,
        d: t70<Any?>?,
    ) : super(2, d) {
        kind = 1
        info = originalApp
        first = callBack
        second = args
    }

    constructor(
        originalArgs: List<*>,
        newArgs: ArrayList<*>,
        d: t70<Any?>?,
    ) : super(2, d) {
        kind = 0
        first = originalArgs
        second = newArgs
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(
        param1: Any?,
        param2: t70<*>
    ): t70<nl3> = when (kind) {
        // Each branch casts the captured fields back to the types its constructor took, so a copy
        // keeps the same kind.
        0 -> AppLaunchCoroutine(
            first as List<*>,
            second as ArrayList<*>,
            param2 as t70<Any?>,
        ).also {
            it.input = param1
        }
        else -> AppLaunchCoroutine(
            info as AppInfo?,
            first as (Boolean) -> Unit,
            second as LaunchArgs,
            param2 as t70<Any?>,
        ).also {
            it.input = param1
        }
    }

    override fun invoke(
        param1: Any?,
        param2: Any?
    ): Any? =
        (create(param1, param2 as t70<*>) as AppLaunchCoroutine).invokeSuspend(nl3.a)

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(p0: Any?): Any? {
        var value = p0
        when (kind) {
            0 -> {
                val iterator: Iterator<*>
                val items: MutableList<Any?>
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException(
                                "call to 'resume' before 'invoke' with coroutine"
                            )
                        }
                        iterator = info as Iterator<*>
                        items = input as MutableList<Any?>
                        rd2.D(value)
                    } else {
                        val saved = result
                        iterator = info as Iterator<*>
                        items = input as MutableList<Any?>
                        rd2.D(value)
                        // A resumed value of true appends ListItem(1, null) and saves state at
                        // label 2 before leaving; otherwise the saved result becomes value.
                        if (value as Boolean) {
                            items.add(ListItem(1, null))
                            input = items
                            info = iterator
                            result = null
                            label = 2
                            // 此分支必然抛出异常
                            throw NullPointerException()
                        }
                        value = saved
                    }
                } else {
                    rd2.D(value)
                    // On a fresh run value starts as input, so an empty list returns create's
                    // first argument unchanged.
                    value = input
                    items = second as ArrayList<Any?>
                    iterator = (first as List<*>).iterator()
                }
                if (!iterator.hasNext()) {
                    return value
                }
                // 列表元素只能为 null
                if (iterator.next() != null) {
                    throw ClassCastException()
                }
                input = items
                info = iterator
                result = value
                label = 1
                // 此分支必然抛出异常
                throw NullPointerException()
            }
            else -> {
                val callBack = first as (Boolean) -> Unit
                val originalApp = info as AppInfo?
                val coroutineSuspended = t80.COROUTINE_SUSPENDED
                val unit = nl3.a
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                    }
                    rd2.D(value)
                } else {
                    rd2.D(value)
                    // A null app, or an app without a launch intent, reports false at once; only
                    // an app with a launch intent reaches launchApp.
                    if (originalApp == null) {
                        DebugLog.printTagged("launch app failure app info null", "DUAL_LOG")
                        callBack.invoke(false)
                    } else if (AppContext.get().packageManager
                            .getLaunchIntentForPackage(originalApp.packageName) != null
                    ) {
                        val args = second as LaunchArgs
                        // Any Throwable from launchApp is passed to rd2.f instead of escaping, and
                        // the outcome goes to nt2.a below.
                        val launchResult: Any? = try {
                            WelsaRel.launchApp(originalApp.packageName, originalApp.userId, args)
                            unit
                        } catch (e: Throwable) {
                            rd2.f(e)
                        }
                        val error = nt2.a(launchResult)
                        if (error != null) {
                            UserCache.clear(originalApp.userId)
                            DebugLog.print("launch app failure launcher intent info null " + error.message)
                            input = null
                            result = launchResult
                            // label is set to 1 before dispatching, so that if the call suspends,
                            // the resume skips the launch and returns unit.
                            label = 1
                            // 切换到主线程回调失败结果
                            if (fj1.v0(sx1.a, CallbackCoroutine(callBack, null, 5), this) === coroutineSuspended) {
                                return coroutineSuspended
                            }
                        }
                    } else {
                        UserCache.clear(originalApp.userId)
                        DebugLog.printTagged("launch app failure launch intent null", "DUAL_LOG")
                        callBack.invoke(false)
                    }
                }
                // Reached on every path that did not return the suspended marker, including a
                // successful launch.
                return unit
            }
        }
    }
}
