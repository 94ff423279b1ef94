/*
 * Routes the notification-manager binder methods through per-method handlers so that an app run by
 * the package returned by DockerClient.getPackageName() can post, cancel and query notifications,
 * toasts and channels under the host context's package. registerHooks fills the handler table
 * keyed by binder method name, and most handlers overwrite the package-name argument with the host
 * package before delegating to their base class. Channel and group ids going to the system get
 * that app's package plus "_" in front, and names get its label plus "_". Results coming back are
 * filtered and stripped by the outer class's shared helpers. Posting and cancelling go through a
 * counter service that supplies the tag and id actually used, and a record travels from beforeHook
 * to afterHook in the HookResult extra.
 */
package welsarel;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IInterface;
import android.text.TextUtils;

import com.mitevex.dapp.WelsaRel;

import welsarel.MethodHook.HookResult;
import welsarel.MethodHook.PackageNameArgHook;
import welsarel.MethodHook.PackageNameHook;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Outer hook object whose private helpers hold the prefix and filter logic; the public static
 * wrappers below take an instance so the inner handler classes reach those helpers through
 * NotificationHook.this.
 */
final class NotificationHook extends BaseServiceHook {
    private static final String TAG;
    /**
     * Filled by loadLayoutIdNames with each public static final int of the internal layout class,
     * keyed by its value and holding the field name.
     */
    private static final Map<Integer, String> layoutIdNames;

    static {
        TAG = "ll11li1lll";
        // Starts with zero capacity and grows on the first put; it stays empty when the reflective
        // lookup fails.
        layoutIdNames = new HashMap<>(0);
    }

    public NotificationHook(Context paramContext, IInterface paramIInterface) {
        super(paramContext, paramIInterface);
    }

    /**
     * Runs on every registerHooks call, so repeat calls just write the same pairs again. Fields
     * failing any of the three modifier checks are skipped. When two fields share a value the
     * later one read keeps the slot, because HashMap.put replaces it. A missing class or any other
     * error is logged once and the map keeps whatever was read so far.
     */
    private static void loadLayoutIdNames() {
        try {
            Class clazz = Class.forName("com.android.internal.R$layout");
            for (Field field : clazz.getDeclaredFields()) {
                if (!Modifier.isPublic(field.getModifiers()))
                    continue;
                if (!Modifier.isStatic(field.getModifiers()))
                    continue;
                if (!Modifier.isFinal(field.getModifiers()))
                    continue;
                try {
                    // A null receiver is allowed because only static fields reach here. A non-int
                    // field throws IllegalArgumentException, which this inner catch does not take,
                    // so the outer catch logs it and the loop ends.
                    int id = field.getInt(null);
                    NotificationHook.layoutIdNames.put(id, field.getName());
                } catch (IllegalAccessException ex) {
                    EngineLogger.error(NotificationHook.TAG, "read com.android.internal.R$layout.%s", ex, field.getName());
                }
            }
        } catch (Exception ex) {
            EngineLogger.error(NotificationHook.TAG, "read com.android.internal.R$layout", ex);
        }
    }

    /**
     * Works out which package a prefixed channel or group id belongs to. With host package
     * "com.host", "com.host_news" gives "com.host". It also gives "com.host" for any id that
     * merely starts with those characters. Otherwise it returns the text before the first
     * underscore, so "com.b_chat_1" gives "com.b". An empty id, or one with no underscore, gives
     * null.
     */
    private String extractPackagePrefix(String id, Context context) {
        if (!TextUtils.isEmpty(id)) {
            if (id.startsWith(context.getPackageName()))
                return context.getPackageName();
            else {
                int index = id.indexOf("_");
                if (index != -1) {
                    return id.substring(0, index);
                }
            }
        }
        return null;
    }

    /**
     * Static entry for the inner handlers to strip the label and package prefixes from a
     * channel-group object's fields.
     */
    public static void stripPrefix(NotificationHook instance, Object obj, String pkgName, String appName) {
        instance.stripPrefixFields(obj, pkgName, appName);
    }

    /**
     * Static entry for the inner handlers to add prefixes to a channel-group object; isGroup
     * limits the change to the name.
     */
    public static void addPrefix(NotificationHook instance, Object obj, String sourcePkgName, String sourceAppName, boolean isGroup) {
        instance.addPrefixFields(obj, sourcePkgName, sourceAppName, isGroup);
    }

    /**
     * Reverses addPrefixFields on a channel-group object by reading and writing its mName and mId
     * fields. indexOf finds the prefix anywhere, and everything up to and including it is dropped:
     * with label "Mail", "Mail_Inbox" becomes "Inbox" and "A Mail_Inbox" also becomes "Inbox". A
     * value without the prefix stays as it is. A null object or an empty package or label returns
     * at once, so a null label from loadAppLabel leaves the group unchanged.
     */
    private void stripPrefixFields(Object obj, String pkgName, String appName) {
        if (obj == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(appName)) {
            return;
        }
        try {
            String str1 = null;
            // The field is read twice, once for the null test and once to take its text with
            // toString.
            if (NotificationChannelGroupRef.mName.get(obj) != null) {
                str1 = NotificationChannelGroupRef.mName.get(obj).toString();
            }
            String str2 = NotificationChannelGroupRef.mId.get(obj);
            if (!TextUtils.isEmpty(str1)) {
                // The search string includes the underscore, and the substring start skips label
                // length plus one for it. Example: "Mail_Inbox" matches at 0, so it keeps the text
                // from index 5.
                int index = str1.indexOf(appName + "_");
                if (index != -1) {
                    String str = str1.substring(index + appName.length() + 1);
                    NotificationChannelGroupRef.mName.set(obj, str);
                }
            }
            if (!TextUtils.isEmpty(str2)) {
                int index = str2.indexOf(pkgName + "_");
                if (index != -1) {
                    String str = str2.substring(index + pkgName.length() + 1);
                    NotificationChannelGroupRef.mId.set(obj, str);
                }
            }
        } catch (Exception e) {
            // Any reflective failure is logged and the object keeps whatever was written before
            // the failure.
            EngineLogger.error(NotificationHook.TAG, "", e);
        }
    }

    /**
     * Adds the label prefix to the group name and the package prefix to the group id, skipping a
     * value that already starts with its prefix, so a second call does not double it. With label
     * "Mail" and package "com.a", name "Work" becomes "Mail_Work" and id "g1" becomes "com.a_g1".
     * When the flag is true only the name is changed and the id is left as the app gave it.
     */
    private void addPrefixFields(Object obj, String pkgName, String appName, boolean paramBoolean) {
        if (obj == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(appName)) {
            return;
        }
        try {
            String str1 = null;
            if (NotificationChannelGroupRef.mName.get(obj) != null) {
                str1 = NotificationChannelGroupRef.mName.get(obj).toString();
            }
            String str2 = NotificationChannelGroupRef.mId.get(obj);
            if (paramBoolean) {
                if (!TextUtils.isEmpty(str1) && !str1.startsWith(appName + "_")) {
                    String str = appName + "_" + str1;
                    NotificationChannelGroupRef.mName.set(obj, str);
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(str1) && !str1.startsWith(appName + "_")) {
                    String str = appName + "_" + str1;
                    NotificationChannelGroupRef.mName.set(obj, str);
                }
                if (!TextUtils.isEmpty(str2) && !str2.startsWith(pkgName + "_")) {
                    String str = pkgName + "_" + str2;
                    NotificationChannelGroupRef.mId.set(obj, str);
                    return;
                }
            }
        } catch (Exception e) {
            EngineLogger.error(NotificationHook.TAG, "", e);
        }
    }

