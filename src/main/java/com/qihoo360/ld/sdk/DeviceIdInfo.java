package com.qihoo360.ld.sdk;

/**
 * The advertising identifiers of the device (OAID, VAID, AAID) and whether the device offers
 * them; the later DeviceIdInfo versions add fields and their JSON form.
 */
public class DeviceIdInfo {
    public String OAID;
    public String VAID;
    public String AAID;
    public boolean isSupported = false;

    public DeviceIdInfo() {
    }

    public String getOAID() {
        return this.OAID;
    }

    public String getVAID() {
        return this.VAID;
    }

    public String getAAID() {
        return this.AAID;
    }

    public boolean isSupported() {
        return this.isSupported;
    }
}
