/*
 * Service hook for the package installer interface that registers one
 * AttributionSourceHook.PackageNameHook per remote method name, each built from the host context.
 * registerHooks fills the inherited hooks map, and isEnabled returns true unconditionally.
 */
package welsarel;

import android.content.Context;
import android.os.IInterface;

public class PackageInstallerHook extends BaseServiceHook {
    public PackageInstallerHook(Context hostContext, IInterface old) {
        super(hostContext, old);
    }

    @Override
    public void registerHooks() {
        // All nine entries use the same hook kind; giving another installer method the same
        // treatment takes one more put with its exact method name.
        this.hooks.put("checkAppInstallerPermission", new AttributionSourceHook.PackageNameHook(mHostContext));
        this.hooks.put("checkPackageInHiddenApiWhiteList", new AttributionSourceHook.PackageNameHook(mHostContext));
        this.hooks.put("checkPackageInstallerCallPermission", new AttributionSourceHook.PackageNameHook(mHostContext));
        this.hooks.put("checkShowPermission", new AttributionSourceHook.PackageNameHook(mHostContext));
        this.hooks.put("isAppInBlackList", new AttributionSourceHook.PackageNameHook(mHostContext));
        this.hooks.put("isAppInInstallPermList", new AttributionSourceHook.PackageNameHook(mHostContext));
        this.hooks.put("isAppInSoundEffectSkipList", new AttributionSourceHook.PackageNameHook(mHostContext));
        this.hooks.put("isAppInstallerInBlackList", new AttributionSourceHook.PackageNameHook(mHostContext));
        this.hooks.put("isAppcallerInBlackList", new AttributionSourceHook.PackageNameHook(mHostContext));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
