package welsarel;

/**
 * How a show ended; AdManager.dispatchShowResult acts on the ordinal: SHOWN reports onShown,
 * FAILED logs ad_show_fail and reports onShowFailed, CLOSED ends quietly.
 */
public enum ShowOutcome {
    SHOWN,
    FAILED,
    CLOSED
}
