package welsarel;

/**
 * A deferred action with no arguments: dialog callbacks, lazy initializers and posted steps.
 * invoke() runs it and returns its result, or EmptyItem.INSTANCE when there is none.
 */
public interface BannerListener {
    Object invoke();
}
