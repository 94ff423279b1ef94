/*
 * Holds a clone's configuration: a flag bitmask, a shared-uid key, a set of packages that share a
 * uid, an Application class name and an install type. It travels between processes as a
 * Parcelable. The Parcel constructor reads fields in the order writeToParcel writes them: flags,
 * key, class name, install type, then a count followed by that many package names. The query
 * methods each test one bit of flags (1, 2 or 4) and use the shared-package set to pick a
 * package's uid.
 */
package welsarel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

public class AppConfig implements Parcelable {
    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        public AppConfig createFromParcelImpl(Parcel source) {
            return new AppConfig(source);
        }

        public AppConfig[] createArray(int size) {
            return new AppConfig[size];
        }

        @Override
        public AppConfig createFromParcel(Parcel parcel) {
            return createFromParcelImpl(parcel);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return createArray(size);
        }
    };
    /**
     * Bit values for flags: isGoogleFramework tests 4, isShareUid tests 2 and isSpecialApp tests
     * 1, but the checks use the literal numbers rather than these constants.
     */
    public static final long GOOGLE_FRAMEWORK = 4;
    /**
     * Same value that getUid returns as a literal for packages outside the shared set.
     */
    public static final int uid = 90000;
    public static final long SHARE_UID= 2;
     public static final long  SPECIAL_APP= 1;
    /**
     * The activity that lets the person pick the clone a third-party login or share goes to (it
     * answers 10001 with action "com.mitevex.welsarel.ThirdPartyLoginOrShare"). This app has none:
     * without a component the start fails and LoginShareActivity finishes.
     */
    public static final String chooserPackageName = null;
    public static final String chooserActivityName = null;

    private final String applicationClassName;
    private final long flags;
    private final int installType;
    private final String shareUidKey;
    private final Set<String> shareUidPkg;

    public int describeContents() {
        return 0;
    }

    public AppConfig(long flags, String shareUidKey, Set<String> sharePkgSet,String applicationClass, int installType) {
        this.flags = flags;
        this.shareUidKey = shareUidKey;
        this.applicationClassName = applicationClass;
        this.installType = installType;
        // A null set becomes an empty one, so later contains() and size() calls never see null.
        if (sharePkgSet == null) {
            sharePkgSet = new HashSet<>();
        }
        this.shareUidPkg = sharePkgSet;
    }

    public AppConfig(Parcel src) {
        this.flags = src.readLong();
        this.shareUidKey = src.readString();
        this.applicationClassName = src.readString();
        this.installType = src.readInt();
        this.shareUidPkg = new HashSet<>();
        // The count comes from writeToParcel; any duplicate names collapse in the HashSet.
        int count = src.readInt();
        for (int i = 0; i < count; i++) {
            this.shareUidPkg.add(src.readString());
        }
    }

    public String getApplicationName() {
        return this.applicationClassName;
    }

    public int getInstallType() {
        return this.installType;
    }

    /**
     * When bit 2 is set, only shareUidKey gets this process's uid and any other name, null
     * included, gets 99999. Example: flags 2, key "a": "a" gives myUid() and "b" gives 99999.
     * Without bit 2, every name gets myUid().
     */
    public int getShareUid(String pkgName) {
        int mUid = 0;
        if (isShareUid()) {
            if (pkgName != null && pkgName.equals(this.shareUidKey)) {
                mUid = android.os.Process.myUid();
            } else {
                mUid = 99999;
            }
            return mUid;
        }
        return android.os.Process.myUid();
    }

    /**
     * Example: flags 3 and set {"x"}: getUid("y") returns 90000, while getUid("x") returns
     * DockerClient.uid. Without bit 2, every package gets DockerClient.uid.
     */
    public int getUid(String pkgName) {
        if (isShareUid() && !this.shareUidPkg.contains(pkgName)) {
            return 90000;
        }
        return DockerClient.uid;
    }

    /**
     * Only the first element decides; a null or empty array falls back to DockerClient.uid.
     */
    public int getUid(String[] pkgs) {
        if (pkgs == null || pkgs.length == 0) {
            return DockerClient.uid;
        }
        return getUid(pkgs[0]);
    }

    public boolean isGoogleFramework() {
        return (this.flags & 4) != 0;
    }

    /**
     * Without bit 4 every package counts as normal; with it, only members of the shared set do.
     */
    public boolean isNormalApp(String pkgName) {
        boolean z = true;
        if (!isGoogleFramework()) {
            return true;
        }
        if (!this.shareUidPkg.contains(pkgName)) {
            z = false;
        }
        return z;
    }

    public boolean isShareUid() {
        return (this.flags & 2) != 0;
    }

    public boolean isSpecialApp() {
        return (this.flags & 1) != 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.flags);
        dest.writeString(this.shareUidKey);
        dest.writeString(this.applicationClassName);
        dest.writeInt(this.installType);
        // HashSet order is unspecified, so names may be written in any order; the reader rebuilds
        // a set, so order does not matter.
        int count = this.shareUidPkg.size();
        dest.writeInt(count);
        if (count > 0) {
            for (String pkgName : this.shareUidPkg) {
                dest.writeString(pkgName);
            }
        }
    }
}
