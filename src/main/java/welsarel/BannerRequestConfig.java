package welsarel;

import android.content.Context;
import android.os.Bundle;

/**
 * A banner load for an adapter: the same context, server parameters ("ad_scene" holds the unit)
 * and extras as any other load.
 */
public class BannerRequestConfig extends MediationAdConfig {
    public BannerRequestConfig(Context context, Bundle serverParameters, Bundle mediationExtras) {
        super(context, serverParameters, mediationExtras);
    }
}
