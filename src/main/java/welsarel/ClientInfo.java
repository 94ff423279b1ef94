/*
 * Mutable public holder of client values with no behavior of its own; every field except the three
 * extra strings is volatile, so a write on one thread becomes visible to readers on others.
 */
package welsarel;

public final class ClientInfo {
    public volatile String accessToken;
    public volatile String appVersion;
    public volatile String channel;
    public volatile int loginType;
    public volatile String deviceId;
    public volatile String userName;
    public volatile String region;
    public volatile String locale;
    public volatile String refreshToken;
    public String extraOne;
    public String extraTwo;
    public String extraThree;
    public volatile boolean enabled = false;
    public volatile boolean synced = false;
}
