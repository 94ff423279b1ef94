// Stand-in for Google Play billing internals (not served here): only the members the app calls.
package com.google.android.gms.internal.play_billing;

/** Reasons that a billing result is logged with. */
public enum zzie {
    BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT,
    BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION,
    LICENSE_TESTER_BILLING_OVERRIDE
}
