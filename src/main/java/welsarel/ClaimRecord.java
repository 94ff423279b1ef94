package welsarel;

/**
 * The claim held on an ad unit in the show state store: the claim id and when it was taken.
 */
public final class ClaimRecord {
    public final long id;
    public final long time;

    public ClaimRecord(long id, long time) {
        this.id = id;
        this.time = time;
    }

    @Override
    public String toString() {
        return "ClaimRecord(id=" + id + ", time=" + time + ")";
    }
}
