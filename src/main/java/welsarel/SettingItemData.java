package welsarel;

/** The record form of a SettingItem: its id, version and name. */
public final class SettingItemData {
    public int id;
    public int version;
    public String name;
}
