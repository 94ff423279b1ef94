/*
 * Adds a HONOROAID string to DeviceIdInfo3 and converts all seven keys to and from JSON. The
 * string constructor parses every key itself, and toString writes the same set, so passing one
 * instance's toString output to the constructor gives matching fields.
 */
package com.qihoo360.ld.sdk;

import android.text.TextUtils;

import com.qihoo360.ld.sdk.common.Logger2;

import org.json.JSONObject;

public class DeviceIdInfo4 extends DeviceIdInfo3 {
    public String HONOROAID;

    public DeviceIdInfo4() {
    }

    /**
     * The no-argument parent constructor runs implicitly, so no parent parsing happens; null or
     * empty input leaves HONOROAID null and from at 0.
     */
    public DeviceIdInfo4(String jsonStr) {
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            JSONObject json = new JSONObject(jsonStr);
            this.OAID = json.optString("OAID");
            // Missing in the JSON gives an empty string, which differs from the null left by the
            // empty-input early return.
            this.HONOROAID = json.optString("HONOROAID");
            this.VAID = json.optString("VAID");
            this.AAID = json.optString("AAID");
            this.isSupported = json.optBoolean("IS_SUPPORT");
            this.isLimited = json.optBoolean("IS_LIMITED");
            this.from = json.optInt("FROM", 1);
        } catch (Exception e) {
            Logger2.logException("DeviceIdInfo4", e);
        }
    }

    public String getHonorOAID() {
        return this.HONOROAID;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("OAID", this.OAID);
            json.put("HONOROAID", this.HONOROAID);
            json.put("VAID", this.VAID);
            json.put("AAID", this.AAID);
            json.put("IS_SUPPORT", this.isSupported);
            json.put("IS_LIMITED", this.isLimited);
            json.put("FROM", this.from);
        } catch (Exception e) {
            Logger2.logException("DeviceIdInfo4.toString()", e);
        }
        return json.toString();
    }

    @Override
    public int getFrom() {
        return super.getFrom();
    }
}
