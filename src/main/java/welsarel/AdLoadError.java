package welsarel;

/**
 * A load error as an ad network adapter reports it to its load callback, e.g. -123 for a missing
 * ad unit, with the network it came from and the SDK's own error as the cause.
 */
public class AdLoadError extends BaseAdError {
    public AdLoadError(int code, String message) {
        super(code, message);
    }

    public AdLoadError(int code, String message, String domain, Object cause) {
        super(code, message, domain, cause);
    }
}
