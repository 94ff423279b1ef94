/*
 * Extends DeviceIdInfo2 with an integer FROM field and converts it to and from JSON in the same
 * way. It reads and writes every key itself rather than reusing the parent's string parsing.
 */
package com.qihoo360.ld.sdk;

import android.text.TextUtils;

import com.qihoo360.ld.sdk.common.Logger2;

import org.json.JSONObject;

@Deprecated
public class DeviceIdInfo3 extends DeviceIdInfo2 {
    public int from;

    public DeviceIdInfo3() {
    }

    /**
     * The parent's no-argument constructor runs here, not its string constructor, so every field
     * is parsed in this body.
     */
    public DeviceIdInfo3(String jsonStr) {
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            JSONObject json = new JSONObject(jsonStr);
            this.OAID = json.optString("OAID");
            this.VAID = json.optString("VAID");
            this.AAID = json.optString("AAID");
            this.isSupported = json.optBoolean("IS_SUPPORT");
            this.isLimited = json.optBoolean("IS_LIMITED");
            // FROM defaults to 1 when the key is missing or not numeric. Null or empty input
            // returns earlier, so from stays 0 in that case.
            this.from = json.optInt("FROM", 1);
        } catch (Exception e) {
            Logger2.logException("DeviceIdInfo3", e);
        }
    }

    public int getFrom() {
        return this.from;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("OAID", this.OAID);
            json.put("VAID", this.VAID);
            json.put("AAID", this.AAID);
            json.put("IS_SUPPORT", this.isSupported);
            json.put("IS_LIMITED", this.isLimited);
            // Writes FROM next to the parent's keys, so this class's string constructor can read
            // the output back with no loss.
            json.put("FROM", this.from);
        } catch (Exception e) {
            Logger2.logException("DeviceIdInfo3.toString()", e);
        }
        return json.toString();
    }
}
