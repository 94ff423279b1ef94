/*
 * Dispatches one Runnable to a fixed background job chosen by taskId, so a single class can be
 * queued for many startup steps. Several branches check CrashShield.isObjectCrashing before
 * running and pass any caught Throwable to CrashShield.handleThrowable rather than letting it
 * leave run. Other branches restore saved session data, reconcile clone displays with the
 * database, log billing purchases, load rules and cache models in SharedPreferences. Ids not
 * listed, including negative ones, fall to the final else branch.
 */
package welsarel

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import com.mitevex.dapp.apiservice.room.dualdao.DualBean
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.inmobi.media.Ek
import com.inmobi.media.Mh
import com.inmobi.media.z5
import com.inmobi.sdk.InMobiSdk
import com.vungle.ads.AnalyticsClient
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

// 按编号执行对应的后台任务
internal class StartupTask(val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            // Task 0 is skipped while ProcessErrorMonitor is marked crashing. Plain Exceptions are
            // swallowed silently; only non-Exception Throwables reach handleThrowable, because the
            // Exception catch comes first.
            0 -> if (!CrashShield.isObjectCrashing(ProcessErrorMonitor::class.java)) {
                try {
                    // A null service fails the cast to ActivityManager, and that exception is
                    // swallowed by the Exception catch.
                    val systemService = com.facebook.g0.a().getSystemService("activity")
                    ProcessErrorMonitor.checkProcessError(systemService as ActivityManager)
                } catch (e: Exception) {
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(ProcessErrorMonitor::class.java, e)
                }
            }
            1 -> DeferredInitializer.initialize()
            // Task 2 restores the session only when none is loaded. It then always assigns
            // currentSession, which becomes null if any of the three required prefs is missing.
            2 -> if (SessionStore.currentSession == null) {
                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(com.facebook.g0.a())
                val startTime = prefs.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L)
                val endTime = prefs.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L)
                val sessionIdStr = prefs.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                var session: SessionInfo? = null
                // A time of 0 means unset. For example, a stored start with an end of 0 yields no
                // session.
                if (startTime != 0L && endTime != 0L && sessionIdStr != null) {
                    session = SessionInfo(startTime, endTime)
                    session.interruptionCount = prefs.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                    val appPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(com.facebook.g0.a())
                    var sourceInfo: SourceApplicationInfo? = null
                    // Source info is built only when the package key exists; openedByApplink
                    // defaults to false.
                    if (appPrefs.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                        sourceInfo = SourceApplicationInfo(
                            appPrefs.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null),
                            appPrefs.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false),
                        )
                    }
                    session.sourceApplicationInfo = sourceInfo
                    // The restore time comes from the current clock, not from a stored value.
                    session.diskRestoreTime = System.currentTimeMillis()
                    // UUID.fromString throws IllegalArgumentException on a malformed id, and
                    // nothing here catches it, so currentSession is not assigned.
                    session.sessionId = UUID.fromString(sessionIdStr)
                }
                SessionStore.currentSession = session
            }
            3 -> {
                AlarmManagerSchedulerBroadcastReceiver.a
            }
            4 -> AnalyticsClient.b()
            5 -> ScheduledWork.execute()
            6 -> runCatching {
                // In task 6 the whole sync sits in runCatching, so a failing DAO read logs
                // "syncAll failed" and skips both the clear and the re-registration.
                val all: List<DualBean> = DualDatabase.instance.dualDao().getAll()
                runCatching {
                    // The clear has its own runCatching, so a failed clear is logged and
                    // registration still goes ahead on top of the uncleared store.
                    AppRegistry.storeHolder.cloneDisplayStore().clearAll()
                }.onFailure { Log.e("CloneDisplayStore", "clear failed", it) }
                // Each stored DualBean is registered again; an empty table leaves the store
                // cleared and logs count=0.
                for (bean in all) {
                    CloneDisplayRegistrar.register(bean)
                }
                Log.i("CloneDisplaySync", "clone display reconciled, count=" + all.size)
            }.onFailure { Log.e("CloneDisplaySync", "syncAll failed", it) }
            7 -> Ek.d()
            8 -> {
                val context: Context = com.facebook.g0.a()
                // Task 8 logs in-app purchases and falls back to purchase history only when the
                // in-app list is empty.
                var purchases: ArrayList<String>? =
                    BillingServiceHelper.getPurchasesInapp(context, PurchaseLogger.billingService)
                if (purchases.isEmpty()) {
                    val billingService = PurchaseLogger.billingService
                    var history: ArrayList<String>? = null
                    // While BillingServiceHelper is marked crashing, history stays null, and null
                    // is what gets logged.
                    if (!CrashShield.isObjectCrashing(BillingServiceHelper::class.java)) {
                        try {
                            val emptyList = ArrayList<String>()
                            if (billingService != null) {
                                val helper = BillingServiceHelper.instance
                                val serviceClass = helper.loadClass(context, "com.android.vending.billing.IInAppBillingService")
                                // History is read only when the service class loads and exposes
                                // getPurchaseHistory. Otherwise an empty list is used, as it is
                                // when billingService is null; a throw during lookup leaves
                                // history null.
                                history = if (serviceClass != null && helper.findMethod(serviceClass, "getPurchaseHistory") != null) {
                                    helper.filterPurchases(helper.getPurchaseHistory(context, billingService))
                                } else {
                                    emptyList
                                }
                            } else {
                                history = emptyList
                            }
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(BillingServiceHelper::class.java, e)
                        }
                    }
                    purchases = history
                }
                PurchaseLogger.logPurchases(context, purchases, false)
            }
            9 -> {
                val context: Context = com.facebook.g0.a()
                // Task 9 logs in-app purchases first and then subscriptions fetched with the
                // "subs" type, passing true only on the subscription call.
                PurchaseLogger.logPurchases(
                    context,
                    BillingServiceHelper.getPurchasesInapp(context, PurchaseLogger.billingService),
                    false,
                )
                val billingService = PurchaseLogger.billingService
                var subscriptions: ArrayList<String>? = null
                // A crashing or throwing helper leaves subscriptions null, and that null is still
                // passed to logPurchases.
                if (!CrashShield.isObjectCrashing(BillingServiceHelper::class.java)) {
                    try {
                        val helper = BillingServiceHelper.instance
                        subscriptions = helper.filterPurchases(helper.getPurchases(context, billingService, "subs"))
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(BillingServiceHelper::class.java, e)
                    }
                }
                PurchaseLogger.logPurchases(context, subscriptions, true)
            }
            10 -> InMobiSdk.b()
            // Task 11 loads rules only when identifiers are null or their e flag is false;
            // otherwise rulesLoaded is left untouched.
            11 -> if (!CrashShield.isObjectCrashing(AppRegistry::class.java)) {
                try {
                    val identifiers = com.facebook.internal.f.b(com.facebook.g0.a())
                    if (identifiers == null || !identifiers.e) {
                        val registry = AppRegistry.rulesHolder
                        if (!CrashShield.isObjectCrashing(registry)) {
                            try {
                                val settings = com.facebook.internal.v.k(com.facebook.g0.b(), false)
                                if (settings != null) {
                                    val rules = settings.j
                                    if (rules != null) {
                                        try {
                                            // The store is cleared before the JSON is built, so a
                                            // malformed rules string leaves it cleared, and the
                                            // JSONException is ignored.
                                            RuleStore.getRules().clear()
                                            RuleParser.parseRules(JSONObject(rules))
                                        } catch (e: JSONException) {
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(registry, e)
                            }
                        }
                        // rulesLoaded is set even when settings or rules are null, when the
                        // registry is marked crashing, or when the inner block failed.
                        AppRegistry.rulesLoaded = true
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(AppRegistry::class.java, e)
                }
            }
            12 -> Mh.c()
            13 -> {
                val manager = ModelManager.instance
                if (!CrashShield.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        // Task 13 reads cached models from MODEL_STORE and starts from an empty
                        // JSONObject when the stored string is null or empty.
                        val prefs: SharedPreferences = com.facebook.g0.a()
                            .getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        val stored = prefs.getString("models", null)
                        var models = if (stored != null && stored.length != 0) {
                            JSONObject(stored)
                        } else {
                            JSONObject()
                        }
                        val requestTime = prefs.getLong("model_request_timestamp", 0L)
                        // 三天内请求过且已有缓存时直接使用缓存
                        var useCache = false
                        // Any failed condition forces a refetch, including a missing timestamp,
                        // which reads as 0.
                        if (com.facebook.internal.p.b(com.facebook.internal.n_2.ModelRequest)
                            && models.length() != 0 && !CrashShield.isObjectCrashing(manager) && requestTime != 0L
                        ) {
                            try {
                                // 259200000 ms is 3 × 24 × 3600 × 1000. A request 2 days old
                                // (172800000 ms) uses the cache; one 3 days old refetches.
                                if (System.currentTimeMillis() - requestTime < 259200000L) {
                                    useCache = true
                                }
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(manager, e)
                            }
                        }
                        if (!useCache) {
                            // A null fetch returns from run without storing or enabling anything,
                            // which leaves the old prefs intact.
                            models = manager.fetchModels() ?: return
                            // The timestamp is written together with the models, so the next run
                            // counts the three days from this fetch.
                            prefs.edit().putString("models", models.toString())
                                .putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                        }
                        manager.addModels(models)
                        manager.enableModelFeatures()
                    } catch (e: Exception) {
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(ModelManager::class.java, e)
                    }
                }
            }
            14 -> if (!CrashShield.isObjectCrashing(ModelManager::class.java)) {
                try {
                    // Task 14 runs under the ModelManager crash guard, not under FeatureEnabler's.
                    FeatureEnabler.enable()
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(ModelManager::class.java, e)
                }
            }
            15 -> if (!CrashShield.isObjectCrashing(ModelManager::class.java)) {
                try {
                    // Task 15 needs neither ModelManager nor IntegrityManager to be marked
                    // crashing. isEnabled is set before the sample lookup, so it stays true even
                    // if that lookup throws.
                    if (!CrashShield.isObjectCrashing(IntegrityManager::class.java)) {
                        try {
                            IntegrityManager.isEnabled = true
                            IntegrityManager.isSampleEnabled = com.facebook.internal.r.b(
                                "FBSDKFeatureIntegritySample",
                                com.facebook.g0.b(),
                                false,
                            )
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(IntegrityManager::class.java, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(ModelManager::class.java, e)
                }
            }
            16 -> if (!CrashShield.isObjectCrashing(FeatureEnabler::class.java)) {
                try {
                    // Task 16 starts FeatureEnabler only while the enabled flag is false, and it
                    // sets the flag first, so later runs skip start.
                    val enabled: AtomicBoolean = FeatureEnabler.enabled
                    if (!enabled.get()) {
                        enabled.set(true)
                        FeatureEnabler.instance.start()
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(FeatureEnabler::class.java, e)
                }
            }
            // Tasks 17 to 25 and every unlisted id each make one direct call with no crash guard.
            17 -> com.mbridge.msdk.config.component.common.util.d_2.d()
            18 -> com.applovin.impl.t7.c()
            19 -> com.inmobi.media.y3.a()
            20 -> com.inmobi.media.yk.b()
            21 -> z5.F()
            22 -> z5.N()
            23 -> z5.L()
            24 -> z5.J()
            25 -> z5.P()
            else -> z5.H()
        }
    }
}
