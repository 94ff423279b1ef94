package welsarel;

/**
 * One ad network the ad layer starts: its name (the domain loads are routed by, e.g. "topon") and
 * the app id and key the network's SDK needs.
 */
public final class AdSourceConfig {
    public final String name;
    public String appId;
    public String appKey;

    public AdSourceConfig(String name) {
        this(name, null, null);
    }

    public AdSourceConfig(String name, String appId, String appKey) {
        this.name = name;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSourceConfig && KotlinIntrinsics.areEqual(name, ((AdSourceConfig) other).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return "AdSourceConfig(name=" + name + ")";
    }
}
