package com.facebook.login;

import welsarel.AdEntry;
import welsarel.Analytics;
import welsarel.ArrayUtils;
import welsarel.ImpressionListener;
import welsarel.KeyValue;
import welsarel.ValueWriter;

/**
 * The app's small listener picked by kind, over two values. Kind 11 is the impression of a cached
 * interstitial (the ad unit id and its AdEntry): it logs the impression and the ad_show event with
 * the scene the ad was loaded for.
 */
public final class r implements ImpressionListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public r(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onImpression() {
        switch (kind) {
            case 11: {
                String adUnitId = (String) first;
                AdEntry entry = (AdEntry) second;
                ValueWriter.log("adUnitId : " + adUnitId + " ad impression", "InterstitialAdHelper");
                Analytics.logEvent("ad_show", ArrayUtils.toParams(new KeyValue[]{new KeyValue("id", adUnitId), new KeyValue("scene", entry.scene == null ? "" : entry.scene)}));
                return;
            }
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
