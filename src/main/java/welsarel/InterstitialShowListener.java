package welsarel;

/**
 * The events of one show of a cached interstitial, for the claim the show holds. Shown reports
 * SHOWN at once; a show error ends the claim as FAILED; a close ends it as CLOSED, which is quiet
 * when the show was already reported. AdManager.dispatchShowResult acts on the first result only.
 */
public final class InterstitialShowListener {
    public final String adUnitId;
    public final AdEntry entry;
    public final String scene;
    public final ShowCallback callback;
    public final ShowClaim claim;

    public InterstitialShowListener(String adUnitId, AdEntry entry, String scene, ShowCallback callback, ShowClaim claim) {
        this.adUnitId = adUnitId;
        this.entry = entry;
        this.scene = scene;
        this.callback = callback;
        this.claim = claim;
    }

    public void onShow() {
        ValueWriter.log("adUnitId : " + adUnitId + " ad show full screen content", "InterstitialAdHelper");
        AdManager.dispatchShowResult(new ShowResult(claim.id, ShowOutcome.SHOWN), null, null);
    }

    public void onClick() {
        ValueWriter.log("adUnitId : " + adUnitId + " ad click", "InterstitialAdHelper");
        Analytics.logEvent("ad_click", ArrayUtils.toParams(new KeyValue[]{new KeyValue("id", adUnitId), new KeyValue("scene", scene)}));
    }

    public void onClose() {
        ValueWriter.log("adUnitId : " + adUnitId + " ad dismiss full screen content", "InterstitialAdHelper");
        Analytics.logEvent("ad_close", ArrayUtils.toParams(new KeyValue[]{new KeyValue("id", adUnitId)}));
        ShowResult result = AdManager.showStateStore.closeClaim(claim.id, adUnitId);
        if (result != null) {
            AdManager.dispatchShowResult(result, "closed", null);
        }
    }

    public void onShowError(AdShowError error) {
        ValueWriter.log("adUnitId : " + adUnitId + " ad show error " + error, "InterstitialAdHelper");
        ShowResult result = AdManager.showStateStore.releaseClaim(claim.id, adUnitId);
        if (result != null) {
            AdManager.dispatchShowResult(result, error.domain + ":" + error.code, error.message);
        }
    }
}
