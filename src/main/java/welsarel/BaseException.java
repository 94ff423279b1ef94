package welsarel;

/** Exception carrying a tag beside its message. */
public class BaseException extends Exception {
    public final String tag;

    public BaseException(String tag, String message) {
        super(message);
        this.tag = tag;
    }
}
