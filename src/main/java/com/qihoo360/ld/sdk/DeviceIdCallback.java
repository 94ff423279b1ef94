package com.qihoo360.ld.sdk;

/**
 * Receives the device's identifiers once they are read; the value may be null when none could be
 * read.
 */
public interface DeviceIdCallback {
    void onValue(DeviceIdInfo deviceIdInfo);
}
