package com.qihoo.sdk.report;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The A/B test groups an event or page was recorded under, sent with it as "abtest".
 */
public class AbTestTag {
    public final Map<String, String> tags = new LinkedHashMap<String, String>();

    public JSONObject toJson() {
        return new JSONObject(tags);
    }
}
