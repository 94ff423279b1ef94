/*
 * Holds the sync state of one account and authority pair for one user, and moves it across process
 * boundaries through a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: user id, key, syncable, periodic flag, last sync time, then a
 * count-prefixed run of SyncExtras/PeriodicSyncInfo pairs, then a count-prefixed run of
 * SyncExtras. The static syncExtrasEquals compares two Bundles and, through isSyncSetting, can
 * skip keys that steer how a sync runs rather than what it carries.
 */
package welsarel;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Information about a particular sync authority.
 *
 */
public class AuthorityInfo implements Parcelable {
    /**
     * The sync authority that this info is about.
     */
    public final SyncRecordKey syncRecordKey;
    /**
     * Each key is written just before its value, so reading rebuilds the same pairs even though
     * HashMap iteration order is not fixed.
     */
    public final HashMap<SyncExtras, PeriodicSyncInfo> PeriodicSyncExtrasHashMap =
            new HashMap<SyncExtras, PeriodicSyncInfo>();
    public final ArrayList<SyncExtras> SyncExtrasList =
            new ArrayList<SyncExtras>();
    /**
     * Whether this authority is enabled for synchronization or not.
     */
    public int syncable = NOT_INITIALIZED;
    public final int userId;
    public boolean isPeriodic = false;
    public long lastSyncTime = 0;


    /**
     * Both collections start empty, syncable starts at NOT_INITIALIZED, isPeriodic is false and
     * lastSyncTime is 0.
     */
    public AuthorityInfo(int userId, Account account, String authority) {
        this.userId = userId;
        syncRecordKey = new SyncRecordKey(account, authority);
    }

    /**
     * Reads an AuthorityInfo in the layout written by {@link #writeToParcel}.
     *
     * @param parcel the parcel to read from
     */
    public AuthorityInfo(Parcel parcel) {
        this.userId = parcel.readInt();
        // The key must be read second to match writeToParcel; any change to the write order has to
        // be mirrored here, or every later field reads the wrong bytes.
        this.syncRecordKey = SyncRecordKey.CREATOR.createFromParcel(parcel);
        this.syncable = parcel.readInt();
        // The boolean travels as an int, where any non-zero value means true.
        this.isPeriodic = parcel.readInt() != 0;
        this.lastSyncTime = parcel.readLong();
        // The map count comes first, then each entry as a SyncExtras followed by a
        // PeriodicSyncInfo; a key repeated in the stream keeps only its last value.
        int s = parcel.readInt();
        for (int i = 0; i < s; i++) {
            this.PeriodicSyncExtrasHashMap.put(SyncExtras.CREATOR.createFromParcel(parcel), PeriodicSyncInfo.CREATOR.createFromParcel(parcel));
        }
        // The same counter is reused for the list, which follows the map in the stream.
        s = parcel.readInt();
        for (int i = 0; i < s; i++) {
            this.SyncExtrasList.add(SyncExtras.CREATOR.createFromParcel(parcel));
        }
    }

    /**
     * Returns true for a fixed set of thirteen key names and false for anything else, including
     * unknown extras.
     */
    private static boolean isSyncSetting(String key) {
        if (key.equals("expedited")) {
            return true;
        }
        if (key.equals("ignore_settings")) {
            return true;
        }
        if (key.equals("ignore_backoff")) {
            return true;
        }
        if (key.equals("do_not_retry")) {
            return true;
        }
        if (key.equals("force")) {
            return true;
        }
        if (key.equals("upload")) {
            return true;
        }
        if (key.equals("deletions_override")) {
            return true;
        }
        if (key.equals("discard_deletions")) {
            return true;
        }
        if (key.equals("expected_upload")) {
            return true;
        }
        if (key.equals("expected_download")) {
            return true;
        }
        if (key.equals("sync_priority")) {
            return true;
        }
        if (key.equals("allow_metered")) {
            return true;
        }
        if (key.equals("initialize")) {
            return true;
        }
        return false;
    }

