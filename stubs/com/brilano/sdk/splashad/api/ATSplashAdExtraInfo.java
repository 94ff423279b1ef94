package com.brilano.sdk.splashad.api;

/**
 * Stand-in for the mediation SDK's splash dismiss details (the SDK is not served by any registry):
 * why the splash went away.
 */
public class ATSplashAdExtraInfo {
    public static final int DISMISS_TYPE_CLOSE = 1;
    public static final int DISMISS_TYPE_SKIP = 2;

    private final int dismissType;

    public ATSplashAdExtraInfo(int dismissType) {
        this.dismissType = dismissType;
    }

    public int getDismissType() {
        return dismissType;
    }
}
