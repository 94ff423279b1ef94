/*
 * Cleans up after an app package is removed, and checks whether a package ships 64-bit native
 * libraries. removeAppByPkg uninstalls each "app"-type record for the package from its user,
 * deletes those records and removes them from DualAppRegistry. It then clears each user's data and
 * finally cancels the watcher's timer. A lazily created instance from ServiceProvider(13) is built
 * under synchronized lazy mode.
 */
package welsarel;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mitevex.dapp.WelsaRel;
import com.mitevex.dapp.apiservice.room.dualdao.DualBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.LazyThreadSafetyMode;
import kotlin.text.StringsKt;

public final class PackageRemovalWatcher {
    public static final Object lazyInstance;

    public ItemHolder itemHolder;

    public Timer timer;

    public CheckTimerTask timerTask;

    static {
        new ConcurrentHashMap<>();
        lazyInstance = Lazies.create(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceProvider(13));
    }

    public static boolean isPackage64Bit(String packageName) {
        try {
            // API 33 and later use the flags-object overload; older versions use the int-flag
            // overload.
            PackageInfo appInfo = Build.VERSION.SDK_INT >= 33 ? AppContextProvider.getContext().getPackageManager().getPackageInfo(packageName, CompatApi.defaultPackageInfoFlags()) : AppContextProvider.getContext().getPackageManager().getPackageInfo(packageName, 1024);
            KotlinIntrinsics.checkNotNull(appInfo);
            ApplicationInfo applicationInfo = appInfo.applicationInfo;
            if (applicationInfo != null) {
                String nativeLibraryDir = applicationInfo.nativeLibraryDir;
                KotlinIntrinsics.checkExpressionNotNull(nativeLibraryDir, "nativeLibraryDir");
                // nativeLibraryDir is split on ':'. Any segment containing "arm64" or "x86_64"
                // means 64-bit, so ".../lib/arm64" gives true. A missing applicationInfo returns
                // false, and an unknown package is logged and returns false.
                for (String libraryDir : StringsKt.split(nativeLibraryDir, new String[]{":"}, false, 0)) {
                    if (StringsKt.contains(libraryDir, "arm64", false) || StringsKt.contains(libraryDir, "x86_64", false)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("jy3", "Package not found: ".concat(packageName), e);
            return false;
        }
    }

    public final void removeAppByPkg(String pkg) {
        ErrorLogger.log("removeAppByPkg: ", pkg, "jy3");
        AssetHelper.StoreHolder lookup = AssetHelper.database;
        KotlinIntrinsics.checkNotNull(pkg);
        lookup.getClass();
        List<DualBean> listByPkg = lookup.dao().getListByPkg(pkg);
        KotlinIntrinsics.checkExpressionNotNull(listByPkg, "getListByPkg(...)");
        // Only records whose install type is "app" are uninstalled, each from its own user id.
        for (DualBean dualBean : listByPkg) {
            if (TextUtils.equals(dualBean.getInstallType(), "app")) {
                WelsaRel.uninstallPackage(dualBean.getPackageName(), dualBean.getUserId(), null);
            }
        }
        AssetHelper.StoreHolder store = AssetHelper.database;
        store.getClass();
        // The records are fetched before the delete, so they can still drive registry and
        // user-data cleanup after the rows are gone.
        List<DualBean> listByPkgType = store.dao().getListByPkgType(pkg, "app");
        store.dao().deleteByPkgType(pkg, "app");
        KotlinIntrinsics.checkNotNull(listByPkgType);
        for (DualBean removedBean : listByPkgType) {
            DualAppRegistry registry = DualAppRegistry.INSTANCE;
            String packageName = removedBean.getPackageName();
            KotlinIntrinsics.checkExpressionNotNull(packageName, "getPackageName(...)");
            String removedPackageName = removedBean.getPackageName();
            registry.removeApp(removedBean.getUserId(), packageName);
            GraphRequestBuilder.clearUserData(removedBean.getUserId(), removedPackageName);
        }
        cancelTimer();
    }

    /**
     * Cancels and nulls both the timer and its task. With nothing scheduled, both fields simply
     * end up null.
     */
    public final void cancelTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
        TimerTask timerTask = this.timerTask;
        if (timerTask != null) {
            timerTask.cancel();
        }
        this.timerTask = null;
    }
}
