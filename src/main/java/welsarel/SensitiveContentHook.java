/*
 * Wraps a service interface through BaseServiceHook and routes its setSensitiveContentProtection
 * call to AttributionSourceHook.PackageNameArgHook, given the host context and argument index 1;
 * the hook is always enabled.
 */
package welsarel;

import android.content.Context;
import android.os.IInterface;

public class SensitiveContentHook extends BaseServiceHook {

    private static final String TAG = "i1Iii";

    public SensitiveContentHook(Context hostContext, IInterface origin) {
        super(hostContext, origin);
    }

    @Override
    public void registerHooks() {

        methodHooks.put("setSensitiveContentProtection", new AttributionSourceHook.PackageNameArgHook(mHostContext, 1));
    }


    @Override
    public boolean isEnabled() {
        return true;
    }
}
