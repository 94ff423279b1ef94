package com.qihoo.sdk.report.common;

import java.util.concurrent.CountDownLatch;

/**
 * Ids delivered by the device-id SDK callback (DeviceIdCallbackImpl); readers may wait on the
 * latch until the callback has run.
 */
public final class DeviceIds {
    private static volatile String oaid;
    private static volatile String idValue;
    private static final CountDownLatch latch = new CountDownLatch(1);

    private DeviceIds() {
    }

    public static CountDownLatch getLatch() {
        return latch;
    }

    public static boolean isHonorSupported() {
        return true;
    }

    public static boolean isFromSupported() {
        return true;
    }

    public static void setOaid(String value) {
        oaid = value;
    }

    public static String getOaid() {
        return oaid;
    }

    /** The vendor id (Honor OAID, or the id's source when the SDK gives one). */
    public static void setIdValue(String value) {
        idValue = value;
    }

    /** The source of the ids, as the SDK numbers it. */
    public static void setIdValue(int from) {
        idValue = String.valueOf(from);
    }

    public static String getHonorOaid() {
        return idValue;
    }
}
