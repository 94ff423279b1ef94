package welsarel;

/**
 * What AdSdkManager needs to route a load: the ad network (domain) to load from; null or empty
 * means the default network.
 */
public final class AdLoadRequest {
    public final String domain;

    public AdLoadRequest(String domain) {
        this.domain = domain;
    }
}
