/*
 * Process-wide singleton that reports whether each privacy category is switched on for the current
 * package and user: phone info, contacts, call records and messages. It also counts how often each
 * enabled category is queried. Switch states and stored totals come from a content-provider row
 * keyed "package_userId" and are reloaded at most every 2 seconds. Hits build up in pendingCounts.
 * The first hit schedules a main-thread message 5 seconds later, which reloads the row, writes
 * each stored total plus its pending count, and then zeroes the pending counts.
 */
package welsarel;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class PrivacyProtectionStats {
    private static volatile PrivacyProtectionStats instance = null;
    /**
     * Stays null until a matching row has been read, and while it is null every check returns
     * false.
     */
    private Map<String, Boolean> openStates = null;
    private Map<String, Integer> dbCounts = null;
    /**
     * Holds all four category keys from construction onward, because flushToDatabase unboxes each
     * of them directly.
     */
    private final Map<String, Integer> pendingCounts = new HashMap();
    private long lastRefreshTime = 0;
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                StringBuilder sb = new StringBuilder();
                sb.append(DockerClient.getPackageName());
                sb.append("_");
                sb.append(DockerClient.getUserId());
                String key = sb.toString();
                // The key is rebuilt from the current package and user when the flush runs, not
                // when the hits were counted.
                flushToDatabase(key);
                // Pending counts are zeroed even when the update failed or was skipped, so those
                // hits are not carried forward.
                reset();
            }
        }
    };

    public static PrivacyProtectionStats getInstance() {
        if (instance == null) {
            synchronized (PrivacyProtectionStats.class) {
                if (instance == null) {
                    instance = new PrivacyProtectionStats();
                }
            }
        }
        return instance;
    }

    private PrivacyProtectionStats() {
        reset();
    }

    public void loadState(String key) {
        Cursor cursor = null;
        if (AppContextProvider.getAppContext() == null) {
            return;
        }
        try {
            // Only the first matching row is used. If no row matches, the maps keep whatever they
            // held before.
            cursor = AppContextProvider.getAppContext().getContentResolver().query(PrivacyProviderContract.ProtectionPrivacyTable.CONTENT_URI, null, "package_user_id=?", new String[]{key}, null);
            if (cursor != null && cursor.moveToNext()) {
                if (openStates == null) {
                    openStates = new HashMap<>();
                }
                // A stored value above 0 means the category is switched on.
                openStates.put("phone_info", cursor.getInt(cursor.getColumnIndex("phone_info_is_open")) > 0);
                openStates.put("contacts_info", cursor.getInt(cursor.getColumnIndex("contacts_info_is_open")) > 0);
                openStates.put("call_records", cursor.getInt(cursor.getColumnIndex("call_records_is_open")) > 0);
                openStates.put("phone_message", cursor.getInt(cursor.getColumnIndex("phone_message_is_open")) > 0);
                if (dbCounts == null) {
                    dbCounts = new HashMap<>();
                }
                dbCounts.put("phone_info", cursor.getInt(cursor.getColumnIndex("phone_info")));
                dbCounts.put("contacts_info", cursor.getInt(cursor.getColumnIndex("contacts_info")));
                dbCounts.put("call_records", cursor.getInt(cursor.getColumnIndex("call_records")));
                dbCounts.put("phone_message", cursor.getInt(cursor.getColumnIndex("phone_message")));
            }
        } catch (Throwable ignored) {
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    public boolean canReadContacts() {
        return isEnabledAndCount("contacts_info");
    }

    public boolean canRecordCalls() {
        // Packages matched by isFreightPackage are always allowed, and no hit is counted for them.
        if (PackageFilters.isFreightPackage(DockerClient.getPackageName())) {
            return true;
        }
        return isEnabledAndCount("call_records");
    }

    public boolean canReadMessages() {
        return isEnabledAndCount("phone_message");
    }

    public boolean canReadPhoneInfo() {
        return isEnabledAndCount("phone_info");
    }

    public boolean isEnabledAndCount(String type) {
        long now = System.currentTimeMillis();
        // lastRefreshTime starts at 0, so the first call always loads. Calls at 0, 1500 and 2500
        // ms reload only at 0 and 2500. The timestamp advances even if the load fails.
        if (now - lastRefreshTime > 2000) {
            StringBuilder sb = new StringBuilder();
            sb.append(DockerClient.getPackageName());
            sb.append("_");
            sb.append(DockerClient.getUserId());
            loadState(sb.toString());
            lastRefreshTime = now;
        }
        Map<String, Boolean> map = openStates;
        if (map == null) {
            return false;
        }
        // type must be one of the four keys that loadState fills.
        boolean enabled = map.get(type).booleanValue();
        if (enabled) {
            Integer count = pendingCounts.get(type);
            if (count == null) {
                count = 0;
            }
            pendingCounts.put(type, count + 1);
            // Only one flush is pending at a time, and hits during its 5-second window join that
            // same flush.
            if (!mHandler.hasMessages(1000)) {
                mHandler.sendEmptyMessageDelayed(1000, 5000);
            }
        }
        return enabled;
    }

    /**
     * Re-reads the stored totals, then writes stored total plus pending count, e.g. 7 stored and 3
     * pending gives 10; only types with pending hits are written.
     */
    private void flushToDatabase(String key) {
        if (AppContextProvider.getAppContext() != null) {
            // Reloads first so the sums build on the current stored totals rather than on a cached
            // copy.
            loadState(key);
            ContentValues cv = new ContentValues();
            int add = pendingCounts.get("phone_info");
            if (add > 0) {
                cv.put("phone_info", dbCounts.get("phone_info") + add);
            }
            int add1 = pendingCounts.get("contacts_info");
            if (add1 > 0) {
                cv.put("contacts_info", dbCounts.get("contacts_info") + add1);
            }
            int add2 = pendingCounts.get("call_records");
            if (add2 > 0) {
                cv.put("call_records", dbCounts.get("call_records") + add2);
            }
            int add3 = pendingCounts.get("phone_message");
            if (add3 > 0) {
                cv.put("phone_message", dbCounts.get("phone_message") + add3);
            }
            // No update is sent when nothing is pending.
            if (cv.size() > 0) {
                try {
                    AppContextProvider.getAppContext().getContentResolver().update(PrivacyProviderContract.ProtectionPrivacyTable.CONTENT_URI, cv, "package_user_id=?", new String[]{key});
                } catch (Exception e) {
                    EngineLogger.error("ProtectionPrivacy", ErrorLogger.format("", e));
                }
            }
        }
    }

    private void reset() {
        // Sets each key to 0 rather than clearing the map, so all four keys always exist.
        pendingCounts.put("phone_info", 0);
        pendingCounts.put("contacts_info", 0);
        pendingCounts.put("call_records", 0);
        pendingCounts.put("phone_message", 0);
    }
}
