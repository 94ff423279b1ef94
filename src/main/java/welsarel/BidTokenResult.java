package welsarel;

/** A value that is worked out on first request (SynchronizedLazy). */
public interface BidTokenResult {
    Object getValue();
}
