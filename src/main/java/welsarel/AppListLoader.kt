/*
 * Rebuilds the shared app lists from two bundled JSON assets and the installed packages, or runs
 * one of two billing steps, depending on the variant given at construction. For the list job,
 * loadAll clears every store in ListStores and then fills them in order: the deduplicated default
 * grid, the installed popular apps, then a sorted list of launchable installed apps split by
 * letter headers. Each result is posted to its live data. The companion Mutex is shared by all
 * instances, so a second list load waits and then rebuilds again from cleared stores.
 */
package welsarel

import android.content.pm.PackageManager
import android.os.Build
import app.context.CloneApplication
import com.mitevex.dapp.apiservice.room.dualdao.DualDefaultBean
import com.mitevex.dapp.viewmodel.dual.AppInfo
import com.mitevex.dapp.viewmodel.dual.AppListHeaderModel
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.Gson as JsonCodec
import com.google.gson.reflect.TypeToken
import welsarel.AppListRepository as ListStores
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONArray
import java.io.StringReader
import java.util.ArrayList
import java.util.HashSet

/**
 * Selects one job per instance: 0 fetches the product details, 1 fetches them and queries subscriptions, 2 tests
 * whether the argument is positive, any other value rebuilds the app lists.
 */
class AppListLoader(private val variant: Int) {

    suspend fun load(arg: Any?): Any = when (variant) {
        0 -> {
            ensureConnected()
            Unit
        }
        1 -> {
            ensureConnected()
            queryPurchases()
        }
        // The arg must be a Number here; any other type fails the cast and throws.
        2 -> (arg as Number).toInt() > 0
        // Home and the picker each load; one load at a time shares the lists.
        else -> loading.withLock { loadAll() }
    }

    private suspend fun ensureConnected() {
        // Hands the raw continuation to queryProductDetails; the caller stays suspended until that
        // continuation is resumed, unless the call returns a value directly.
        suspendCoroutineUninterceptedOrReturn<Any?> { BillingManager.queryProductDetails(BillingManager.billingClient, it) }
    }

