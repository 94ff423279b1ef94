package welsarel;

/**
 * A show error reported to an ad entry's show listener, e.g. -1 when the interstitial is not
 * ready, with the network that reported it.
 */
public class AdShowError extends BaseAdError {
    public AdShowError(int code, String message, String domain, Object cause) {
        super(code, message, domain, cause);
    }
}
