/*
 * Immutable id, package and user triple that can be passed across processes as a Parcelable and
 * used as a hash key. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them: id, package name, user id. Changing one order requires changing the other.
 */
package welsarel;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPackageKey implements Parcelable {
    /**
     * Parcel uses this to rebuild instances through the Parcel constructor and to create typed
     * arrays.
     */
    public static final Parcelable.Creator<UserPackageKey> CREATOR = new Parcelable.Creator<UserPackageKey>() {
        @Override
        public UserPackageKey createFromParcel(Parcel source) {
            return new UserPackageKey(source);
        }

        @Override
        public UserPackageKey[] newArray(int size) {
            return new UserPackageKey[size];
        }
    };
    public final int id;
    public final String packageName;
    public final int userId;

    public UserPackageKey(int id, String packageName, int userId) {
        this.id = id;
        this.packageName = packageName;
        this.userId = userId;
    }

    public int describeContents() {
        return 0;
    }

    public UserPackageKey(Parcel in) {
        this.id = in.readInt();
        this.packageName = in.readString();
        this.userId = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.packageName);
        dest.writeInt(this.userId);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof UserPackageKey)) {
            return false;
        }
        UserPackageKey userPackageKey = (UserPackageKey) obj;
        // Equal only when all three fields match. packageName must be non-null for equals and
        // hashCode.
        return userPackageKey.id == this.id && userPackageKey.packageName.equals(this.packageName) && userPackageKey.userId == this.userId;
    }

    public int hashCode() {
        // Id 3 and user 10 give 13 plus the package name's hash. Equal objects share all three
        // fields, so they always hash alike.
        return (this.id + this.userId) + this.packageName.hashCode();
    }
}
