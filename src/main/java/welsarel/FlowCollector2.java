/*
 * Declares a receiver of emitted values, called with a continuation.
 */
package welsarel;

import kotlin.coroutines.Continuation;

public interface FlowCollector2 {
    Object emit(Object obj, Continuation d);
}
