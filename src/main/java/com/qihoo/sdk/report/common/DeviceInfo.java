package com.qihoo.sdk.report.common;

import android.content.Context;

import java.util.UUID;

/**
 * The session page records are grouped under: one per process start of the app on this device
 * (the device id and the start time, hashed).
 */
public final class DeviceInfo {
    private static volatile String session;

    private DeviceInfo() {
    }

    public static String getInfo(Context context) {
        if (session == null) {
            synchronized (DeviceInfo.class) {
                if (session == null) {
                    session = Md5Util.md5(DataCodec.getDeviceId(context) + System.currentTimeMillis()
                            + UUID.randomUUID());
                }
            }
        }
        return session;
    }
}
