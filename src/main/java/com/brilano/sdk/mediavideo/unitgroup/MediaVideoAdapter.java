/*
 * Base class for media-video ad adapters. Subclasses supply playback control and the network
 * object, and getDetail returns the tracking info last stored by setTrackingInfo.
 */
package com.brilano.sdk.mediavideo.unitgroup;

import android.view.ViewGroup;

import com.brilano.sdk.core.api.BaseAd;
import com.brilano.sdk.core.common.model.AdTrackingInfo;
import com.brilano.sdk.mediavideo.api.videoadplayer.ATVideoAdPlayer;

public abstract class MediaVideoAdapter extends BaseAd {
    private static final String TAG = "mm";
    protected AdTrackingInfo mAdTrackingInfo;

    public abstract boolean isVMAPOffer();

    public abstract void mediaVideoPause();

    public abstract void mediaVideoResume();

    public abstract void mediaVideoStart(ViewGroup view);

    public abstract Object getNetworkObj();


    /**
     * Final, so getDetail always returns exactly the object stored here.
     */
    @Override
    public final void setTrackingInfo(AdTrackingInfo adTrackingInfo) {
        mAdTrackingInfo = adTrackingInfo;
    }


    /**
     * Does nothing by default. A subclass may override it to take the player.
     */
    public void refreshATVideoAdPlayer(ATVideoAdPlayer videoAdPlayer) {

    }

    @Override
    public final AdTrackingInfo getDetail() {
        return mAdTrackingInfo;
    }
}
