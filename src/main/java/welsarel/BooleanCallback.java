package welsarel;

/**
 * A one-argument action: click handlers (the argument is the clicked view) and result callbacks.
 * invoke() runs it and returns its result, or EmptyItem.INSTANCE when there is none. As a
 * Function1 it can be handed where a Kotlin (View) -> Any? is expected.
 */
public interface BooleanCallback extends kotlin.jvm.functions.Function1<Object, Object> {
    @Override
    Object invoke(Object arg);
}
