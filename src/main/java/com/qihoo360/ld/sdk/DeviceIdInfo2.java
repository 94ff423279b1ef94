/*
 * Device-identifier holder that adds an IS_LIMITED flag to the OAID, VAID, AAID and support flag
 * fields of DeviceIdInfo, and converts them to and from JSON. The string constructor reads the
 * same keys that toString writes, so the output of toString can be passed back in. Null or empty
 * input leaves the default values; malformed JSON is logged and leaves the fields at their
 * defaults.
 */
package com.qihoo360.ld.sdk;

import android.text.TextUtils;

import com.qihoo360.ld.sdk.common.Logger2;

import org.json.JSONObject;

@Deprecated
public class DeviceIdInfo2 extends DeviceIdInfo {
    public boolean isLimited = false;

    public DeviceIdInfo2() {
    }

    public DeviceIdInfo2(String jsonStr) {
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            JSONObject json = new JSONObject(jsonStr);
            // optString gives an empty string for a missing key, and optBoolean gives false.
            this.OAID = json.optString("OAID");
            this.VAID = json.optString("VAID");
            this.AAID = json.optString("AAID");
            this.isSupported = json.optBoolean("IS_SUPPORT");
            this.isLimited = json.optBoolean("IS_LIMITED");
        } catch (Exception e) {
            Logger2.logException("DeviceIdInfo", e);
        }
    }

    public boolean isLimited() {
        return this.isLimited;
    }

    @Override
    public String toString() {
        // A put failure is logged, and whatever keys were already added are still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("OAID", this.OAID);
            json.put("VAID", this.VAID);
            json.put("AAID", this.AAID);
            json.put("IS_SUPPORT", this.isSupported);
            json.put("IS_LIMITED", this.isLimited);
        } catch (Exception e) {
            Logger2.logException("DeviceInfo.toString()", e);
        }
        return json.toString();
    }
}
