/*
 * Plain setting record holding a name, version and id, which toRecord copies into a
 * SettingItemData.
 */
package welsarel;

public final class SettingItem {
    public String name;
    public int version;
    public int id;

    public SettingItem(String name, int version, int id, int ignored, long ignoredTime) {
        this.name = name;
        this.version = version;
        this.id = id;
    }

    /**
     * Copies id, version and name into a new SettingItemData, so each call returns a separate
     * record.
     */
    public SettingItemData toRecord() {
        SettingItemData settingItemData = new SettingItemData();
        settingItemData.id = id;
        settingItemData.version = version;
        settingItemData.name = name;

        return settingItemData;
    }

    public SettingItem() {
    }
}
