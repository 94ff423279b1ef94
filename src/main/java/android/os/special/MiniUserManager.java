package android.os.special;

import android.os.Bundle;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import welsarel.DockerClient;

/**
 * The user manager a clone sees: the space user it runs for is its only user (main, full, admin),
 * whatever user id the clone asks about, since the clone only knows the user it runs as. The space
 * user's restrictions, application restrictions and name are kept here, in the engine's process.
 * UserManagerProxy forwards the clone's IUserManager calls here by name.
 */
public final class MiniUserManager {
    // android.content.pm.UserInfo flags: primary, admin, full.
    private static final int FLAG_MAIN_USER = 0x00000001 | 0x00000002 | 0x00000400;
    private static final MiniUserManager INSTANCE = new MiniUserManager();

    private final Map<Integer, Bundle> userRestrictions = new HashMap<>();
    private final Map<String, Bundle> applicationRestrictions = new HashMap<>();
    private final Map<Integer, String> userNames = new HashMap<>();
    private final Map<Integer, Long> creationTimes = new HashMap<>();
    private Bundle defaultGuestRestrictions = new Bundle();
    private boolean guestEnabled;

    private MiniUserManager() {
    }

    public static MiniUserManager getInstance() {
        return INSTANCE;
    }

    private static int spaceUser() {
        return DockerClient.getUserId();
    }

    /** The space user as an android.content.pm.UserInfo. */
    private synchronized Object spaceUserInfo() {
        int id = spaceUser();
        try {
            Class<?> cls = Class.forName("android.content.pm.UserInfo");
            Object info = cls.getConstructor(int.class, String.class, int.class)
                    .newInstance(id, getUserName(id), FLAG_MAIN_USER);
            cls.getField("serialNumber").setInt(info, id);
            cls.getField("creationTime").setLong(info, getUserCreationTime(UserHandle.of(id)));
            return info;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no UserInfo", e);
        }
    }

    private synchronized String getUserName(int userId) {
        String name = userNames.get(userId);
        return name != null ? name : "Space " + userId;
    }

    /** The space cannot hold more users: null, as the platform answers when it creates none. */
    public Object createUser(String name, int flags) {
        return null;
    }

    public Object getUserInfo(int userId) {
        return spaceUserInfo();
    }

    public List<Object> getUsers(boolean excludeDying) {
        List<Object> users = new ArrayList<>();
        users.add(spaceUserInfo());
        return users;
    }

    public List<Object> getProfiles(int userId, boolean enabledOnly) {
        return getUsers(true);
    }

    /** The space user is no profile of another user. */
    public Object getProfileParent(int userId) {
        return null;
    }

    public int getCredentialOwnerProfile(int userId) {
        return spaceUser();
    }

    public boolean canAddMoreManagedProfiles(int userId, boolean allowedToRemoveOne) {
        return false;
    }

    /** The clone cannot remove the user it runs as. */
    public boolean removeUser(int userId) {
        return false;
    }

    public void setUserEnabled(int userId) {
    }

    public synchronized void setUserName(int userId, String name) {
        userNames.put(spaceUser(), name);
    }

    /** The space user keeps no icon. */
    public void setUserIcon(int userId, android.graphics.Bitmap icon) {
    }

    public android.os.ParcelFileDescriptor getUserIcon(int userId) {
        return null;
    }

    public boolean isRestricted(int userId) {
        return false;
    }

    public int getUserSerialNumber(int userId) {
        return spaceUser();
    }

    public int getUserHandle(int userSerialNumber) {
        return userSerialNumber == spaceUser() ? spaceUser() : -1;
    }

    public synchronized long getUserCreationTime(UserHandle userHandle) {
        Long time = creationTimes.get(userHandle.hashCode());
        if (time == null) {
            time = System.currentTimeMillis();
            creationTimes.put(userHandle.hashCode(), time);
        }
        return time;
    }

    public int getMainUserId() {
        return spaceUser();
    }

    public synchronized Bundle getUserRestrictions(int userId) {
        Bundle restrictions = userRestrictions.get(spaceUser());
        return restrictions == null ? new Bundle() : new Bundle(restrictions);
    }

    public synchronized boolean hasUserRestriction(String key, int userId) {
        Bundle restrictions = userRestrictions.get(spaceUser());
        return restrictions != null && restrictions.getBoolean(key);
    }

    public synchronized void setUserRestrictions(Bundle restrictions, int userId) {
        userRestrictions.put(spaceUser(), restrictions == null ? new Bundle() : new Bundle(restrictions));
    }

    public synchronized void setSystemControlledUserRestriction(String key, boolean value, int userId) {
        Bundle restrictions = userRestrictions.get(spaceUser());
        if (restrictions == null) {
            restrictions = new Bundle();
            userRestrictions.put(spaceUser(), restrictions);
        }
        restrictions.putBoolean(key, value);
    }

    private static String appKey(String packageName) {
        return spaceUser() + "/" + packageName;
    }

    public synchronized Bundle getApplicationRestrictions(String packageName) {
        Bundle restrictions = applicationRestrictions.get(appKey(packageName));
        return restrictions == null ? new Bundle() : new Bundle(restrictions);
    }

    public Bundle getApplicationRestrictionsForUser(String packageName, int userId) {
        return getApplicationRestrictions(packageName);
    }

    public synchronized void setApplicationRestrictions(String packageName, Bundle restrictions, int userId) {
        if (restrictions == null || restrictions.isEmpty()) {
            applicationRestrictions.remove(appKey(packageName));
        } else {
            applicationRestrictions.put(appKey(packageName), new Bundle(restrictions));
        }
    }

    /** Drops the space user's application restrictions. */
    public synchronized void removeRestrictions() {
        applicationRestrictions.keySet().removeIf(key -> key.startsWith(spaceUser() + "/"));
    }

    public synchronized void setDefaultGuestRestrictions(Bundle restrictions) {
        defaultGuestRestrictions = restrictions == null ? new Bundle() : new Bundle(restrictions);
    }

    public synchronized Bundle getDefaultGuestRestrictions() {
        return new Bundle(defaultGuestRestrictions);
    }

    /** The space has no guest user to delete. */
    public boolean markGuestForDeletion(int userId) {
        return false;
    }

    public synchronized void setGuestEnabled(boolean enabled) {
        guestEnabled = enabled;
    }

    public synchronized boolean isGuestEnabled() {
        return guestEnabled;
    }
}
