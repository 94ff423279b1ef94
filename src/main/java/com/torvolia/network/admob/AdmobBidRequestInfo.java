/*
 * Builds an AdMob bid request once in the constructor from the server "unit_id" and the buyer uid,
 * adding pixel width and height only for banners; toRequestJSONObject returns that object.
 */
package com.torvolia.network.admob;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdSize;
import com.torvolia.core.api.TUBidRequestInfo;

import java.util.Map;

import org.json.JSONObject;

public class AdmobBidRequestInfo extends TUBidRequestInfo {

    JSONObject requestJson;

    public AdmobBidRequestInfo(Context context, String buyeruid, Map<String, Object> serviceExtras, Map<String, Object> localExtras, AdFormat adFormat) {

        try {
            // Created before any put, so if a later step throws, the swallowed error leaves a
            // partly filled object rather than null.
            requestJson = new JSONObject();
            // A missing "unit_id" throws here and is ignored, leaving requestJson empty.
            String unitId = serviceExtras.get("unit_id").toString();
            requestJson.put("unit_id", unitId);
            requestJson.put("buyeruid", buyeruid);

            if (adFormat == AdFormat.BANNER) {
                AdSize sizeInPixel = AdmobTUConst.getAdSize(context, localExtras, serviceExtras);
                // Fall back to 320x50 when no usable size is available
                int width = 320;
                int height = 50;
                // Each dimension falls back on its own, so a 0x90 size sends 320x90.
                if (sizeInPixel != null) {
                    if (sizeInPixel.getWidth() > 0) {
                        width = sizeInPixel.getWidth();
                    }

                    if (sizeInPixel.getHeight() > 0) {
                        height = sizeInPixel.getHeight();
                    }
                }
                requestJson.put("ad_width", width);
                requestJson.put("ad_height", height);
            }

        } catch (Throwable ignored) {
        }
    }


    @Override
    public JSONObject toRequestJSONObject() {
        // Returns the same instance on every call.
        return requestJson;
    }
}
