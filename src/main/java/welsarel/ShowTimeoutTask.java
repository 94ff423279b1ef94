package welsarel;

/**
 * Fails a show that got no report in time (AdManager posts it 10 s after the show call). If the
 * show already reported, its timeout was cancelled or the dispatch finds nothing, so it does
 * nothing.
 */
public final class ShowTimeoutTask implements Runnable {
    public final ShowingAd showingAd;
    /** The kind the task was made with, as its caller gives it. */
    public final int kind;

    public ShowTimeoutTask(ShowingAd showingAd, int kind) {
        this.showingAd = showingAd;
        this.kind = kind;
    }

    @Override
    public void run() {
        AdManager.showTimeoutTasks.remove(Long.valueOf(showingAd.id), this);
        ValueWriter.log("adUnitId : " + showingAd.adUnitId + " show timeout", "InterstitialAdHelper");
        ShowResult result = AdManager.showStateStore.releaseClaim(showingAd.id, showingAd.adUnitId);
        if (result == null) {
            // The claim already ended; a show still waiting is failed all the same.
            result = new ShowResult(showingAd.id, ShowOutcome.FAILED);
        }
        AdManager.dispatchShowResult(result, "timeout", "no show report in 10 s");
    }
}
