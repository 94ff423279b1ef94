package welsarel;

/**
 * Thrown when a result or outcome has a value the code does not handle.
 */
public class UnexpectedCaseException extends RuntimeException {
    public UnexpectedCaseException() {
        super();
    }
}
