/*
 * Splash slot for InMobi that reports a load failure immediately on both the normal and bidding
 * paths. Before failing, it records the "unit_id" from serverExtra so getNetworkPlacementId can
 * return it. Version, name, consent and bridge-version queries are delegated to the ImbInitManager
 * singleton.
 */
package com.brilano.sdk.mediation.adapters.imb;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.brilano.sdk.core.api.ATBiddingListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;
import com.brilano.sdk.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.HashMap;
import java.util.Map;

public class ImbSplashAdapter extends CustomSplashAdapter {

    private String placementId;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        placementId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        // Fails with an empty error code, so callers see only the message.
        notifyATLoadFail("", "not support inmobi splash");
    }


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        placementId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        notifyATLoadFail("", "not support inmobi splash");
        // Returning false after the failure notice signals that no bidding request was started;
        // the biddingListener is never called.
        return false;
    }

    @Override
    public String getNetworkSDKVersion() {
        return ImbInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdReady() {
        // No ad is ever loaded, so readiness is always false, and show and destory have nothing to
        // act on.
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
        return ImbInitManager.getInstance().getNetworkName();
    }


    @Override
    public boolean setUserDataConsent(Context context, boolean result, boolean isEuTraffic) {
        return ImbInitManager.getInstance().setUserDataConsent(context, result, isEuTraffic);
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return ImbInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public Map<Integer, Class<? extends ATBaseAdAdapter>> getFormatAdapterMap() {
        // Builds a new map on each call, pairing format keys 0 and 3 with the general and
        // interstitial InMobi adapters; this splash adapter itself is not listed.
        Map<Integer, Class<? extends ATBaseAdAdapter>> map = new HashMap<>();
        map.put(0, ImbAdapter.class);
        map.put(3, ImbInterstitialAdapter.class);
        return map;
    }
}
