/*
 * Bundles a context with server parameters and mediation extras and renders them into a fixed
 * descriptive string.
 */
package welsarel;

import android.content.Context;
import android.os.Bundle;

public class MediationAdConfig {
    public final Context context;
    public final Bundle mediationExtras;
    public final Bundle serverParameters;

    public MediationAdConfig(Context context, Bundle serverParameters, Bundle mediationExtras) {
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
        this.context = context;
    }

    @Override
    public final String toString() {
        // Only the three fields vary; every other listed property is a literal, so test always
        // prints false and both tagging values always print -1.
        return "MediationAdConfiguration{bidResponse='', serverParameters=" + this.serverParameters + ", mediationExtras=" + this.mediationExtras + ", context=" + this.context + ", test=false, taggedForChildDirectedTreatment=-1, taggedForUnderAgeTreatment=-1, maxAdContentRating='null', watermark='watermark'}";
    }
}
