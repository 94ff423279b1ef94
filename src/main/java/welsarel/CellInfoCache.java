/*
 * Keeps custom cell-tower records per user id and package name in a two-level in-memory map, and
 * mirrors each list to a JSON file in a per-user, per-package directory from PluginPaths. Writes
 * go through putCellInfos, which updates the map and then serializes the list to disk.
 * getCellInfos answers from the map and reads and parses the file only on a miss, caching a
 * non-empty result. setContext must be called on the shared instance before any file is used: with
 * no context every file path is null, so disk reads and writes are skipped.
 */
package welsarel;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按用户和包名缓存自定义的基站信息，并以 JSON 形式保存到文件
 */
public class CellInfoCache {

    private static final String TAG = "Ii1l";

    /**
     * The outer key is the user id and the inner key is the package name; getCache creates the map
     * on first use. A package present here is answered without touching its file.
     */
    private Map<Integer, Map<String, List<ItemInfo>>> cellInfoCache = null;

    /**
     * Stays null until setContext is called, and getCacheFile returns null while it is unset.
     */
    private Context mContext = null;

    private CellInfoCache() {
    }

    /**
     * Reads the package's file and turns each JSON object into an ItemInfo, with 0 for any missing
     * field. Returns null when the file is absent or empty, when the array has no entries, or when
     * parsing throws, so callers cannot tell these cases apart.
     */
    private List<ItemInfo> parseCellInfos(String pkg, int userId) {
        List<ItemInfo> cellInfos = null;
        String jsonStr = readFile(pkg, userId);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            if (jsonArray.length() > 0) {
                cellInfos = new ArrayList<ItemInfo>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ItemInfo item = new ItemInfo();
                    item.setType(object.optInt("type", 0));
                    item.setMcc(object.optInt("mcc", 0));
                    item.setMnc(object.optInt("mnc", 0));
                    item.setPsc(object.optInt("psc", 0));
                    item.setLac(object.optInt("lac", 0));
                    item.setCid(object.optInt("cid", 0));
                    item.setBaseStationId(object.optInt("baseStationId", 0));
                    item.setSystemId(object.optInt("systemId", 0));
                    item.setNetworkId(object.optInt("networkId", 0));

                    cellInfos.add(item);
                }
                return cellInfos;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Creates the map on first use, so callers never receive null from this method.
     */
    private Map<Integer, Map<String, List<ItemInfo>>> getCache() {
        if (cellInfoCache == null) {
            this.cellInfoCache = new HashMap<Integer, Map<String, List<ItemInfo>>>();
        }
        return cellInfoCache;
    }

    /**
     * Serializes the list with the same nine keys that parseCellInfos reads, then hands the text
     * to writeFile. A JSON exception is swallowed before writeFile runs, so any earlier file stays
     * in place.
     */
    private void saveCellInfos(List<ItemInfo> cellInfo, String pkg, int userId) {
        if (getCache().size() <= 0) {
            return;
        }
        JSONArray jsonArray = new JSONArray();

        try {
            for (ItemInfo item : cellInfo) {

                JSONObject obj = new JSONObject();

                obj.put("type", item.getType());
                obj.put("mcc", item.getMcc());
                obj.put("mnc", item.getMnc());
                obj.put("psc", item.getPsc());
                obj.put("lac", item.getLac());
                obj.put("cid", item.getCid());
                obj.put("baseStationId", item.getBaseStationId());
                obj.put("systemId", item.getSystemId());
                obj.put("networkId", item.getNetworkId());
                jsonArray.put(obj);
            }

            String str = jsonArray.toString();
            writeFile(str, pkg, userId);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes an existing file and writes the UTF-8 bytes anew. Null content leaves the file
     * untouched, errors are only logged, and IoUtils.close runs on every path.
     */
    private void writeFile(String content, String pkg, int userId) {

        FileOutputStream output = null;
        File file = getCacheFile(pkg, userId);
        if (file == null) {
            return;
        }
        try {

            if (content != null) {
                if (file.exists()) {
                    file.delete();
                }
                output = new FileOutputStream(file);
                output.write(content.getBytes("UTF-8"));
                output.flush();
            }
        } catch (Throwable e) {
            LogCat2.e(TAG, "" + e);
        } finally {
            IoUtils.close(output);
        }
    }

    /**
     * Removes the backing file if it exists, and does nothing when no context has been set.
     */
    private void deleteFile(String pkg, int userId) {

        File file = getCacheFile(pkg, userId);
        if (file == null) {
            return;
        }

        if (file.exists()) {
            file.delete();
        }
    }

    public static CellInfoCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns the whole file as text, or null when there is no context, no file, or a read error.
     */
    private String readFile(String pkg, int userId) {
        FileInputStream input = null;
        File file = getCacheFile(pkg, userId);
        if (file == null) {
            return null;
        }

        try {
            if (file.exists()) {
                input = new FileInputStream(file);
            }

            if (input != null) {
                return readStream(input);
            }
        } catch (Exception e) {
            LogCat2.e(TAG, "" + e);
        } finally {
            IoUtils.close(input);
        }
        return null;
    }

    /**
     * Appends CRLF after every line, so the text always ends with a line break, which JSON parsing
     * treats as whitespace. A read error returns whatever was read up to that point.
     */
    private static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        String line;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\r\n");
            }
        } catch (Throwable e) {
        } finally {
            IoUtils.close(reader);
        }
        return sb.toString();
    }

