package welsarel;

/**
 * An ad error as the ad layer reports it: a code and a message, the network (domain) it came from
 * and the underlying cause, if any. Without a domain the error belongs to the app's own ad layer.
 */
public class BaseAdError {
    public static final String DEFAULT_DOMAIN = "app";

    public final int code;
    public final String message;
    public final String domain;
    public final Object cause;

    public BaseAdError(int code, String message) {
        this(code, message, DEFAULT_DOMAIN, null);
    }

    public BaseAdError(int code, String message, String domain, Object cause) {
        this.code = code;
        this.message = message;
        this.domain = domain == null ? DEFAULT_DOMAIN : domain;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + ", domain=" + domain + ", cause=" + cause + "}";
    }
}
