package com.brilano.sdk.core.api;

/**
 * Stand-in for the mediation SDK's ad info (the SDK is not served by any registry): which
 * placement an event belongs to.
 */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + "}";
    }
}
