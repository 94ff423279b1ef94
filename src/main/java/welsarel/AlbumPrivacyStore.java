/*
 * Tracks which package and user pairs have album protection turned on, as a set of
 * "package_userId" strings saved as a JSON array in a file in the app's files directory. Both
 * public methods load the set from that file on first use and then share the static in-memory
 * copy. setAlbumProtected writes the whole set back after every change. Both methods are
 * synchronized on the class, so loading and changes never interleave.
 */
package welsarel;

import android.text.TextUtils;

import java.io.File;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public class AlbumPrivacyStore {
    /**
     * Stays null until the first public call. After that the in-memory set is what counts, and the
     * file is never read again, so changes made to the file from elsewhere are not seen.
     */
    private static HashSet<String> privacyAlbums;

    public static synchronized boolean isAlbumProtected(String pkg, int userId) {
        if (privacyAlbums == null) {
            privacyAlbums = loadAlbums();
        }
        if (privacyAlbums.isEmpty()) {
            return false;
        }
        // The key must match the format built in setAlbumProtected: package "com.example.app" with
        // user 10 gives "com.example.app_10".
        StringBuilder sb = new StringBuilder();
        sb.append(pkg);
        sb.append("_");
        sb.append(userId);
        return privacyAlbums.contains(sb.toString());
    }

    public static synchronized void setAlbumProtected(String pkg, int userId, boolean enable) {
        if (privacyAlbums == null) {
            privacyAlbums = loadAlbums();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(pkg);
        sb.append("_");
        sb.append(userId);
        String key = sb.toString();
        // Adding a key that is already present, or removing one that is absent, leaves the set
        // unchanged, but the file is still rewritten.
        if (enable) {
            privacyAlbums.add(key);
        } else {
            privacyAlbums.remove(key);
        }
        saveAlbums(privacyAlbums);
    }

    private static void saveAlbums(HashSet<String> albums) {
        JSONArray jSONArray = new JSONArray();
        for (String item : albums) {
            jSONArray.put(item);
        }
        // Replaces the file's contents with the full set. Entries follow HashSet iteration order,
        // not the order they were added.
        FileUtils.writeStringToFile(new File(HookApplication.getAppContext().getFilesDir(), "plugin_privacy_protection_album.conf"), jSONArray.toString());
    }

    private static HashSet<String> loadAlbums() {
        String data = FileUtils.readFileToString(new File(HookApplication.getAppContext().getFilesDir(), "plugin_privacy_protection_album.conf"));
        HashSet<String> albums = new HashSet<>();
        // Empty content yields an empty set. Malformed JSON throws in the constructor, so the
        // empty set from above is returned. That empty set is then cached, and the next save
        // overwrites the file.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                albums = new HashSet<>();
                for (int i = 0; i < array.length(); i++) {
                    albums.add(array.optString(i));
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return albums;
    }
}
