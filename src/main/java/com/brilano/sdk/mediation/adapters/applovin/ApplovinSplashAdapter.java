/*
 * Splash adapter that records the configured zone as its placement id and then reports a load
 * failure, so it never holds an ad to show. Network name, SDK version, bridge version and consent
 * all come from the shared ApplovinInitManager singleton. Its format map sends format 3 to the
 * interstitial adapter.
 */
package com.brilano.sdk.mediation.adapters.applovin;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;
import com.brilano.sdk.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.HashMap;
import java.util.Map;

public class ApplovinSplashAdapter extends CustomSplashAdapter {
    private static final String TAG = "ApplovinSplashAdapter";

    String placementId = "";

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // The id is stored before the failure is reported, so getNetworkPlacementId still returns
        // the configured zone after the failed load.
        placementId = ATInitMediation.getStringFromMap(serverExtras, "zone_id");
        notifyATLoadFail("", "not support applovin splash");
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return ApplovinInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public boolean isAdReady() {
        // Always false, since every load ends in notifyATLoadFail.
        return false;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {

    }

    @Override
    public void destory() {

    }

    @Override
    public String getNetworkName() {
        return ApplovinInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkSDKVersion() {
        return ApplovinInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean gdprConsent, boolean gdprOrCcpaApply) {
        return ApplovinInitManager.getInstance().setUserDataConsent(context, gdprConsent, gdprOrCcpaApply);
    }

    @Override
    public Map<Integer, Class<? extends ATBaseAdAdapter>> getFormatAdapterMap() {
        // A new map is built on each call, holding only the single entry for format 3.
        Map<Integer, Class<? extends ATBaseAdAdapter>> classMap = new HashMap<>();
        classMap.put(3, ApplovinInterstitialAdapter.class);
        return classMap;
    }
}
