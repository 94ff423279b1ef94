package welsarel;

/**
 * A claim just taken on an ad unit: its id and the time it was taken.
 */
public final class ShowClaim {
    public final long id;
    public final long time;

    public ShowClaim(long id, long time) {
        this.id = id;
        this.time = time;
    }
}
