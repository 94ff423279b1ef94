package com.qihoo.sdk.report.activate;

/**
 * How an activation is triggered; keySuffix keeps each mode's stored times apart, typeCode is sent
 * as "type".
 */
public enum ActivateMode {
    Initiative("initiative", 1),
    Online("online", 2),
    Manual("manual", 4);

    public final String keySuffix;
    public final int typeCode;

    ActivateMode(String keySuffix, int typeCode) {
        this.keySuffix = keySuffix;
        this.typeCode = typeCode;
    }
}