    /**
     * Each user and package pair gets its own file in the directory that PluginPaths.getFakeDir
     * returns for them.
     */
    private File getCacheFile(String pkg, int userId) {
        if (mContext == null) {
            return null;
        }
        String dir = PluginPaths.getFakeDir(mContext, userId, pkg);
        return new File(dir, "plugin_fake_cell_info.conf");
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Stores the list in memory before writing it, so the map is already non-empty when
     * saveCellInfos checks its size. The map keeps the caller's list by reference.
     */
    public void putCellInfos(List<ItemInfo> cellInfo, String pkg, int userId) {
        Map<String, List<ItemInfo>> mappingCache = getCache().get(userId);
        if (mappingCache == null) {
            mappingCache = new HashMap<String, List<ItemInfo>>();
            getCache().put(userId, mappingCache);
        }
        mappingCache.put(pkg, cellInfo);
        saveCellInfos(cellInfo, pkg, userId);
    }

    /**
     * Drops both the memory entry and the file, so a later getCellInfos finds nothing and returns
     * null.
     */
    public void removeCellInfos(String pkg, int userId) {
        Map<String, List<ItemInfo>> mappingCache = getCache().get(userId);
        if (mappingCache != null) {
            mappingCache.remove(pkg);
        }
        deleteFile(pkg, userId);
    }

    /**
     * Checks memory first: a package key in the map returns its stored value, even when that value
     * is null. On a miss the file is parsed, and only a non-empty result is cached, so an absent
     * file is read again on every call.
     */
    public List<ItemInfo> getCellInfos(String pkg, int userId) {
        Map<String, List<ItemInfo>> mappingCache = getCache().get(userId);
        if (mappingCache != null && mappingCache.containsKey(pkg)) {
            return mappingCache.get(pkg);
        }
        List<ItemInfo> itemInfos = parseCellInfos(pkg, userId);
        if (itemInfos != null && itemInfos.size() > 0) {
            if (mappingCache == null) {
                mappingCache = new HashMap<String, List<ItemInfo>>();
                getCache().put(userId, mappingCache);
            }
            mappingCache.put(pkg, itemInfos);
            return itemInfos;
        }
        return null;
    }

    /**
     * Holds the single shared instance, created when this holder class is first initialized.
     */
    public static final class SingletonHolder {
        private static final CellInfoCache instance = new CellInfoCache();

        public static CellInfoCache getInstance() {
            return instance;
        }
    }
}
