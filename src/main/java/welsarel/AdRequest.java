package welsarel;

/**
 * The request that claims an AdHandle (AdHandle.request); null until a request claims the handle.
 */
public class AdRequest {
}
