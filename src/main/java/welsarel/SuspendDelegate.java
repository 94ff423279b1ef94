package welsarel;

/**
 * Suspends until the deferred value is available and returns it.
 */
public class SuspendDelegate extends CoroutineBase implements DeferredValue  {

    @Override
    public final Object invokeSuspend(Continuation3 continuation3) {
        Object result = awaitValue(continuation3);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    public SuspendDelegate(Keyed context, boolean active) {
        super(context, active);
    }
}