    private fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        // Results arrive asynchronously on purchaseListener, so load returns Unit before any
        // purchase is known.
        BillingManager.billingClient.queryPurchasesAsync(params, BillingManager.purchaseListener)
    }

    // Rebuilds the default grid, the popular apps and the grouped list of launchable installed apps.
    private suspend fun loadAll() {
        // Clearing first makes every rebuild start empty; without it a repeated load would append
        // duplicate entries.
        ListStores.hot.clear()
        ListStores.popular.clear()
        ListStores.groups.clear()
        ListStores.appList.clear()
        ListStores.defaultsUnique.clear()

        val json = JsonResources.read(AppContext.get(), "home_grid_default_item.json")
        val listType = object : TypeToken<ArrayList<DualDefaultBean>>() {}.type
        @Suppress("UNCHECKED_CAST")
        val defaultItems =
            JsonCodec().fromJson(StringReader(json), TypeToken.get(listType)) as ArrayList<DualDefaultBean>
        for (model in defaultItems) {
            model.appBit = "64"
            model.appType = "default"
        }

        val seen = HashSet<String>()
        val unique = ArrayList<DualDefaultBean>()
        for (model in defaultItems) {
            // HashSet.add returns false for a repeat, so only the first item per package survives;
            // for packages a, b, a the list keeps the first a and b.
            if (seen.add(model.packageName)) {
                unique.add(model)
            }
        }
        ListStores.defaultsUnique.addAll(unique)
        AppLogger.log("load local popular package list ", "PkgList")

        val popularJson = JsonResources.read(AppContext.get(), "popular.json")
        val arr = JSONArray(popularJson)
        for (j in 0 until arr.length()) {
            val obj = arr.getJSONObject(j)
            val info = PopularInfo()
            info.pkg = ""
            info.pkg = obj.optString("package")
            ListStores.popular.add(info)
        }

        @Suppress("UNCHECKED_CAST")
        val popularCopy = ListStores.popular.clone() as ArrayList<PopularInfo>
        for (entry in popularCopy) {
            // popular apps that are not installed are skipped
            runCatching {
                // getApplicationInfo throws for a package that is not installed, and runCatching
                // drops that entry; the name check then keeps only items whose package matches the
                // entry.
                val appInfo = AppContext.get().getPackageManager()
                    .getApplicationInfo(entry.pkg, 0)
                val item = ListStores.toAppInfo(appInfo)
                if (entry.pkg == item.packageName) {
                    AppLogger.log("load popular package list ， popular app " + item.appName, "PkgList")
                    item.letters = "Popular apps"
                    ListStores.hot.add(item)
                }
            }
        }
        ListStores.hotAppsData.postValue(ListStores.hot)

        AppLogger.log("build app package list ", "PkgList")

        AppLogger.log("load package list from system", "PkgList")
        val packages = AppContext.get().getPackageManager().getInstalledPackages(0)
        val apps = ArrayList<AppInfo>()
        for (pkgInfo in packages) {
            val appInfo = pkgInfo.applicationInfo ?: continue
            val ctx = AppContext.get()
            val selfPkg = ctx.getPackageName()
            if (selfPkg == appInfo.packageName) continue
            if ((appInfo.flags and 1) != 0) continue
            if (AppContext.get().getPackageManager().getLaunchIntentForPackage(appInfo.packageName) == null) continue
            // Google service packages are listed without the secure environment check
            val isGoogleService = appInfo.packageName in arrayOf(
                "com.google.android.gms",
                "com.google.android.gsf",
                "com.google.android.gsf.login",
                "com.google.android.syncadapters.contacts",
                "com.google.android.syncadapters.calendar",
                "com.google.android.backuptransport"
            )
            if (!isGoogleService && requiresSecureEnv(AppContext.get(), appInfo.packageName)) continue
            val item = ListStores.toAppInfo(appInfo)
            // Items already tagged as popular are left out here because the hot list is prepended
            // below.
            if (item.letters != "Popular apps") {
                AppLogger.log("record normal app " + item.appName, "PkgList")
                apps.add(item)
            }
        }

        apps.sortWith(SortComparator(6))

        // popular apps go first, then one header per letter group
        val hot = ListStores.hot
        val groups = ListStores.groups
        val result = ListStores.appList

        // Hot is added as a group only when at least one popular app is installed, and never
        // twice.
        if (hot.size > 0 && !groups.contains("Hot")) {
            groups.add("Hot")
        }
        apps.addAll(0, hot)

        var currentLetter = ""
        // A header is emitted whenever the letter changes. For hot [A] and sorted apps B1 and B2
        // in group B, then D in Other apps, the result is: Popular apps header, A, B header, B1,
        // B2, Other apps header. The groups list ends up as Hot, B.
        for (app in apps) {
            if (currentLetter != app.letters) {
                currentLetter = app.letters
                if (!groups.contains(currentLetter)) {
                    if (app.letters != "Popular apps" && app.letters != "Other apps") {
                        AppLogger.log("insert word group " + app.letters, "PkgList")
                        groups.add(currentLetter)
                    }
                }
                val header = AppListHeaderModel()
                header.letters = currentLetter
                result.add(header)
            }
            // Other apps items still get a header above, but the items themselves are left out of
            // the result.
            if (app.letters != "Other apps") {
                result.add(app)
            }
        }

        ListStores.appListData.postValue(ListStores.appList)

        // The completion callback runs on the main thread after both live data posts have been
        // queued.
        withContext(Dispatchers.Main) {
            ListStores.onAppListLoaded()
        }
    }

    private fun requiresSecureEnv(ctx: CloneApplication, pkg: String): Boolean {
        try {
            val appInfo = ctx.getPackageManager().getApplicationInfo(
                pkg, 128 // PackageManager.GET_META_DATA
            )

            val metaData = appInfo.metaData
            // Only an explicit true or 1 counts. Bundle typed getters return the default on a type
            // mismatch, so checking both forms covers either encoding. Otherwise the check falls
            // through to the property or permission test.
            if (metaData != null && metaData.containsKey("REQUIRE_SECURE_ENV")) {
                if (metaData.getBoolean("REQUIRE_SECURE_ENV", false) ||
                    metaData.getInt("REQUIRE_SECURE_ENV", 0) == 1
                ) {
                    AppLogger.debug("is need secure env ".plus(pkg))
                    return true
                }
            }

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Any exception here yields false, so the app stays listed.
        return try {
            if (Build.VERSION.SDK_INT >= 31) {
                val property =
                    PropertyCompat.getSecureEnvProperty(ctx.getPackageManager(), pkg)
                val isRequired = property.getInteger() == 1 || property.getBoolean()
                if (isRequired) {
                    AppLogger.debug("more than 31 ,is need secure env ".plus(pkg))
                }
                isRequired
            } else {
                hasSecureEnvPermission(ctx, pkg)
            }
        } catch (_: Exception) {
            false
        }
    }

    private companion object {
        /**
         * Lives in the companion, so one lock serializes list loads across every instance.
         */
        val loading = Mutex()
    }
}
