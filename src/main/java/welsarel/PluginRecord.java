package welsarel;

/** A package as one space user holds it: its parsed APK. */
public class PluginRecord {
    public final ApkParser parser;
    public final int userId;

    public PluginRecord(ApkParser parser, int userId) {
        this.parser = parser;
        this.userId = userId;
    }
}
