package welsarel;

/** Exception with a message and, in one form, an int kind. */
public class AppException extends Exception {
    public int kind;

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
