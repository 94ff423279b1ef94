package welsarel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/**
 * Exposes a Flow through getData, and fetch takes a Function2 and a Continuation.
 */
public interface DataProvider {
    Object fetch(Function2 function2, Continuation continuation);

    Flow getData();
}
