/*
 * Coroutine body whose invokeSuspend forwards the continuation to awaitValue and returns its
 * result unchanged, so a suspension marker from it passes straight back to the caller.
 */
package welsarel;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class SuspendDelegate extends CoroutineBase implements DeferredValue  {

    @Override
    public final Object invokeSuspend(Continuation continuation3) {
        Object result = awaitValue(continuation3);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    public SuspendDelegate(CoroutineContext context, boolean active) {
        super(context, active);
    }
}