    /**
     * Static entry that asks the core service whether a channel id is already known; see
     * isBlockedPackage.
     */
    public static boolean isPackageBlocked(NotificationHook instance, String pkgName) {
        return instance.isBlockedPackage(pkgName);
    }

    /**
     * Despite its name, this returns the core service's answer to whether the given channel-group
     * id exists, passing the flag through unchanged. An empty id gives false without a call, and
     * any exception is logged and also gives false, so callers treat a failed lookup as an unknown
     * id.
     */
    private boolean isPackageEnabled(String pkgName, boolean paramBoolean) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            return CoreServiceClient.getInstance().isChannelGroupIdExist(pkgName, paramBoolean);
        } catch (Exception e) {
            EngineLogger.error(NotificationHook.TAG, "", e);
            return false;
        }
    }

    /**
     * Decides from the install type whether the app may post notifications. Type 1 always allows.
     * Type 2 allows only when the package equals the one fixed package name tested below. Every
     * other value refuses. The debug log line is written before the decision.
     */
    private static boolean checkNotificationAllowed(String pkgName, int installType) {
        EngineLogger.debug(TAG, LogUtils.concat(installType, "checkNotificationEnable pkg=", pkgName, " installType="));
        if (installType == 1) {
            return true;
        } else if (installType == 2) {
            // TextUtils.equals tolerates a null package name and then returns false.
            return TextUtils.equals("com.tencent.mm", pkgName);
        }
        return false;
    }

    /**
     * Static entry for the label lookup in loadAppLabel; a null result makes the prefix helpers
     * return early.
     */
    public static String getAppLabel(NotificationHook instance, String packageName) {
        return instance.loadAppLabel(packageName);
    }

    /**
     * Static entry to extractPackagePrefix for handlers that filter group lists.
     */
    public static String getPackagePrefix(NotificationHook paramBinderProxyHook, String paramString, Context paramContext) {
        return paramBinderProxyHook.extractPackagePrefix(paramString, paramContext);
    }

    /**
     * Static entry that filters and strips a parceled list of channels returned by the system.
     */
    public static void removeBlockedEntries(NotificationHook instance, Object obj, Context context) {
        instance.removeBlockedEntriesInstance(obj, context);
    }

    /**
     * Static entry to strip the prefixes from a single channel object.
     */
    public static void stripPrefixes(NotificationHook instance, Object obj, String pkgName, String appName) {
        instance.stripPrefixesByAccessor(obj, pkgName, appName);
    }

    /**
     * Static entry to add the prefixes to a single channel object before it goes to the system.
     */
    public static void addPrefixes(NotificationHook instance, Object obj, String sourcePkgName, String sourceAppName, boolean isGroup) {
        instance.addPrefixesByAccessor(obj, sourcePkgName, sourceAppName, isGroup);
    }

    /**
     * Channel counterpart of stripPrefixFields. It reads name, id and group through getters,
     * removes the label prefix from the name and the package prefix from the id and group. The id
     * is written through the mId field, while name and group go through setters. Example with
     * package "com.a": group "com.a_g1" becomes "g1" and id "com.a_news" becomes "news".
     */
    private void stripPrefixesByAccessor(Object obj, String pkgName, String appName) {
        if (obj == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(appName)) {
            return;
        }
        try {
            String str1 = (String) NotificationChannelHolder.getName.invoke(obj, new Object[0]);
            String str2 = (String) NotificationChannelHolder.getId.invoke(obj, new Object[0]);
            String str3 = (String) NotificationChannelHolder.getGroup.invoke(obj, new Object[0]);
            if (!TextUtils.isEmpty(str1)) {
                int index = str1.indexOf(appName + "_");
                if (index != -1) {
                    String str = str1.substring(index + appName.length() + 1);
                    NotificationChannelHolder.setName.invoke(obj, str);
                }
            }
            if (!TextUtils.isEmpty(str2)) {
                int index = str2.indexOf(pkgName + "_");
                if (index != -1) {
                    String str = str2.substring(index + pkgName.length() + 1);
                    NotificationChannelHolder.mId.set(obj, str);
                }
            }
            if (!TextUtils.isEmpty(str3)) {
                int index = str3.indexOf(pkgName + "_");
                if (index != -1) {
                    String str = str3.substring(index + pkgName.length() + 1);
                    NotificationChannelHolder.setGroup.invoke(obj, str);
                }
            }
        } catch (Exception e) {
            EngineLogger.error(NotificationHook.TAG, "", e);
        }
    }

    /**
     * Channel counterpart of addPrefixFields. With isGroup true only the name gets the label.
     * Otherwise the name gets the label only when the channel has no group, while id and group
     * each get the package prefix unless they already have it. Example, label "Mail", package
     * "com.a": id "news", name "News", no group gives "com.a_news" and "Mail_News". With group
     * "g1" the name stays "News" and the group becomes "com.a_g1".
     */
    private void addPrefixesByAccessor(Object obj, String pkgName, String appName, boolean isGroup) {
        if (obj == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(appName)) {
            return;
        }
        try {
            String str1 = (String) NotificationChannelHolder.getName.invoke(obj, new Object[0]);
            String str2 = (String) NotificationChannelHolder.getId.invoke(obj, new Object[0]);
            String str3 = (String) NotificationChannelHolder.getGroup.invoke(obj, new Object[0]);
            if (isGroup) {
                if (!TextUtils.isEmpty(str1) && !str1.startsWith(appName + "_")) {
                    String str = appName + "_" + str1;
                    NotificationChannelHolder.setName.invoke(obj, str);
                }
            } else {
                // An empty group is what lets the name be labelled; channels that sit in a group
                // keep their plain name on this path.
                if (TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str1) && !str1.startsWith(appName + "_")) {
                    String str = appName + "_" + str1;
                    NotificationChannelHolder.setName.invoke(obj, str);
                }
                if (!TextUtils.isEmpty(str2) && !str2.startsWith(pkgName + "_")) {
                    String str = pkgName + "_" + str2;
                    NotificationChannelHolder.mId.set(obj, str);
                }
                if (!TextUtils.isEmpty(str3) && !str3.startsWith(pkgName + "_")) {
                    String str = pkgName + "_" + str3;
                    NotificationChannelHolder.setGroup.invoke(obj, str);
                }
            }
            String str4 = (String) NotificationChannelHolder.getName.invoke(obj, new Object[0]);
            String str5 = (String) NotificationChannelHolder.getId.invoke(obj, new Object[0]);
            String str6 = (String) NotificationChannelHolder.getGroup.invoke(obj, new Object[0]);
        } catch (Exception e) {
            EngineLogger.error(NotificationHook.TAG, "", e);
        }
    }

    /**
     * Static entry that checks a channel-group id with the core service; the flag is handed
     * through to isChannelGroupIdExist.
     */
    public static boolean isPackageEnabledByName(NotificationHook instance, String pkgName, boolean checkFlag) {
        return instance.isPackageEnabled(pkgName, checkFlag);
    }

    /**
     * Looks up the label with the host package manager first. When that throws, for example
     * because the package is not installed on the device itself, it asks the core service for the
     * ApplicationInfo under the current user id and labels that with the host package manager. If
     * both fail it returns null after logging each error.
     */
    private String loadAppLabel(String packageName) {
        try {
            PackageManager pm = this.mHostContext.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            EngineLogger.error(NotificationHook.TAG, "", e);
            try {
                ApplicationInfo info = CoreServiceClient.getInstance().getApplicationInfo(packageName, 0, welsarel.DockerClient.getUserId());
                return this.mHostContext.getPackageManager().getApplicationLabel(info).toString();
            } catch (Exception ex) {
                EngineLogger.error(NotificationHook.TAG, "", ex);
                return null;
            }
        }
    }

    /**
     * Takes a parceled list of channels from the system and walks it from the end, so remove(i)
     * never shifts an entry not yet visited. An id without the current app's prefix is removed
     * when its derived prefix is a plugin package for this user or the host package itself. Every
     * other entry with a non-empty id is stripped of the current app's prefixes. Example for app
     * "com.a" with plugin "com.b": "com.b_chat" is removed, "com.a_news" becomes "news", and
     * "misc" has no prefix, so it is kept unchanged.
     */
    private void removeBlockedEntriesInstance(Object obj, Context paramContext) {
        try {
            String str1 = welsarel.DockerClient.getPackageName();
            List list = (List) ParceledListSliceRef.getList.invoke(obj, new Object[0]);
            if (list != null && !TextUtils.isEmpty(str1)) {
                // The label is looked up once per list rather than once per channel.
                String str2 = loadAppLabel(welsarel.DockerClient.getPackageName());
                for (int i = list.size() - 1; i >= 0; i--) {
                    String str3;
                    Object obj1 = list.get(i);
                    if (obj1 != null) {
                        str3 = (String) NotificationChannelHolder.getId.invoke(obj1, new Object[0]);
                        if (!TextUtils.isEmpty(str3)) {
                            if (!str3.startsWith(str1 + "_")) {
                                String str = extractPackagePrefix(str3, paramContext);
                                if (!TextUtils.isEmpty(str) && (CoreServiceClient.getInstance().isPluginPackage(str, welsarel.DockerClient.getUserId()) || this.mHostContext.getPackageName().equals(str))) {
                                    list.remove(i);
                                    continue;
                                }
                            }
                            stripPrefixesByAccessor(obj1, welsarel.DockerClient.getPackageName(), str2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            EngineLogger.error(NotificationHook.TAG, "", e);
        }
    }

    /**
     * Public entry for callers that already know the install type.
     */
    public static boolean isNotificationEnabled(String packageName, int installType) {
        return checkNotificationAllowed(packageName, installType);
    }

    /**
     * Public entry that fetches the install type for the package and user before deciding.
     */
    public static boolean isNotificationEnabledForInstall(String packageName, int userId) {
        return resolveNotificationEnabled(packageName, userId);
    }

    /**
     * Gives the inner handler classes the log tag used by the outer class.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Costs one core-service call per check, which happens on every cancel handled by
     * CancelAllHook and CancelNotificationWithTagHook.
     */
    private static boolean resolveNotificationEnabled(String packageName, int userId) {
        int type = CoreServiceClient.getInstance().getInstallType(packageName, userId);
        return checkNotificationAllowed(packageName, type);
    }

    /**
     * Despite its name, this returns the core service's answer to whether the channel id exists.
     * An empty id gives false, and any exception is logged and gives false, so the callers go on
     * to prefix the id.
     */
    private boolean isBlockedPackage(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            return CoreServiceClient.getInstance().isChannelIdExist(pkgName);
        } catch (Exception e) {
            EngineLogger.error(NotificationHook.TAG, "", e);
            return false;
        }
    }

    /**
     * Builds the handler table keyed by binder method name; loadLayoutIdNames runs first on each
     * call. Handlers that depend on the platform level are added only when Build.VERSION.SDK_INT
     * reaches the level named beside them.
     */
    @Override
    public void registerHooks() {
        loadLayoutIdNames();
        this.hooks.put("enqueueNotification", new EnqueueNotificationHook(this.mHostContext));
        this.hooks.put("cancelNotification", new CancelNotificationHook(this.mHostContext));
        this.hooks.put("cancelAllNotifications", new CancelAllHook(this.mHostContext));
        this.hooks.put("enqueueToast", new EnqueueToastHook(this.mHostContext));
        // cancelToast is served by ClearDataHook, which adds nothing beyond its base class.
        this.hooks.put("cancelToast", new ClearDataHook(this.mHostContext));
        this.hooks.put("cancel", new CancelHook(this.mHostContext));
        this.hooks.put("enqueueNotificationWithTag", new EnqueueNotificationWithTagHook(this.mHostContext));
        this.hooks.put("enqueueNotificationWithTagPriority", new EnqueueNotificationWithTagHook(this.mHostContext));
        this.hooks.put("cancelNotificationWithTag", new CancelNotificationWithTagHook(this.mHostContext));
        this.hooks.put("setNotificationsEnabledForPackage", new SetNotificationsEnabledHook(this.mHostContext));
        this.hooks.put("areNotificationsEnabledForPackage", new AreNotificationsEnabledForPackageHook(this.mHostContext));
        this.hooks.put("removeEdgeNotification", new RemoveEdgeNotificationHook(this.mHostContext));
        // Read once and reused for each version-gated entry below.
        int sdk = Build.VERSION.SDK_INT;
        this.hooks.put("areNotificationsEnabled", new AreNotificationsEnabledHook(this.mHostContext));
        this.hooks.put("getPackageImportance", new PackageImportanceHook(this.mHostContext));
        this.hooks.put("getAppActiveNotifications", new ActiveNotificationsHook(this.mHostContext));
        // Methods with no custom handling use the base package-name handler with the same 0
        // argument that every PackageNameArgHook subclass in this class passes.
        this.hooks.put("clearData", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("getNotificationChannels", new GetChannelsHook(this.mHostContext));
        this.hooks.put("deleteNotificationChannel", new DeleteChannelHook(this.mHostContext));
        this.hooks.put("createNotificationChannelGroups", new CreateChannelGroupsHook(this.mHostContext));
        this.hooks.put("createNotificationChannels", new CreateChannelsHook(this.mHostContext));
        this.hooks.put("createNotificationChannelsForPackage", new CreateChannelsForPackageHook(this.mHostContext));
        this.hooks.put("getNotificationChannelGroupsForPackage", new GetChannelGroupsForPackageHook(this.mHostContext));
        this.hooks.put("getNotificationChannelGroupForPackage", new GetChannelGroupForPackageHook(this.mHostContext));
        this.hooks.put("updateNotificationChannelForPackage", new UpdateChannelHook(this.mHostContext));
        this.hooks.put("getNotificationChannel", new GetChannelHook(this.mHostContext));
        this.hooks.put("getNotificationChannelForPackage", new GetChannelForPackageHook(this.mHostContext));
        this.hooks.put("getNotificationChannelsForPackage", new GetChannelsForPackageHook(this.mHostContext));
        this.hooks.put("getNumNotificationChannelsForPackage", new ChannelCountHook(this.mHostContext));
        this.hooks.put("getDeletedChannelCount", new DeletedChannelCountHook(this.mHostContext));
        this.hooks.put("deleteNotificationChannelGroup", new DeleteChannelGroupHook(this.mHostContext));
        this.hooks.put("getNotificationChannelGroups", new GetChannelGroupsHook(this.mHostContext));
        this.hooks.put("onlyHasDefaultChannel", new OnlyDefaultChannelHook(this.mHostContext));
        // getNotificationChannelGroup is registered from API 28.
        if (sdk >= 28)
            this.hooks.put("getNotificationChannelGroup", new GetChannelGroupHook(this.mHostContext));
        this.hooks.put("requestBindListener", new RequestBindListenerHook(this.mHostContext));
        this.hooks.put("requestUnbindListener", new RequestUnbindListenerHook(this.mHostContext));
        this.hooks.put("requestBindProvider", new RequestBindProviderHook(this.mHostContext));
        this.hooks.put("requestUnbindProvider", new RequestUnbindProviderHook(this.mHostContext));
        // The delegate methods are registered from API 29, and again without a version check
        // further down.
        if (sdk >= 29) {
            this.hooks.put("setNotificationDelegate", new PackageNameArgHook(this.mHostContext, 0));
            this.hooks.put("getNotificationDelegate", new PackageNameArgHook(this.mHostContext, 0));
        }
        if (sdk >= 30)
            this.hooks.put("enqueueTextToast", new EnqueueToastHook(this.mHostContext));
        // canUseFullScreenIntent is registered from API 34.
        if (sdk >= 34)
            this.hooks.put("canUseFullScreenIntent", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("getNotificationDelegate", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("setNotificationDelegate", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("canNotifyAsPackage", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("finishToken", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("isPackagePaused", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("onlyHasDefaultChannel", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("deleteNotificationHistoryItem", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("isPermissionFixed", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("isInCall", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("setShowBadge", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("canShowBadge", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("hasSentValidMsg", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("isInInvalidMsgState", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("hasUserDemotedInvalidMsgApp", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("setInvalidMsgAppDemoted", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("hasSentValidBubble", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("setNotificationsEnabledForPackage", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("setNotificationsEnabledWithImportanceLockForPackage", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("isImportanceLocked", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("getAllowedAssistantAdjustments", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("shouldHideSilentStatusIcons", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("setBubblesAllowed", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("areBubblesAllowed", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("getBubblePreferenceForPackage", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("getAppActiveNotifications", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("registerCallNotificationEventListener", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("unregisterCallNotificationEventListener", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("setCanBePromoted", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("appCanBePromoted", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("canBePromoted", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("setTypeAdjustmentForPackageState", new PackageNameArgHook(this.mHostContext, 0));
        // Toast variants whose names carry extra suffixes reuse EnqueueToastHook.
        this.hooks.put("enqueueToastForDex", new EnqueueToastHook(this.mHostContext));
        this.hooks.put("enqueueToastLog", new EnqueueToastHook(this.mHostContext));
        this.hooks.put("enqueueToastForLog", new EnqueueToastHook(this.mHostContext));
        this.hooks.put("enqueueTextToastForDex", new EnqueueToastHook(this.mHostContext));
        this.hooks.put("enqueueToastWithType", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("enqueueToastEx", new PackageNameArgHook(this.mHostContext, 0));
        this.hooks.put("enqueueTextToastWithType", new PackageNameArgHook(this.mHostContext, 0));
        // shouldGroupPkg uses PackageNameHook rather than the argument-index variant.
        this.hooks.put("shouldGroupPkg", new PackageNameHook(this.mHostContext));
        // Assistant access is only answered for API 27 and above; on older levels the call goes
        // through without a handler.
        if (sdk >= 27)
            this.hooks.put("isNotificationAssistantAccessGranted", new AssistantAccessHook(this.mHostContext));
    }

    /**
     * The notification service hook is always active, whatever the platform level.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Answers the assistant-access query with false: beforeHook sets the call's result to
     * Boolean.FALSE and returns true without reading argv or calling the base class.
     */
    public class AssistantAccessHook extends AttributionSourceHook {
        public AssistantAccessHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            result.setResult(Boolean.FALSE);
            return true;
        }
    }

    /**
     * Adds nothing to PackageNameArgHook; the separate type only gives the method its own handler
     * class.
     */
    public class PackageImportanceHook extends PackageNameArgHook {
        public PackageImportanceHook(Context context) {
            super(context, 0);
        }
    }

    /**
     * Same behaviour as PackageNameArgHook with argument 0.
     */
    public class AreNotificationsEnabledHook extends PackageNameArgHook {
        public AreNotificationsEnabledHook(Context context) {
            super(context, 0);
        }
    }

    /**
     * Same behaviour as PackageNameArgHook with argument 0.
     */
    public class AreNotificationsEnabledForPackageHook extends PackageNameArgHook {
        public AreNotificationsEnabledForPackageHook(Context context) {
            super(context, 0);
        }
    }

    /**
     * Same behaviour as PackageNameArgHook with argument 0; registerHooks later puts a plain
     * PackageNameArgHook under the same key.
     */
    public class SetNotificationsEnabledHook extends PackageNameArgHook {
        public SetNotificationsEnabledHook(Context context) {
            super(context, 0);
        }
    }

    /**
     * Returns true without calling AttributionSourceHook.beforeHook, so none of the base argument
     * handling runs for this method.
     */
    public class RequestUnbindProviderHook extends AttributionSourceHook {
        public RequestUnbindProviderHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            return true;
        }
    }

    /**
     * Returns true without calling the base beforeHook, like the other bind and unbind handlers.
     */
    public class RequestBindProviderHook extends AttributionSourceHook {
        public RequestBindProviderHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            return true;
        }
    }

    /**
     * Returns true without calling the base beforeHook.
     */
    public class RequestUnbindListenerHook extends AttributionSourceHook {
        public RequestUnbindListenerHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            return true;
        }
    }

    /**
     * Returns true without calling the base beforeHook.
     */
    public class RequestBindListenerHook extends AttributionSourceHook {
        public RequestBindListenerHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            return true;
        }
    }

    /**
     * Maps a tagged cancel from the app to the tag and id the counter service gave when the
     * notification was posted, and passes the record's current count to the badge manager.
     */
    public class CancelNotificationWithTagHook extends PackageNameArgHook {
        public CancelNotificationWithTagHook(Context context) {
            super(context, 0);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            // When the install type does not allow notifications, the method returns true before
            // any argument is touched.
            boolean enabled = NotificationHook.isNotificationEnabledForInstall(welsarel.DockerClient.getPackageName(), welsarel.DockerClient.getUserId());
            int tagIndex = 1;
            if (!enabled) {
                return true;
            }
            int idIndex = 2;
            // From API 30 on, argv[1] holds the calling package and tag/id move one slot further
            if (Build.VERSION.SDK_INT >= 30) {
                if (argv != null && argv.length > 1) {
                    Object obj = argv[1];
                    if (obj != null && obj instanceof String) {
                        // Only a String in slot 1 is replaced, so a null or other value there is
                        // left as passed.
                        argv[1] = this.mHostContext.getPackageName();
                    }
                }
                tagIndex = 2;
                idIndex = 3;
            }

            // Needs the package in slot 0 and enough slots to reach the id index; otherwise only
            // the base handling runs.
            if (argv != null && argv.length > idIndex && argv[0] instanceof String) {
                Object tagObj = argv[tagIndex];
                if (tagObj == null || tagObj instanceof String) {
                    Object idObj = argv[idIndex];
                    if (idObj instanceof Integer) {
                        int id = (Integer) idObj;
                        argv[0] = this.mHostContext.getPackageName();
                        // Looks up the counter record by the app's own package, id and tag, all
                        // taken before any rewrite. Example: the app cancels tag "t" with id 7,
                        // the record holds tag "x" and id 1001, so the system receives "x" and
                        // 1001 under the host package.
                        TagCounter counter = StaticReceiverManager.getInstance().resolveComponent(welsarel.DockerClient.getPackageName(), id, (String) tagObj);
                        if (counter != null) {
                            argv[tagIndex] = counter.tag;
                            argv[idIndex] = counter.id;
                            CloneBadgeManager.getInstance().cancelNotification(welsarel.DockerClient.getPackageName(), counter.currentCount, welsarel.DockerClient.getUserId());
                        } else {
                            EngineLogger.warn(NotificationHook.getTag(), "cancelNotificationWithTag: no record, pass through. pkg=" + welsarel.DockerClient.getPackageName() + ", id=" + id + ", tag=" + tagObj);
                        }
                    }
                }
            }

            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Handles tagged enqueue calls, also registered for the priority variant. beforeHook decides
     * whether the notification may be posted, rebuilds it for the host and assigns the counter's
     * tag and id. It stores a NotifyRecord in the HookResult extra, which afterHook reads to
     * report success.
     */
    public class EnqueueNotificationWithTagHook extends PackageNameArgHook {
        public EnqueueNotificationWithTagHook(Context context) {
            super(context, 0);
        }

        /**
         * Returns the first index from start whose element is an instance of target, or -1 when
         * argv is null or nothing matches; null elements never match.
         */
        private int findArgIndex(Object[] argv, Class target, int start) {
            if (argv == null) {
                return -1;
            }

            for (int i = start; i < argv.length; i++) {
                if (target.isInstance(argv[i])) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void afterHook(Object proxy, Method method, Object[] argv, Object result, HookResult hookResult) throws Throwable {
            NotifyRecord record = (NotifyRecord) hookResult.getExtra();
            if (record != null && NotifyRecord.getPackageName(record) != null) {
                WelsaRel.notifyForwardSuccess(NotifyRecord.getPackageName(record), NotifyRecord.getUid(record), NotifyRecord.getChannelId(record));
            }
            super.afterHook(proxy, method, argv, result, hookResult);
        }

        /**
         * The tag and id are read from the two slots just before the Notification, so the code
         * relies on the order tag, id, notification in argv.
         */
        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            String packageName = welsarel.DockerClient.getPackageName();
            int userId = welsarel.DockerClient.getUserId();
            int installType = CoreServiceClient.getInstance().getInstallType(packageName, userId);
            boolean enabled = NotificationHook.isNotificationEnabled(packageName, installType);
            PluginConfig.NotifyCallback callback = PluginConfig.notifyCallback;
            int index;
            BadgeHandler.BadgeInfo badge;
            String tag;
            int notifyId;
            String targetPkg;
            try {
                // With no callback installed and notifications not allowed, it returns true before
                // any argument is changed.
                if (callback == null && !enabled) {
                    return true;
                }
                index = findArgIndex(argv, Notification.class, 0);
                // A missing Notification (-1) or one in slot 0 makes it return false without
                // rewriting anything.
                if (index <= 0) {
                    return false;
                }

                if (callback != null) {
                    String callbackTag = (String) argv[index - 2];
                    int id = (Integer) argv[index - 1];
                    // The callback sees the app's package, user, original tag and id, the
                    // notification, the install type and the allow decision. A true answer makes
                    // the method return true before the package slots are rewritten.
                    boolean exception = PluginConfig.notifyCallback.onNotify(packageName, userId, callbackTag, id, (Notification) argv[index], installType, enabled);
                    if (exception) {
                        return true;
                    }
                }

                argv[1] = this.mHostContext.getPackageName();
                // Slot 5 is rewritten to 0 only when it holds -2 or -1 and the host's PackageInfo
                // could be fetched and is not a system app. A failed fetch leaves it unchanged.
                if (argv[5] != null && (((Integer) argv[5]).intValue() == -2 || ((Integer) argv[5]).intValue() == -1)) {
                    PackageInfo pInfo;
                    try {
                        pInfo = welsarel.PluginServiceFacade.getInstance().fetchInstalledPackages(this.mHostContext.getPackageName(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        pInfo = null;
                    }

                    if (pInfo != null && !PackageUtils.isSystemApp(pInfo)) {
                        argv[5] = Integer.valueOf(0);
                    }
                }

                argv[0] = this.mHostContext.getPackageName();
                // The badge is parsed from the app's original notification, before
                // NotificationCloneHelper rebuilds it.
                badge = CloneBadgeManager.getInstance().parseNotification((Notification) argv[index], welsarel.DockerClient.getPackageName(), welsarel.DockerClient.getUserId());

                // When the core service takes the notification itself, or its intercept state for
                // this package and user is 1, the method returns true. By then slots 0 and 1
                // already hold the host package.
                if (CoreServiceClient.getInstance().notifyPluginNotification(welsarel.DockerClient.getPackageName(), (Integer) argv[index - 1], (String) argv[index - 2], (Notification) argv[index], welsarel.DockerClient.getUserId()) || CoreServiceClient.getInstance().getNotificationInterceptState(welsarel.DockerClient.getPackageName(), welsarel.DockerClient.getUserId()) == 1) {
                    return true;
                }

                tag = (String) argv[index - 2];
                notifyId = (Integer) argv[index - 1];
                targetPkg = welsarel.DockerClient.getPackageName();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            Notification notification;
            try {
                // If the rebuild throws, a "rebuild_fail" report is sent and the exception is
                // rethrown into the inner catch, which prints it and returns false with the
                // original notification still in argv.
                notification = NotificationCloneHelper.applyCloneNotification(this.mHostContext, targetPkg, (Notification) argv[index], false);
            } catch (Exception e) {
                try {
                    WelsaRel.notifyForwardFail(targetPkg, userId, "rebuild_fail");
                    throw e;
                } catch (Exception failure) {
                    failure.printStackTrace();
                    return false;
                }
            }

            try {
                argv[index] = notification;
                // Without badge information the count defaults to 1.
                int count = badge != null ? badge.count : 1;
                // The counter record is resolved with the flags of the rebuilt notification, which
                // now sits in argv[index].
                TagCounter counter = StaticReceiverManager.getInstance().resolveComponentWithFlags(targetPkg, notifyId, tag, ((Notification) argv[index]).flags, count);
                CloneBadgeManager.getInstance().applyNotificationCount(counter, badge);

                // Without a counter record the app's own id and tag go to the system unchanged,
                // and outId equals notifyId.
                int outId = notifyId;
                if (counter != null) {
                    argv[index - 2] = counter.tag;
                    argv[index - 1] = counter.id;
                    outId = counter.id;
                }

                // A delete intent is added only when none exists, and it carries the app's
                // original id and tag rather than the counter's values.
                if (((Notification) argv[index]).deleteIntent == null) {
                    ((Notification) argv[index]).deleteIntent = NotificationCloneHelper.createDeleteIntent(this.mHostContext, targetPkg, userId, notifyId, tag);
                }

                // The channel id is read from the rebuilt notification through a reflective field,
                // for the success report.
                String channelId = (String) NotificationChannels.mChannelId.get(notification);
                Object service = this.mHostContext.getSystemService("notification");
                // Asks the host's own NotificationManager whether it may post. A non-Boolean
                // answer or false leads to the "permission_denied" report. Both branches return
                // false and leave a record for afterHook.
                Object allowed = NotificationManagerHelper.areNotificationsEnabled.invoke(service);
                if (allowed instanceof Boolean && ((Boolean) allowed).booleanValue()) {
                    result.setExtra(new NotifyRecord(outId, notifyId, targetPkg, userId, channelId));
                    return false;
                }
                WelsaRel.notifyForwardFail(targetPkg, userId, "permission_denied");
                // The null package in this record keeps afterHook from reporting success.
                result.setExtra(new NotifyRecord(outId, notifyId, null, 0, null));
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }


        /**
         * Immutable carrier from beforeHook to afterHook, built only inside beforeHook through the
         * private constructor. notificationId holds the id sent to the system and originalId the
         * app's own id. The static getters take the record as an argument.
         */
        public final class NotifyRecord {
            private final int notificationId;
            private final int originalId;
            private final String packageName;
            private final int uid;
            private final String channelId;

            private NotifyRecord(int notificationId, int originalId, String packageName, int uid, String channelId) {
                this.notificationId = notificationId;
                this.originalId = originalId;
                this.packageName = packageName;
                this.uid = uid;
                this.channelId = channelId;
            }

            public static int getUid(NotifyRecord noti) {
                return noti.uid;
            }

            public static String getChannelId(NotifyRecord noti) {
                return noti.channelId;
            }

            public static String getPackageName(NotifyRecord noti) {
                return noti.packageName;
            }


            public static int getNotificationId(NotifyRecord noti) {
                return noti.notificationId;
            }

            public static int getOriginalId(NotifyRecord noti) {
                return noti.originalId;
            }
        }
    }

    /**
     * Overrides beforeHook only to delegate, so it behaves exactly like PackageNameArgHook with
     * argument 0.
     */
    public class RemoveEdgeNotificationHook extends PackageNameArgHook {
        public RemoveEdgeNotificationHook(Context context) {
            super(context, 0);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Same as its base class; the override only delegates.
     */
    public class CancelHook extends PackageNameArgHook {
        public CancelHook(Context context) {
            super(context, 0);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Same as its base class; registered for both cancelToast and, through a plain base instance,
     * clearData.
     */
    public class ClearDataHook extends PackageNameArgHook {
        public ClearDataHook(Context context) {
            super(context, 0);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Same as its base class; reused for every toast enqueue method registered above.
     */
    public class EnqueueToastHook extends PackageNameArgHook {
        public EnqueueToastHook(Context context) {
            super(context, 0);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * When the install type does not allow notifications, it returns true without touching argv.
     * With a String in slot 0, it drops every counter record of the current app and clears the
     * badge for the package in slot 0, still the app's own since it was not rewritten. It then
     * returns true without running the base handling.
     */
    public class CancelAllHook extends PackageNameArgHook {
        public CancelAllHook(Context context) {
            super(context, 0);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            String pkgName = welsarel.DockerClient.getPackageName();
            if (!isNotificationEnabledForInstall(pkgName, welsarel.DockerClient.getUserId())) {
                return true;
            }

            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                StaticReceiverManager.getInstance().cancelNotification(welsarel.DockerClient.getPackageName());
                CoreServiceClient.getInstance().clearBadge((String) argv[0], welsarel.DockerClient.getUserId());
                return true;
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Untagged cancel: looks up the counter record with a null tag and the app's id, swaps in the
     * record's id and passes its count to the badge manager. Unlike the tagged variant, no
     * install-type check is made.
     */
    public class CancelNotificationHook extends PackageNameArgHook {
        public CancelNotificationHook(Context context) {
            super(context, 0);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 1 && argv[0] instanceof String) {
                Object obj = argv[1];
                if (obj instanceof Integer) {
                    int id = ((Integer) obj).intValue();
                    argv[0] = this.mHostContext.getPackageName();
                    TagCounter counter = StaticReceiverManager.getInstance().resolveComponent(welsarel.DockerClient.getPackageName(), id, null);
                    if (counter != null) {
                        argv[1] = counter.id;
                        CloneBadgeManager.getInstance().cancelNotification(welsarel.DockerClient.getPackageName(), counter.currentCount, welsarel.DockerClient.getUserId());
                    }
                }
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Untagged enqueue: the counter record is resolved with the flags of the original
     * notification, before NotificationCloneHelper rebuilds it, and the delete intent keeps the
     * app's original id. The method returns false at the end and never calls the base beforeHook.
     * When the core service takes the notification it returns true, with slot 0 already set to the
     * host package.
     */
    public class EnqueueNotificationHook extends PackageNameArgHook {
        public EnqueueNotificationHook(Context context) {
            super(context, 0);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv[0] instanceof String) {
                Object obj = argv[1];
                if (obj instanceof Integer && argv[2] instanceof Notification) {
                    int id = ((Integer) obj).intValue();
                    Notification nt = (Notification) argv[2];
                    argv[0] = this.mHostContext.getPackageName();

                    CloneBadgeManager badgeManager = CloneBadgeManager.getInstance();
                    BadgeHandler.BadgeInfo info = badgeManager.parseNotification(nt, welsarel.DockerClient.getPackageName(), welsarel.DockerClient.getUserId());
                    if (CoreServiceClient.getInstance().notifyPluginNotification(welsarel.DockerClient.getPackageName(), id, null, nt, welsarel.DockerClient.getUserId()) || CoreServiceClient.getInstance().getNotificationInterceptState(welsarel.DockerClient.getPackageName(), welsarel.DockerClient.getUserId()) == 1) {
                        return true;
                    }

                    int count = info != null ? info.count : 1;
                    TagCounter counter = StaticReceiverManager.getInstance().resolveComponentWithFlags(welsarel.DockerClient.getPackageName(), id, null, nt.flags, count);
                    CloneBadgeManager.getInstance().applyNotificationCount(counter, info);

                    if (counter != null) {
                        argv[1] = counter.id;
                    }

                    nt = NotificationCloneHelper.applyCloneNotification(this.mHostContext, welsarel.DockerClient.getPackageName(), nt, false);
                    argv[2] = nt;

                    if (nt.deleteIntent == null) {
                        nt.deleteIntent = NotificationCloneHelper.createDeleteIntent(this.mHostContext, welsarel.DockerClient.getPackageName(), welsarel.DockerClient.getUserId(), id, null);
                    }
                }
            }
            return false;
        }
    }


    /**
     * Rewrites the package in slot 0 to the host before the base handling.
     */
    public class ActiveNotificationsHook extends AttributionSourceHook {
        public ActiveNotificationsHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Puts the current app's prefix on the channel id in slot 1 unless the core service already
     * knows that id, it is empty, or it already has the prefix. Example: "news" for app "com.a"
     * becomes "com.a_news". A non-String in slot 1 is logged by the catch. Slot 0 is rewritten
     * only when it names a plugin package for this user.
     */
    public class DeleteChannelHook extends AttributionSourceHook {
        public DeleteChannelHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            try {
                String str1;
                if (argv != null && argv.length > 1) {
                    str1 = (String) argv[1];
                    if (!TextUtils.isEmpty(welsarel.DockerClient.getPackageName()) && !NotificationHook.isPackageBlocked(NotificationHook.this, str1) && !TextUtils.isEmpty(str1) && !str1.startsWith(welsarel.DockerClient.getPackageName() + "_")) {
                        String str = welsarel.DockerClient.getPackageName() + "_" + str1;
                        argv[1] = str;
                    }
                }
            } catch (Exception e) {
                EngineLogger.error(NotificationHook.getTag(), "", e);
            }
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                String pkgName = (String) argv[0];
                if (CoreServiceClient.getInstance().isPluginPackage(pkgName, welsarel.DockerClient.getUserId())) {
                    argv[0] = this.mHostContext.getPackageName();
                }
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }


    /**
     * For each group in the parceled list, the flag-true existence check decides the prefix. A
     * group id the core service knows gets only the label on its name. Any other group gets both
     * the label on its name and the package on its id. Example, label "Mail", package "com.a":
     * unknown group "g1" named "Work" becomes "com.a_g1" and "Mail_Work".
     */
    public class CreateChannelGroupsHook extends AttributionSourceHook {
        public CreateChannelGroupsHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            try {
                if (argv != null && argv.length > 1) {
                    Object obj1 = argv[1];
                    if (obj1 != null) {
                        String packageName = welsarel.DockerClient.getPackageName();
                        List list = (List) ParceledListSliceRef.getList.invoke(obj1, new Object[0]);
                        if (list != null && !TextUtils.isEmpty(packageName)) {
                            String appLabel = NotificationHook.getAppLabel(NotificationHook.this, packageName);
                            for (int i = 0; i < list.size(); i++) {
                                String str3;
                                Object obj2 = list.get(i);
                                if (obj2 != null) {
                                    str3 = (String) NotificationChannelGroupRef.mId.get(obj2);

                                    if (!NotificationHook.isPackageEnabledByName(NotificationHook.this, str3, true)) {
                                        NotificationHook.addPrefix(NotificationHook.this, obj2, packageName, appLabel, false);
                                    } else {
                                        NotificationHook.addPrefix(NotificationHook.this, obj2, packageName, appLabel, true);
                                    }
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                EngineLogger.error(NotificationHook.getTag(), "", e);
            }

            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                String pkgName = (String) argv[0];
                if (CoreServiceClient.getInstance().isPluginPackage(pkgName, welsarel.DockerClient.getUserId())) {
                    argv[0] = this.mHostContext.getPackageName();
                }
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Before the call, the package in slot 0, and from API 29 also slot 1, become the host
     * package. After the call, the returned list is filtered and stripped before the base
     * afterHook sees it.
     */
    public class GetChannelsHook extends AttributionSourceHook {
        public GetChannelsHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(Object proxy, Method method, Object[] argv, Object result, HookResult hookResult) throws Throwable {
            if (result != null) {
                NotificationHook.removeBlockedEntries(NotificationHook.this, result, mHostContext);
            }
            super.afterHook(proxy, method, argv, result, hookResult);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = mHostContext.getPackageName();
                if (Build.VERSION.SDK_INT >= 29) {
                    argv[1] = mHostContext.getPackageName();
                }
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Rewrites the package in slot 0 to the host before the base handling.
     */
    public class OnlyDefaultChannelHook extends AttributionSourceHook {
        public OnlyDefaultChannelHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }


    /**
     * Filters the returned groups the same way removeBlockedEntriesInstance filters channels,
     * walking from the end so removals do not skip entries. Each kept group is stripped, and so is
     * every channel in its mChannels list. Example for app "com.a": group "com.a_g1" becomes "g1"
     * and its channel "com.a_news" becomes "news".
     */
    public class GetChannelGroupsHook extends AttributionSourceHook {
        public GetChannelGroupsHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(Object proxy, Method method, Object[] argv, Object result, HookResult hookResult) throws Throwable {
            if (result != null) {
                try {
                    List list = (List) ParceledListSliceRef.getList.invoke(result, new Object[0]);
                    if (list != null) {
                        String appName = NotificationHook.getAppLabel(NotificationHook.this, welsarel.DockerClient.getPackageName());
                        for (int i = list.size() - 1; i >= 0; i--) {
                            Object obj1 = list.get(i);
                            if (obj1 != null) {
                                String str = (String) NotificationChannelGroupRef.mId.get(obj1);
                                if (!TextUtils.isEmpty(str)) {
                                    if (!str.startsWith(welsarel.DockerClient.getPackageName() + "_")) {
                                        String str1 = NotificationHook.getPackagePrefix(NotificationHook.this, str, this.mHostContext);
                                        if (!TextUtils.isEmpty(str1) && (CoreServiceClient.getInstance().isPluginPackage(str1, welsarel.DockerClient.getUserId()) || this.mHostContext.getPackageName().equals(str1))) {
                                            list.remove(i);
                                            continue;
                                        }
                                    }
                                    NotificationHook.stripPrefix(NotificationHook.this, obj1, welsarel.DockerClient.getPackageName(), appName);
                                    List list2 = (List) NotificationChannelGroupRef.mChannels.get(obj1);
                                    if (list2 != null) {
                                        for (int j = 0; j < list2.size(); j++) {
                                            Object obj2 = list2.get(j);
                                            if (obj2 != null) {
                                                NotificationHook.stripPrefixes(NotificationHook.this, obj2, welsarel.DockerClient.getPackageName(), appName);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    EngineLogger.error(NotificationHook.getTag(), "", e);
                }
            }
            super.afterHook(proxy, method, argv, result, hookResult);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Prefixes the group id in slot 1 unless the core service knows it, it is empty, or it already
     * has the app's prefix; this needs a non-null slot 0. Slot 0 is then set to the host package
     * whenever it is a String, without the plugin check the create handlers make.
     */
    public class DeleteChannelGroupHook extends AttributionSourceHook {
        public DeleteChannelGroupHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            try {
                String str1;
                if (argv != null && argv.length > 1 && argv[0] != null) {
                    str1 = (String) argv[1];
                    if (!NotificationHook.isPackageEnabledByName(NotificationHook.this, str1, false) && !TextUtils.isEmpty(str1) && !str1.startsWith(welsarel.DockerClient.getPackageName() + "_")) {
                        String str = welsarel.DockerClient.getPackageName() + "_" + str1;
                        argv[1] = str;
                    }
                }
            } catch (Exception e) {
                EngineLogger.error(NotificationHook.getTag(), "", e);
            }
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Rewrites the package in slot 0 to the host before the base handling.
     */
    public class DeletedChannelCountHook extends AttributionSourceHook {
        public DeletedChannelCountHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Rewrites the package in slot 0 to the host before the base handling.
     */
    public class ChannelCountHook extends AttributionSourceHook {
        public ChannelCountHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Here the base afterHook runs before the list is filtered and stripped, the reverse of
     * GetChannelsHook.
     */
    public class GetChannelsForPackageHook extends AttributionSourceHook {
        public GetChannelsForPackageHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(Object proxy, Method method, Object[] argv, Object result, HookResult hookResult) throws Throwable {
            super.afterHook(proxy, method, argv, result, hookResult);
            if (result != null) {
                NotificationHook.removeBlockedEntries(NotificationHook.this, result, this.mHostContext);
            }
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Rewrites the package in slot 0 to the host; the returned channel is not stripped here.
     */
    public class GetChannelForPackageHook extends AttributionSourceHook {
        public GetChannelForPackageHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Rewrites the package in slot 0 to the host; the channel object in the arguments is passed
     * unchanged.
     */
    public class UpdateChannelHook extends AttributionSourceHook {
        public UpdateChannelHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * Before the call the group id in slot 1 is prefixed unless the core service knows it, and
     * slot 0 becomes the host only for a plugin package. After the call the returned group is
     * stripped of the app's label and package prefixes.
     */
    public class GetChannelGroupHook extends AttributionSourceHook {
        public GetChannelGroupHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(Object proxy, Method method, Object[] argv, Object result, HookResult hookResult) throws Throwable {
            if (result != null) {
                try {
                    String packageName = NotificationHook.getAppLabel(NotificationHook.this, welsarel.DockerClient.getPackageName());
                    NotificationHook.stripPrefix(NotificationHook.this, result, welsarel.DockerClient.getPackageName(), packageName);
                } catch (Exception e) {
                    EngineLogger.error(NotificationHook.getTag(), "", e);
                }
            }
            super.afterHook(proxy, method, argv, result, hookResult);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            try {
                String str1;
                if (argv != null && argv.length > 1) {
                    str1 = (String) argv[1];
                    if (!NotificationHook.isPackageEnabledByName(NotificationHook.this, str1, false) && !TextUtils.isEmpty(str1) && !str1.startsWith(welsarel.DockerClient.getPackageName() + "_")) {
                        String str = welsarel.DockerClient.getPackageName() + "_" + str1;
                        argv[1] = str;
                    }
                }
            } catch (Exception e) {
                EngineLogger.error(NotificationHook.getTag(), "", e);
            }
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                String pkgName = (String) argv[0];
                if (CoreServiceClient.getInstance().isPluginPackage(pkgName, welsarel.DockerClient.getUserId())) {
                    argv[0] = this.mHostContext.getPackageName();
                }
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }

    /**
     * From API 29 the channel id is read from and written to slot 3, and slot 2 is set to the host
     * package; below API 29 slot 1 holds the id. The id is prefixed unless the core service knows
     * it, and the returned channel is stripped after the call.
     */
    public class GetChannelHook extends AttributionSourceHook {
        public GetChannelHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(Object proxy, Method method, Object[] argv, Object result, HookResult hookResult) throws Throwable {
            if (result != null) {
                try {
                    String packageName = NotificationHook.getAppLabel(NotificationHook.this, welsarel.DockerClient.getPackageName());
                    NotificationHook.stripPrefixes(NotificationHook.this, result, welsarel.DockerClient.getPackageName(), packageName);
                } catch (Exception e) {
                    EngineLogger.error(NotificationHook.getTag(), "", e);
                }
            }
            super.afterHook(proxy, method, argv, result, hookResult);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            try {
                String str1;
                if (argv != null && argv.length > 1) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        str1 = (String) argv[3];
                    } else {
                        str1 = (String) argv[1];
                    }
                    if (!NotificationHook.isPackageBlocked(NotificationHook.this, str1) && !TextUtils.isEmpty(str1) && !str1.startsWith(welsarel.DockerClient.getPackageName() + "_")) {
                        String str = welsarel.DockerClient.getPackageName() + "_" + str1;
                        if (Build.VERSION.SDK_INT >= 29) {
                            argv[3] = str;
                        } else {
                            argv[1] = str;
                        }
                    }
                }
            } catch (Exception e) {
                EngineLogger.error(NotificationHook.getTag(), "", e);
            }
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            if (Build.VERSION.SDK_INT >= 29) {
                argv[2] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }


    /**
     * Rewrites the package in slot 0 to the host before the base handling.
     */
    public class GetChannelGroupForPackageHook extends AttributionSourceHook {
        public GetChannelGroupForPackageHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }


    /**
     * Rewrites the package in slot 0 to the host; the returned groups are not filtered here.
     */
    public class GetChannelGroupsForPackageHook extends AttributionSourceHook {
        public GetChannelGroupsForPackageHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }


    /**
     * Rewrites the package in slot 0 to the host; channels in the arguments keep their ids.
     */
    public class CreateChannelsForPackageHook extends AttributionSourceHook {
        public CreateChannelsForPackageHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                argv[0] = this.mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }


    /**
     * For each channel in the parceled list it may rewrite the sound URI, then picks the prefixing
     * mode from three core-service checks: the channel id, its group id, and the group id with the
     * app's prefix. Slot 0 is rewritten only when it names a plugin package for this user.
     */
    public class CreateChannelsHook extends AttributionSourceHook {
        public CreateChannelsHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object proxy, Method method, Object[] argv, HookResult result) throws Throwable {
            try {
                String str1;
                if (argv != null && argv.length > 1) {
                    Object obj1 = argv[1];
                    List list = (List) ParceledListSliceRef.getList.invoke(obj1, new Object[0]);
                    if (list != null) {
                        String appName = NotificationHook.getAppLabel(NotificationHook.this, welsarel.DockerClient.getPackageName());
                        for (int i = 0; i < list.size(); i++) {
                            Object obj2 = list.get(i);
                            if (obj2 != null) {
                                boolean bool;
                                str1 = (String) NotificationChannelHolder.getId.invoke(obj2, new Object[0]);
                                bool = NotificationHook.isPackageBlocked(NotificationHook.this, str1);
                                String str2 = (String) NotificationChannelHolder.getGroup.invoke(obj2, new Object[0]);
                                // The group check uses the false flag, the same one the group
                                // lookups in DeleteChannelGroupHook and GetChannelGroupHook use.
                                boolean bool2 = NotificationHook.isPackageEnabledByName(NotificationHook.this, str2, false);
                                Uri uri1 = (Uri) NotificationChannelHolder.getSound.invoke(obj2, new Object[0]);
                                // A sound URI that names the current package and is not an
                                // android.resource URI is resolved through PackageUtils.resolveUri.
                                // The channel's audio attributes are passed back unchanged.
                                // Resource URIs and URIs that do not mention the package are kept
                                // as they are.
                                if (uri1 != null && !uri1.toString().startsWith("android.resource:") && uri1.toString().contains(welsarel.DockerClient.getPackageName())) {
                                    Object[] arrayOfObject1 = new Object[2];
                                    Object obj3 = NotificationChannelHolder.getAudioAttributes.invoke(obj2, new Object[0]);
                                    arrayOfObject1[0] = PackageUtils.resolveUri(uri1);
                                    arrayOfObject1[1] = obj3;
                                    NotificationChannelHolder.setSound.invoke(obj2, arrayOfObject1);
                                }

                                // When neither the channel id nor the group is known, everything
                                // is prefixed. Otherwise only the name is labelled, and only when
                                // neither the group nor its prefixed form is known. Example for
                                // app "com.a": id known, group "g1" unknown and "com.a_g1" unknown
                                // labels the name only, while a known "g1" leaves the channel
                                // unchanged.
                                if (!bool && !bool2) {
                                    NotificationHook.addPrefixes(NotificationHook.this, obj2, welsarel.DockerClient.getPackageName(), appName, false);
                                } else {
                                    boolean bool3 = NotificationHook.isPackageEnabledByName(NotificationHook.this, welsarel.DockerClient.getPackageName() + "_" + str2, false);
                                    if (!bool2 && !bool3) {
                                        NotificationHook.addPrefixes(NotificationHook.this, obj2, welsarel.DockerClient.getPackageName(), appName, true);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure part way through leaves earlier channels already rewritten and later
                // ones as the app sent them.
                EngineLogger.error(NotificationHook.getTag(), "", e);
            }
            if (argv != null && argv.length > 0 && argv[0] instanceof String) {
                String pkgName = (String) argv[0];
                if (CoreServiceClient.getInstance().isPluginPackage(pkgName, welsarel.DockerClient.getUserId())) {
                    argv[0] = this.mHostContext.getPackageName();
                }
            }
            return super.beforeHook(proxy, method, argv, result);
        }
    }
}
