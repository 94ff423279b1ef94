/*
 * Builds the fixed HTTPS endpoint URLs the SDK calls by joining a host from a getter with a path,
 * once, when the class is initialized. Most hosts are literals, and the region host used by euUrl
 * depends on whether ATSDK reports a CN build. Static fields initialize in textual order, so a
 * getter must only read fields declared above its first use.
 */
package com.brilano.sdk.core.common.nm;

import com.brilano.sdk.core.api.ATSDK;

public final class ApiUrls {

    protected static final String apiHost = "api.adplatform.example";
    /**
     * Used only for the appSecUrl and placementSecUrl variants, which keep the same paths as their
     * plain counterparts.
     */
    protected static final String apiSecHost = "api-sec.adplatform.example";

    public static String getApiHost() {
        return apiHost;
    }

    private static String getApiSecHost() {
        return apiSecHost;
    }

    public static String getTkHost() {
        return "tk.adplatform.example";
    }

    private static String getDaHost() {
        return "da.adplatform.example";
    }

    private static String getAdxHost() {
        return "adx.adplatform.example";
    }

    private static String getRegionApiHost() {
        // The CN build returns a fixed host without consulting HostProvider.
        if (ATSDK.isCnSDK()) {
            return "api.adplatform.example";
        }
        // ensureLoaded runs before HostProvider.getApiHost so that the host is read only after
        // loading has been requested; this order must be kept.
        HostProvider.ensureLoaded();
        return HostProvider.getApiHost();
    }

    private static String getSsApiHost() {
        return "ssapi.adplatform.example";
    }

    public static final String seNsUrl = "https://se.sdkgateway.example/v2/open/ns";
    public static final String apiHbUrl = "https://se.sdkgateway.example/v2/open/api_hb";

    /**
     * api
     */
    public static final String appUrl = "https://" + getApiHost() + "/v2/open/app";
    public static final String appSecUrl = "https://" + getApiSecHost() + "/v2/open/app";
    public static final String placementUrl = "https://" + getApiHost() + "/v2/open/placement";
    public static final String placementSecUrl = "https://" + getApiSecHost() + "/v2/open/placement";
    /**
     * Unlike the other api endpoints, this uses the ssapi host and an /sdk path instead of
     * /v2/open.
     */
    public static final String realtimeWaterfallUrl = "https://" + getSsApiHost() + "/sdk/realtime_waterfall";
    public static final String plWaterfallUrl = "https://" + getApiHost() + "/v2/open/pl_wf";
    public static final String daUrl = "https://" + getDaHost() + "/v1/open/da";
    public static final String anrUrl = "https://" + getTkHost() + "/v2/open/anr";
    public static final String tkUrl = "https://" + getTkHost() + "/v1/open/tk";
    public static final String emptyValue = "";

    public static final String privacyPolicyUrl = "https://img.adplatform.example/gdpr/PrivacyPolicySetting.html";
    // Outside the CN SDK this host comes from HostProvider
    public static final String euUrl = "https://" + getRegionApiHost() + "/v2/open/eu";
    public static final String bidUrl = "https://" + getAdxHost() + "/bid";
    public static final String requestUrl = "https://" + getAdxHost() + "/request";

    public static final String adxTkUrl = "https://adxtk.adplatform.example/v1";

    public static final String openApiReqUrl = "https://" + getAdxHost() + "/openapi/req";

    public static final String rrdUrl = "https://" + getTkHost() + "/ss/rrd";

    public static final String areaUrl = "https://" + getApiHost() + "/v2/open/area";

    public static final String mAdapterUrl = "https://" + getApiHost() + "/v2/open/m_adapter";

    public static final String dnaUrl = "https://" + getApiHost() + "/v2/open/dna";
}
