package com.brilano.sdk.core.api;

/**
 * Stand-in for the mediation SDK's revenue listener (the SDK is not served by any registry): told
 * when a shown ad has been paid for.
 */
public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo adInfo);
}
