/*
 * Builds, for one context, an ordered list of three strategies and exposes it as a public list to
 * be iterated in that order.
 */
package com.qihoo360.ld.sdk.oaid.provider.zte;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract factory of ZTE.
 *
 */
public final class ZteStrategyFactory {

    public final List<ZteStrategy> providers = new ArrayList<>();

    public ZteStrategyFactory(Context context) {
        // The two reflection providers load their class during construction, while the bind
        // provider does nothing until isSupported runs.
        providers.add(new ZteReflectProvider(context));
        providers.add(new ZteNewInstanceProvider(context));
        providers.add(new MsaBindProvider(context));

    }

}
