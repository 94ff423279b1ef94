package welsarel;

/**
 * A deferred action with no arguments: dialog callbacks, lazy initializers and posted steps.
 * invoke() runs it and returns its result, or EmptyItem.INSTANCE when there is none. As a
 * Function0 it can be handed to Lazies.create as a lazy initializer.
 */
public interface BannerListener extends kotlin.jvm.functions.Function0<Object> {
    Object invoke();
}
