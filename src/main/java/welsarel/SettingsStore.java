/*
 * Process-wide table of named settings in a static ArrayMap. getSetting hands out a copy of a
 * stored Setting, or a shared empty one, so edits to a returned object never reach the table.
 * updateSettings replaces the entries under a name prefix from a key-to-value map.
 */
package welsarel;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SettingsStore {

    public static class Setting {
        private boolean persistent;
        private String name;
        private String value;
        private String tag;
        private String label;
        private String packageName;
        private boolean visible;
        private String id;
        public Setting(String name, String value, boolean persistent, String packageName, String tag) {
            this(name, value, persistent, packageName, tag, false);
        }


        /**
         * Only name is assigned directly. value, packageName and tag go through update, which
         * starts from all-null fields, so any non-null one among them is stored.
         */
        public Setting(String name, String value, boolean persistent, String packageName, String tag, boolean visible) {
            this.name = name;
            update(value,persistent,packageName,tag,visible,true);
        }

        public Setting(Setting other) {
            this.name = other.name;
            this.value = other.value;
            this.tag = other.tag;
            this.label = other.label;
            this.packageName = other.packageName;
            this.visible = other.visible;
            this.id = other.id;
            this.persistent = other.persistent;
        }

        private void setFields(String name, String value, String tag, String label, String packageName, boolean visible, String id, boolean persistent) {
            this.name = name;
            this.value = value;
            this.tag = tag;
            this.label = label;
            this.packageName = packageName;
            this.visible = visible;
            this.id = id;
            this.persistent = persistent;
        }

        private boolean applyValue(String value,boolean persistent,String packageName, String tag, boolean visible, boolean overrideLabels, boolean overrideNonDefaults) {
            // The literal string "null" is stored as a real null.
            if (TextUtils.equals(value,"null")) value = null;
            boolean isDifferent = !Objects.equals(this.value, value)
                    || !Objects.equals(this.label, this.label)
                    || !Objects.equals(this.packageName, packageName)
                    || !Objects.equals(this.tag, tag);
            // On a difference in value, packageName or tag, those three are replaced, while label,
            // visibility and id are kept and persistent is cleared. Returns whether anything was
            // written.
            if (isDifferent) {
                setFields(name, value, tag, this.label, packageName, this.visible, this.id, false);
                return true;
            }
            return false;
        }

        public String getName() {
            return name;
        }
        public String getValue() {
            return value;
        }

        public boolean update(String value, boolean persistent, String packageName, String tag, boolean visible, boolean overrideLabels) {
            return applyValue(value,persistent,packageName,tag,visible,overrideLabels,false);
        }
    }

    private static Setting emptySetting = new Setting(null,null,false,null,null);
    private static ArrayMap<String, Setting> settings = new ArrayMap<>();

    public static Setting getSetting(String name) {
        // Null, empty and unknown names all yield the shared emptySetting instead of null.
        if (TextUtils.isEmpty(name)) {
            return emptySetting;
        }
        Setting setting = settings.get(name);
        return setting != null ? new Setting(setting) : emptySetting;
    }

    public static boolean updateSettings(String name,Map<String,String> settings,String pkgName) {
        boolean result = false;
        // The parameter settings shadows the static table, so the table is reached as
        // SettingsStore.settings. First pass: stored keys that start with name but are absent from
        // the new map are removed through the iterator. For example, stored a.x, a.y and b.z with
        // name "a." and new map {a.x=1} removes only a.y. name must be non-null, because
        // startsWith rejects null.
        Iterator<Map.Entry<String,Setting>> it = SettingsStore.settings.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String,Setting> next = it.next();
            String key = next.getKey();
            if (key != null && key.startsWith(name)) {
                if (!settings.containsKey(key)) {
                    it.remove();
                    result = true;
                }
            }
        }
        // Second pass: each incoming key is inserted, or, if its stored value differs, updated
        // with pkgName and a null tag. Keys outside the prefix are included. result is true if
        // either pass changed anything.
        for (String key : settings.keySet()) {
            String value = settings.get(key);
            Setting setting = SettingsStore.settings.get(key);
            if (setting != null) {
                if (!TextUtils.equals(setting.getValue(), value)) {
                    setting.update(value,false,pkgName,null,true,false);
                    result = true;
                }
            } else {
                Setting setting1 = new Setting(key,value,false,pkgName,null);
                SettingsStore.settings.put(key,setting1);
                result = true;
            }
        }
        return result;
    }

    public static List<String> getAllKeys() {
        ArrayList<String> list = new ArrayList<>();
        int size = settings.size();
        // Copies keys in the map's index order into a new list that later table changes don't
        // affect.
        for (int i = 0; i < size; i++) {
            list.add(settings.keyAt(i));
        }
        return list;
    }

}