    /**
     * Determine whether or not two bundles have the same value stored with the
     * same key in each. Unless includeSyncSettings is set, sync setting keys
     * are not counted as a difference.
     */
    public static boolean syncExtrasEquals(Bundle b1, Bundle b2, boolean includeSyncSettings) {
        // The same reference, including both being null, returns true at once without touching
        // either bundle.
        if (b1 == b2) {
            return true;
        }
        // The sizes only have to match when every key counts; otherwise two bundles that differ
        // only in sync-setting keys can still compare equal.
        if (includeSyncSettings) {
            if (b1.size() != b2.size()) {
                return false;
            }
        }
        // Walks the keys of the larger bundle, or of b2 when the sizes are equal, and looks each
        // one up in the other bundle. For example, with b1 {a=1, force=true}, b2 {a=1} and
        // includeSyncSettings false, force is skipped and a matches, so the result is true; with
        // includeSyncSettings true, the sizes 2 and 1 differ and the result is false.
        Set<String> keySet1 = (b1.size() > b2.size()) ? b1.keySet() : b2.keySet();
        Bundle bigger = b1.size() > b2.size() ? b1 : b2;
        Bundle smaller = b1.size() > b2.size() ? b2 : b1;
        for (String key : keySet1) {
            if (!includeSyncSettings ) {
                if (isSyncSetting(key)) {
                    continue;
                }
            }
            if (!smaller.containsKey(key)) {
                return false;
            }
            Object value1 = bigger.get(key);
            Object value2 = smaller.get(key);
            // Objects.equals accepts null values and otherwise uses the value's own equals, so two
            // array values compare by reference.
            if (!Objects.equals(value1, value2)) {
                return false;
            }
        }
        return true;
    }


    /**
     * The Parcel framework uses this creator to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AuthorityInfo>
            CREATOR = new Parcelable.Creator<AuthorityInfo>() {
        public AuthorityInfo createFromParcel(Parcel in) {
            return new AuthorityInfo(in);
        }

        public AuthorityInfo[] newArray(int size) {
            return new AuthorityInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the wire format that AuthorityInfo(Parcel) reads back, and the flags
        // are passed through to the nested writers.
        parcel.writeInt(this.userId);
        this.syncRecordKey.writeToParcel(parcel, flags);
        parcel.writeInt(this.syncable);
        parcel.writeInt(this.isPeriodic ? 1 : 0);
        parcel.writeLong(this.lastSyncTime);
        // Each collection is preceded by its size so the reader knows how many entries follow.
        parcel.writeInt(this.PeriodicSyncExtrasHashMap.size());
        for (Map.Entry<SyncExtras, PeriodicSyncInfo> v : this.PeriodicSyncExtrasHashMap.entrySet()) {
            v.getKey().writeToParcel(parcel, flags);
            v.getValue().writeToParcel(parcel, flags);
        }
        parcel.writeInt(this.SyncExtrasList.size());
        for (SyncExtras v : this.SyncExtrasList) {
            v.writeToParcel(parcel, flags);
        }
    }

    public static final int NOT_INITIALIZED = -1;
    /**
     * Value of {@link #syncable} indicating that the {@link #syncRecordKey} should sync.
     */
    public static final int SYNCABLE = 1;
    /**
     * Value of {@link #syncable} indicating that the {@link #syncRecordKey} should not sync.
     */
    public static final int NOT_SYNCABLE = 0;
    /**
     * Value of {@link #syncable} indicating that the {@link #syncRecordKey} should sync,
     * but has not been initialized yet.
     */
    public static final int SYNCABLE_NOT_INITIALIZED = 2;
    /**
     * Each of these key strings is also one that isSyncSetting treats as a sync setting.
     */
    public static final String SYNC_EXTRAS_PRIORITY = "sync_priority";
    public static final String SYNC_EXTRAS_DISALLOW_METERED = "allow_metered";
    public static final String SYNC_EXTRAS_EXPECTED_UPLOAD = "expected_upload";
    public static final String SYNC_EXTRAS_EXPECTED_DOWNLOAD = "expected_download";
}
