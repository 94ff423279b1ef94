package com.qihoo360.ld.sdk;

/**
 * The kinds of device id the SDK hands out; the number is what the API call records store in
 * their id_type column.
 */
public enum IDType {
    OAID(1),
    ANDROID_ID(2),
    IMEI(3),
    IMSI(4);

    private final int type;

    IDType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
