package welsarel;

/**
 * A version an adapter reports, for itself or for its network's SDK.
 */
public final class AdapterVersion {
    public final String version;

    public AdapterVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return String.valueOf(version);
    }
}
