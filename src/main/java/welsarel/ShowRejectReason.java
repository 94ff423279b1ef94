package welsarel;

/**
 * Why AdManager.showAd did not start a show: another show holds the unit (ACTIVE_CLAIM), the
 * cached ad was gone when read (NO_CACHE), another thread took the claim first (CACHE_RACE), the
 * load made for the show failed (LOAD_FAILED), or the activity was gone when it ended
 * (NO_ACTIVITY).
 */
public enum ShowRejectReason {
    ACTIVE_CLAIM,
    NO_CACHE,
    CACHE_RACE,
    LOAD_FAILED,
    NO_ACTIVITY
}
