/*
 * Contract for a cancellable job. It can report whether it is active, cancelled or completed, give
 * a cancellation exception, attach children and list them, register completion handlers that
 * return disposable handles, be started, and be joined through a continuation.
 */
package welsarel;

import java.util.concurrent.CancellationException;

public interface JobHandle extends KeyProvider
{
    void cancel(final CancellationException p0);
    
    ChildHandle attachChild(final JobSupport p0);
    
    DisposableHandle invokeOnCompletion(final boolean p0, final boolean p1, final ThrowableHandlerFunction p2);
    
    Object join(final Continuation3 p0);
    
    SimpleIterable getChildren();
    
    boolean isActive();
    
    boolean isCancelled();
    
    CancellationException getCancellationException();
    
    boolean isCompleted();
    
    boolean start();
    
    DisposableHandle addCompletionHandler(final UnaryFunction p0);
}
