package welsarel;

/**
 * Exposes a DataFlow through getData, and fetch takes a Function2 and a Continuation3.
 */
public interface DataProvider {
    Object fetch(Function2 function2, Continuation3 continuation);

    DataFlow getData();
}
