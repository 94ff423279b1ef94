package welsarel;

import android.text.TextUtils;

import java.util.Objects;

/**
 * A clone's notification as the clone posts it: uid, package, id, tag and space user. The flags are
 * kept for counting but take no part in equality, so lookups may pass -1.
 */
public class NotificationKey {
    public final int vUid;
    public final String packageName;
    public final int id;
    public final String tag;
    public final int flags;
    public final int userId;

    public NotificationKey(int vUid, String packageName, int id, String tag, int flags, int userId) {
        this.vUid = vUid;
        this.packageName = packageName;
        this.id = id;
        this.tag = tag;
        this.flags = flags;
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationKey)) {
            return false;
        }
        NotificationKey k = (NotificationKey) o;
        return vUid == k.vUid && id == k.id && userId == k.userId
                && TextUtils.equals(packageName, k.packageName) && TextUtils.equals(tag, k.tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(vUid, packageName, id, tag, userId);
    }
}
