package welsarel;

/** One split APK of an .xapk manifest, named by its id (such as "base.config.arm64_v8a"). */
public class ConfigEntry {
    private final String id;

    public ConfigEntry(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
