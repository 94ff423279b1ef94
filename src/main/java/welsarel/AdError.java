package welsarel;

/**
 * A load error of AdManager: 10001 for a request that timed out, 10002 for a load that threw.
 */
public class AdError extends BaseAdError {
    public AdError(int code, String message) {
        super(code, message);
    }
}
