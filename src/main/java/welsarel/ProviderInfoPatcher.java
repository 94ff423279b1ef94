/*
 * Saves and later restores the ApplicationInfo of one content provider in the bound application's
 * provider list, which it reads by reflection through ActivityThreadAccess.
 * savePendingProviderInfo clears the saved state, then records the ApplicationInfo and its package
 * name from the first provider whose name starts with a fixed prefix. restoreProviderInfo writes
 * both back onto the first matching provider if a save succeeded, then clears the state. The state
 * is static and holds a single entry, so each save must be followed by its restore before another
 * save replaces it.
 */
package welsarel;

import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * 保存插件代理Provider的ApplicationInfo，并在之后补回
 */
public class ProviderInfoPatcher {
    /**
     * True only after a matching provider was found and its info recorded.
     */
    private static boolean patchPending = false;
    private static ApplicationInfo savedApplicationInfo = null;
    private static String savedPackageName = null;

    public static void savePendingProviderInfo(Object activityThread) {
        patchPending = false;
        savedApplicationInfo = null;
        savedPackageName = null;
        try {
            // Any exception during the lookup, such as a null provider list, resets all three
            // fields, so a later restore does nothing.
            Object mBoundApplication = ActivityThreadAccess.mBoundApplication.get(activityThread);
            List<ProviderInfo> mProviderInfoList = ActivityThreadAccess.AppBindDataReflector.providers.get(mBoundApplication);
            for (ProviderInfo provider : mProviderInfoList) {
                if (provider != null) {
                    if (!TextUtils.isEmpty(provider.name) && provider.name.startsWith("com.excelliance.kxqp.platform.proxy.gameplugin")) {
                        savedApplicationInfo = provider.applicationInfo;
                        savedPackageName = savedApplicationInfo.packageName;
                        patchPending = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            patchPending = false;
            savedApplicationInfo = null;
            savedPackageName = null;
        }
    }

    public static void restoreProviderInfo(Object activityThread) {
        if (patchPending) {
            try {
                Object mBoundApplication = ActivityThreadAccess.mBoundApplication.get(activityThread);
                List<ProviderInfo> providers = ActivityThreadAccess.AppBindDataReflector.providers.get(mBoundApplication);
                for (ProviderInfo providerInfo : providers) {
                    if (providerInfo != null) {
                        if (!TextUtils.isEmpty(providerInfo.name) && providerInfo.name.startsWith("com.excelliance.kxqp.platform.proxy.gameplugin")) {
                            // The object is put back by reference; since the saved object is held
                            // by reference, a packageName change made to it after saving shows up
                            // here, so the name is reset separately.
                            if (providerInfo.applicationInfo != savedApplicationInfo) {
                                providerInfo.applicationInfo = savedApplicationInfo;
                            }
                            if (!TextUtils.equals(providerInfo.applicationInfo.packageName, savedPackageName)) {
                                providerInfo.applicationInfo.packageName = savedPackageName;
                            }
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // The state is cleared whether or not a restore ran or failed, so a second restore without
        // a new save does nothing.
        patchPending = false;
        savedApplicationInfo = null;
        savedPackageName = null;
    }
}
