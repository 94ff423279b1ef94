/*
 * Decides whether in-app purchase logging may run. It answers true only when FeatureGate has not
 * disabled the class, both g0.g(g0.a()) and i0.z() are false, and an Android ID can be read for
 * the context from g0.a(). Any throwable during the checks is reported to FeatureGate under the
 * class that raised it, and the answer becomes false.
 */
package welsarel;

import android.content.Context;

import com.facebook.g0;
import com.facebook.internal.i0;

import java.util.Set;

public final class IapLoggingGate {
    public static final IapLoggingGate INSTANCE = new IapLoggingGate();
    /**
     * Holds the three event names fb_mobile_purchase, StartTrial and Subscribe.
     */
    public static final Set purchaseEventNames = AppLogger.setOf(new String[]{"fb_mobile_purchase", "StartTrial", "Subscribe"});

    public static final boolean isIapLoggingEnabled() {
        if (FeatureGate.isDisabled(IapLoggingGate.class)) {
            return false;
        }
        try {
            if (!g0.g(g0.a()) && !i0.z()) {
                AttributionIds attributionIds = AttributionIds.INSTANCE;
                boolean androidIdAvailable;
                // A disabled AttributionIds counts as having no Android ID, and the cache is not
                // touched.
                if (!FeatureGate.isDisabled(AttributionIds.class)) {
                    try {
                        // The lookup result is cached after the first call
                        if (AttributionIds.hasAndroidId == null) {
                            Context context = g0.a();
                            // Stores whether getAndroidId returned non-null. If the lookup throws,
                            // the cache stays null, so the next call retries.
                            AttributionIds.hasAndroidId = AttributionIds.INSTANCE.getAndroidId(context) != null;
                        }
                        Boolean cached = AttributionIds.hasAndroidId;
                        androidIdAvailable = cached != null ? cached : false;
                    } catch (Throwable th) {
                        FeatureGate.report(AttributionIds.class, th);
                        androidIdAvailable = false;
                    }
                } else {
                    androidIdAvailable = false;
                }
                if (androidIdAvailable) {
                    return true;
                }
                return false;
            }
            return false;
        } catch (Throwable th2) {
            FeatureGate.report(IapLoggingGate.class, th2);
            return false;
        }
    }
}
