package com.qihoo.sdk.report.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Small JSON helpers of the record files. */
public final class JsonFieldUtil {
    private JsonFieldUtil() {
    }

    /** Appends item to the array under key, creating the array when missing. */
    public static void appendToArray(JSONObject obj, String key, JSONObject item) throws JSONException {
        JSONArray array = obj.optJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            obj.put(key, array);
        }
        array.put(item);
    }

    public static long getLong(JSONObject obj, String key, long def) {
        return obj == null ? def : obj.optLong(key, def);
    }
}
