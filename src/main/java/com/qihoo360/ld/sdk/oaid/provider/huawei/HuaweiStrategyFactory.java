/*
 * Holds a fixed, ordered list of strategies and returns the first one whose isSupported accepts
 * the given context.
 */
package com.qihoo360.ld.sdk.oaid.provider.huawei;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract factory of Huawei.
 *
 */
public final class HuaweiStrategyFactory {

    private final List<HuaweiStrategy> providers = new ArrayList<HuaweiStrategy>();

    /**
     * List order sets priority: the two settings-based providers are tried first, then the id
     * helper, service, reflection and device providers.
     */
    public HuaweiStrategyFactory() {
        providers.add(new PpsCSettingsProvider());
        providers.add(new PpsSettingsProvider());
        providers.add(new AdvertisingIdProvider());
        providers.add(new HuaweiServiceProvider());
        providers.add(new HuaweiReflectProvider());
        providers.add(new HuaweiDeviceProvider());
    }

    /**
     * select target strategy.
     *
     * @param context global context
     * @return HuaweiStrategy
     */
    public final HuaweiStrategy select(Context context) {
        // Strategies are probed one by one until one accepts, so the cost of every earlier
        // rejection is paid before a match.
        for (HuaweiStrategy provider : providers) {
            if (provider.isSupported(context)) {
                return provider;
            }
        }
        // Null when no strategy accepts; callers must check before calling requestOaid.
        return null;
    }
}
