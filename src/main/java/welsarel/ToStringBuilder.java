package welsarel;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * AdManager's show state: at most one claim per ad unit, in claims, each with an id from claimIds
 * and the time from clock. Callers lock this store around reads and changes of claims. A claim
 * ends through releaseClaim (the show failed) or closeClaim (the ad was closed); only the current
 * claim of the unit can be ended, so a late report for an older claim changes nothing.
 */
public final class ToStringBuilder {
    /** The kind the store was made with, as its one caller gives it. */
    public final int kind;
    public final HashMap<String, ClaimRecord> claims = new HashMap<>();
    public final AtomicLong claimIds = new AtomicLong(0);
    public final ValueProvider clock = () -> System.currentTimeMillis();

    public ToStringBuilder(int kind) {
        this.kind = kind;
    }

    public synchronized ClaimRecord findActiveClaim(String adUnitId) {
        return claims.get(adUnitId);
    }

    public ShowResult releaseClaim(long claimId, String adUnitId) {
        return endClaim(claimId, adUnitId, ShowOutcome.FAILED);
    }

    public ShowResult closeClaim(long claimId, String adUnitId) {
        return endClaim(claimId, adUnitId, ShowOutcome.CLOSED);
    }

    private synchronized ShowResult endClaim(long claimId, String adUnitId, ShowOutcome outcome) {
        ClaimRecord claim = claims.get(adUnitId);
        if (claim == null || claim.id != claimId) {
            return null;
        }
        claims.remove(adUnitId);
        return new ShowResult(claimId, outcome);
    }
}
