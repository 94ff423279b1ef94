package welsarel;

/**
 * The outcome of the show that holds claim claimId.
 */
public final class ShowResult {
    public final long claimId;
    public final ShowOutcome outcome;

    public ShowResult(long claimId, ShowOutcome outcome) {
        this.claimId = claimId;
        this.outcome = outcome;
    }

    @Override
    public String toString() {
        return "ShowResult(claimId=" + claimId + ", outcome=" + outcome + ")";
    }
}
