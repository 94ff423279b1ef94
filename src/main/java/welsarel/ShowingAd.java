package welsarel;

/**
 * A show waiting for its outcome: the claim id, the unit and cached entry being shown, the
 * caller's callback, when the show started and the placement (scene) it was shown for.
 */
public final class ShowingAd {
    public final long id;
    public final String adUnitId;
    public final AdEntry entry;
    public final ShowCallback callback;
    public final long startTime;
    public final String placement;

    public ShowingAd(long id, String adUnitId, AdEntry entry, ShowCallback callback, long startTime, String placement) {
        this.id = id;
        this.adUnitId = adUnitId;
        this.entry = entry;
        this.callback = callback;
        this.startTime = startTime;
        this.placement = placement;
    }
}
