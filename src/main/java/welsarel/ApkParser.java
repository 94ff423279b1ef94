package welsarel;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitevex.dapp.hook.AccountHandlerNative;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ApkParser {
    private static final Map<String, Boolean> dexOptCache = new HashMap<>();
    private static final Map<String, PluginLoader> pluginCache = new HashMap<>();
    private final Map<ComponentName, Object> activityComponents = new TreeMap<>(new ComponentNameComparator());
    private final Map<ComponentName, Object> serviceComponents = new TreeMap<>(new ComponentNameComparator());
    private final Map<ComponentName, Object> providerComponents = new TreeMap<>(new ComponentNameComparator());
    private final Map<ComponentName, Object> receiverComponents = new TreeMap<>(new ComponentNameComparator());
    private final Map<ComponentName, List<IntentFilter>> activityIntentFilters = new TreeMap<>(new ComponentNameComparator());
    private final Map<ComponentName, List<IntentFilter>> serviceIntentFilters = new TreeMap<>(new ComponentNameComparator());
    private final Map<ComponentName, List<IntentFilter>> providerIntentFilters = new TreeMap<>(new ComponentNameComparator());
    private final Map<ComponentName, List<IntentFilter>> receiverIntentFilters = new TreeMap<>(new ComponentNameComparator());
    private final Map<ComponentName, ActivityInfo> activityInfos = new TreeMap<>(new ComponentNameComparator());
    private final Map<ComponentName, ServiceInfo> serviceInfos = new TreeMap<>(new ComponentNameComparator());
    private final Map<ComponentName, ProviderInfo> providerInfos = new TreeMap<>(new ComponentNameComparator());
    private final Map<ComponentName, ActivityInfo> receiverInfos = new TreeMap<>(new ComponentNameComparator());
    private final Map<String, PermissionInfo> permissionInfos = new TreeMap<>(new PermissionNameComparator());
    private final Map<String, PermissionGroupInfo> permissionGroupInfos = new TreeMap<>(new PermissionNameComparator());
    private final ArrayList<String> requestedPermissions = new ArrayList<>();
    private final Map<Object, WeakReference<ActivityInfo>> receiverInfoCache = new ConcurrentHashMap<>();
    private final SparseArray<WeakReference<PackageInfo>> packageInfoCache = new SparseArray<>();
    private final SparseArray<WeakReference<ApplicationInfo>> applicationInfoCache = new SparseArray<>();
    private final Context mHostContext;
    private final File sourceFile;
    private final int loadMode;
    private int state;
    private int mUserId;
    private final PluginLoader pluginLoader;
    public final boolean isPlugin;
    private final String mPackageName;
    private final PackageInfo hostPackageInfo;

    public ApkParser(Context hostContext, File sourceFile, int loadMode, int userId) throws Exception {
        this.mHostContext = hostContext;
        this.sourceFile = sourceFile;
        this.loadMode = loadMode;
        this.state = -1;
        this.mUserId = userId;
        if (Build.VERSION.SDK_INT >= 31) {
            Object activityThread = ActivityThreadHelper.getActivityThread();
            if (ActivityThreadAccess.mInitialApplication.get(activityThread) == null) {
                Application application;
                if (hostContext instanceof Application) {
                    application = (Application) hostContext;
                } else {
                    application = (Application) hostContext.getApplicationContext();
                }
                ActivityThreadAccess.mInitialApplication.set(activityThread, application);
            }
        }
        PluginLoader cached = getCachedPlugin(sourceFile);
        if (cached == null) {
            PluginLoader create = PluginLoader.create(hostContext, sourceFile);
            this.pluginLoader = create;
            create.refreshPackageName(0);
            cachePlugin(sourceFile, create);
        } else {
            this.pluginLoader = cached;
        }
        this.isPlugin = (loadMode == 1);
        this.mPackageName = this.pluginLoader.getPackageName();
        this.hostPackageInfo = hostContext.getPackageManager().getPackageInfo(hostContext.getPackageName(), 0);
        for (Object activity : this.pluginLoader.getActivities()) {
            ComponentName componentName = new ComponentName(this.mPackageName, this.pluginLoader.getClassName(activity));
            synchronized (this.activityComponents) {
                this.activityComponents.put(componentName, activity);
            }
            synchronized (this.activityInfos) {
                ActivityInfo activityInfo = this.pluginLoader.getActivityInfo(activity, 0);
                if (activityInfo != null) {
                    if (TextUtils.isEmpty(activityInfo.processName)) {
                        activityInfo.processName = activityInfo.packageName;
                    }
                    this.activityInfos.put(componentName, activityInfo);
                }
            }
            List<IntentFilter> intentFilters = this.pluginLoader.getIntentFilters(activity);
            synchronized (this.activityIntentFilters) {
                this.activityIntentFilters.remove(componentName);
                this.activityIntentFilters.put(componentName, new ArrayList<>(intentFilters));
            }
        }
        for (Object service : this.pluginLoader.getServices()) {
            ComponentName serviceName = new ComponentName(this.mPackageName, this.pluginLoader.getClassName(service));
            synchronized (this.serviceComponents) {
                this.serviceComponents.put(serviceName, service);
            }
            synchronized (this.serviceInfos) {
                ServiceInfo serviceInfo = this.pluginLoader.getServiceInfo(service, 0);
                if (serviceInfo != null) {
                    if (TextUtils.isEmpty(serviceInfo.processName)) {
                        serviceInfo.processName = serviceInfo.packageName;
                    }
                    this.serviceInfos.put(serviceName, serviceInfo);
                }
            }
            List<IntentFilter> intentFilters = this.pluginLoader.getIntentFilters(service);
            synchronized (this.serviceIntentFilters) {
                this.serviceIntentFilters.remove(serviceName);
                this.serviceIntentFilters.put(serviceName, new ArrayList<>(intentFilters));
            }
        }
        for (Object provider : this.pluginLoader.getProviders()) {
            ComponentName providerName = new ComponentName(this.mPackageName, this.pluginLoader.getClassName(provider));
            synchronized (this.providerComponents) {
                this.providerComponents.put(providerName, provider);
            }
            synchronized (this.providerInfos) {
                ProviderInfo providerInfo = this.pluginLoader.getProviderInfo(provider, 0);
                if (providerInfo != null) {
                    if (TextUtils.isEmpty(providerInfo.processName)) {
                        providerInfo.processName = providerInfo.packageName;
                    }
                    this.providerInfos.put(providerName, providerInfo);
                }
            }
            List<IntentFilter> intentFilters = this.pluginLoader.getIntentFilters(provider);
            synchronized (this.providerIntentFilters) {
                this.providerIntentFilters.remove(providerName);
                this.providerIntentFilters.put(providerName, new ArrayList<>(intentFilters));
            }
        }
        for (Object receiver : this.pluginLoader.getReceivers()) {
            ComponentName receiverName = new ComponentName(this.mPackageName, this.pluginLoader.getClassName(receiver));
            synchronized (this.receiverComponents) {
                this.receiverComponents.put(receiverName, receiver);
            }
            synchronized (this.receiverInfos) {
                ActivityInfo activityInfo = this.pluginLoader.getReceiverInfo(receiver, 0);
                if (activityInfo != null) {
                    if (TextUtils.isEmpty(activityInfo.processName)) {
                        activityInfo.processName = activityInfo.packageName;
                    }
                    this.receiverInfos.put(receiverName, activityInfo);
                }
            }
            List<IntentFilter> intentFilters = this.pluginLoader.getIntentFilters(receiver);
            synchronized (this.receiverIntentFilters) {
                this.receiverIntentFilters.remove(receiverName);
                this.receiverIntentFilters.put(receiverName, new ArrayList<>(intentFilters));
            }
        }
        for (Object permissionGroup : this.pluginLoader.getPermissionGroups()) {
            PermissionGroupInfo permissionGroupInfo = PluginLoader.getPermissionGroupInfo(permissionGroup);
            synchronized (this.permissionGroupInfos) {
                this.permissionGroupInfos.put(permissionGroupInfo.name, permissionGroupInfo);
            }
        }
        for (Object permission : this.pluginLoader.getPermissions()) {
            PermissionInfo permissionInfo = PluginLoader.getPermissionInfo(permission);
            synchronized (this.permissionInfos) {
                this.permissionInfos.put(permissionInfo.name, permissionInfo);
            }
        }
        List<String> list = ensureNotificationPermission(this.pluginLoader.getRequestedPermissions());
        if (list != null && list.size() > 0) {
            synchronized (this.requestedPermissions) {
                this.requestedPermissions.addAll(list);
            }
        }
    }

    public ApkParser(Context hostContext, PackageInfo packageInfo, int userId) throws Exception {
        this.mHostContext = hostContext;
        this.sourceFile = new File(packageInfo.applicationInfo.sourceDir);
        this.loadMode = 1;
        this.state = -1;
        this.mUserId = userId;
        if (Build.VERSION.SDK_INT >= 31) {
            Object activityThread = ActivityThreadHelper.getActivityThread();
            if (ActivityThreadAccess.mInitialApplication.get(activityThread) == null) {
                Application application;
                if (hostContext instanceof Application) {
                    application = (Application) hostContext;
                } else {
                    application = (Application) hostContext.getApplicationContext();
                }
                ActivityThreadAccess.mInitialApplication.set(activityThread, application);
            }
        }
        PluginLoader cachePlugin = getCachedPlugin(sourceFile);
        if (cachePlugin == null) {
            PluginLoader create;
            String packageName = packageInfo.packageName;
            // These browsers are loaded from the directory holding their APKs
            if ("com.vivaldi.browser".equals(packageName) || "com.vivaldi.browser.snapshot".equals(packageName) || "com.android.chrome".equals(packageName)) {
                create = PluginLoader.create(hostContext, sourceFile.getParentFile());
            } else {
                create = PluginLoader.create(hostContext, sourceFile);
            }
            this.pluginLoader = create;
            create.refreshPackageName(0);
            cachePlugin(sourceFile, create);
        } else {
            this.pluginLoader = cachePlugin;
        }
        this.isPlugin = true;
        this.mPackageName = this.pluginLoader.getPackageName();
        this.hostPackageInfo = hostContext.getPackageManager().getPackageInfo(hostContext.getPackageName(), 0);
        for (Object activity : this.pluginLoader.getActivities()) {
            ComponentName component = new ComponentName(mPackageName, this.pluginLoader.getClassName(activity));
            if ("com.cam001.selfie361".equals(mPackageName) && activityComponents.containsKey(component)) {
                continue;
            }
            synchronized (this.activityComponents) {
                this.activityComponents.put(component, activity);
            }
            synchronized (this.activityInfos) {
                ActivityInfo activityInfo = this.pluginLoader.getActivityInfo(activity, 0);
                if (activityInfo != null) {
                    if (TextUtils.isEmpty(activityInfo.processName)) {
                        activityInfo.processName = activityInfo.packageName;
                    }
                    this.activityInfos.put(component, activityInfo);
                }
            }
            List<IntentFilter> activityIntentFilter = this.pluginLoader.getIntentFilters(activity);
            synchronized (this.activityIntentFilters) {
                this.activityIntentFilters.remove(component);
                this.activityIntentFilters.put(component, new ArrayList<>(activityIntentFilter));
            }
        }
        for (Object service : this.pluginLoader.getServices()) {
            ComponentName serviceComponent = new ComponentName(mPackageName, this.pluginLoader.getClassName(service));
            synchronized (this.serviceComponents) {
                this.serviceComponents.put(serviceComponent, service);
            }
            synchronized (this.serviceInfos) {
                ServiceInfo serviceInfo = this.pluginLoader.getServiceInfo(service, 0);
                if (serviceInfo != null) {
                    if (TextUtils.isEmpty(serviceInfo.processName)) {
                        serviceInfo.processName = serviceInfo.packageName;
                    }
                    this.serviceInfos.put(serviceComponent, serviceInfo);
                }
            }
            List<IntentFilter> serviceIntentFilter = this.pluginLoader.getIntentFilters(service);
            synchronized (this.serviceIntentFilters) {
                this.serviceIntentFilters.remove(serviceComponent);
                this.serviceIntentFilters.put(serviceComponent, new ArrayList<>(serviceIntentFilter));
            }
        }
        for (Object provider : this.pluginLoader.getProviders()) {
            ComponentName providerComponent = new ComponentName(mPackageName, this.pluginLoader.getClassName(provider));
            synchronized (this.providerComponents) {
                this.providerComponents.put(providerComponent, provider);
            }
            synchronized (this.providerInfos) {
                ProviderInfo providerInfo = this.pluginLoader.getProviderInfo(provider, 0);
                if (providerInfo != null) {
                    if (TextUtils.isEmpty(providerInfo.processName)) {
                        providerInfo.processName = providerInfo.packageName;
                    }
                    this.providerInfos.put(providerComponent, providerInfo);
                }
            }
            List<IntentFilter> providerIntentFilter = this.pluginLoader.getIntentFilters(provider);
            synchronized (this.providerIntentFilters) {
                this.providerIntentFilters.remove(providerComponent);
                this.providerIntentFilters.put(providerComponent, new ArrayList<>(providerIntentFilter));
            }
        }
        for (Object receiver : this.pluginLoader.getReceivers()) {
            ComponentName receiverComponent = new ComponentName(mPackageName, this.pluginLoader.getClassName(receiver));
            synchronized (this.receiverComponents) {
                this.receiverComponents.put(receiverComponent, receiver);
            }
            synchronized (this.receiverInfos) {
                ActivityInfo receiverInfo = this.pluginLoader.getReceiverInfo(receiver, 0);
                if (receiverInfo != null) {
                    if (TextUtils.isEmpty(receiverInfo.processName)) {
                        receiverInfo.processName = receiverInfo.packageName;
                    }
                    this.receiverInfos.put(receiverComponent, receiverInfo);
                }
            }
            List<IntentFilter> receiverFilters = this.pluginLoader.getIntentFilters(receiver);
            synchronized (this.receiverIntentFilters) {
                this.receiverIntentFilters.remove(receiverComponent);
                this.receiverIntentFilters.put(receiverComponent, new ArrayList<>(receiverFilters));
            }
        }
        for (Object permissionGroup : this.pluginLoader.getPermissionGroups()) {
            PermissionGroupInfo permissionGroupInfo = PluginLoader.getPermissionGroupInfo(permissionGroup);
            synchronized (this.permissionGroupInfos) {
                this.permissionGroupInfos.put(permissionGroupInfo.name, permissionGroupInfo);
            }
        }
        for (Object permission : this.pluginLoader.getPermissions()) {
            PermissionInfo permissionInfo = PluginLoader.getPermissionInfo(permission);
            if (permissionInfo != null) {
                synchronized (this.permissionInfos) {
                    this.permissionInfos.put(permissionInfo.name, permissionInfo);
                }
            }
        }
        List<String> requestedPermissions1 = ensureNotificationPermission(this.pluginLoader.getRequestedPermissions());
        if (requestedPermissions1 != null && requestedPermissions1.size() > 0) {
            synchronized (this.requestedPermissions) {
                this.requestedPermissions.addAll(requestedPermissions1);
            }
        }
    }

    private void fillSplitDirs(ApplicationInfo appInfo) {
        if ((appInfo.splitPublicSourceDirs == null || appInfo.splitSourceDirs == null)
                && new File(this.sourceFile.getPath()).isDirectory()) {
            String[] splitDirs = this.sourceFile.list();
            if (splitDirs != null && splitDirs.length > 1) {
                List<String> arrays = new ArrayList<>();
                for (int i = 0; i < splitDirs.length; i++) {
                    String str = splitDirs[i];
                    if (str.endsWith(".apk") && !str.equals("base.apk")) {
                        arrays.add(sourceFile.getAbsolutePath() + File.separator + str);
                    }
                }
                if (!arrays.isEmpty()) {
                    appInfo.splitPublicSourceDirs = arrays.toArray(new String[0]);
                    appInfo.splitSourceDirs = arrays.toArray(new String[0]);
                }
            }
        }
    }

    private String prepareDataDir(String originalPath, String packageName, int userId) {
        File file = new File(originalPath);
        String dataPath;
        if (userId > 0) {
            String hostDir = file.getParent() + File.separator + mHostContext.getPackageName();
            dataPath = hostDir + "/Plugin/" + userId + "/" + packageName + "/data/" + packageName;
        } else {
            String hostDir = file.getParent() + File.separator + mHostContext.getPackageName();
            dataPath = hostDir + "/Plugin/" + packageName + "/data/" + packageName;
        }
        File file1 = new File(dataPath);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        return file.getParent() + File.separator + packageName;
    }

    public static void deleteDexCache(Context context, String plugin) {
        String dir = getDexDir(context, plugin);
        File original = new File(dir);
        if (original.exists()) {
            if (original.isDirectory()) {
                File[] subFiles = original.listFiles();
                for (File sub : subFiles) {
                    sub.delete();
                }
            }
            original.delete();
        }
        synchronized (dexOptCache) {
            dexOptCache.remove(plugin);
        }
    }

    @Nullable
    public List<IntentFilter> getActivityIntentFilters(ComponentName activity) {
        synchronized (this.activityIntentFilters) {
            return activityIntentFilters.get(activity);
        }
    }

    public List<IntentFilter> getReceiverIntentFilters(ActivityInfo info) {
        synchronized (this.receiverIntentFilters) {
            Iterator<ComponentName> iterator = this.receiverIntentFilters.keySet().iterator();
            ComponentName componentName;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                componentName = iterator.next();
            } while (!TextUtils.equals(info.name, this.receiverInfos.get(componentName).name));
            return receiverIntentFilters.get(componentName);
        }
    }

    public boolean hasOptimizedDex(ApplicationInfo info) {
        synchronized (dexOptCache) {
            if (dexOptCache.containsKey(info.packageName)) {
                return dexOptCache.get(info.packageName).booleanValue();
            }
        }
        String dexPath = getDexDir(mHostContext, info.packageName) + "oatdex.zip";
        if (new File(dexPath).exists()) {
            synchronized (dexOptCache) {
                dexOptCache.put(info.packageName, Boolean.TRUE);
            }
            return true;
        }
        boolean result = prepareOdex(info);
        synchronized (dexOptCache) {
            dexOptCache.put(info.packageName, result);
        }
        return result;
    }

    public void setLoaderUser(int userId) throws Exception {
        this.pluginLoader.setUserId(userId);
    }

    public List<PermissionGroupInfo> getPermissionGroups() {
        return new ArrayList<>(this.permissionGroupInfos.values());
    }

    public List<ActivityInfo> getReceivers() {
        return new ArrayList<>(this.receiverInfos.values());
    }

    public String getOatZipPath(String packageName) {
        return "/data/data/" + mHostContext.getPackageName() + "/Plugin/dex/" + packageName + "/oatdex.zip";
    }

    @Nullable
    public List<IntentFilter> getProviderIntentFilters(ComponentName provider) {
        synchronized (this.providerComponents) {
            return providerIntentFilters.get(provider);
        }
    }

    public PackageInfo getPackageInfo(int flags) throws Exception {
        PackageInfo obj;
        synchronized (this.packageInfoCache) {
            Reference<PackageInfo> objRef = this.packageInfoCache.get(flags);
            if (objRef != null) {
                obj = objRef.get();
            } else {
                obj = null;
            }
        }
        if (obj == null) {
            int flags2 = 0xc0000 | flags;
            if (Build.VERSION.SDK_INT >= 28 && (flags2 & 0x40) != 0) {
                flags2 = flags | 0x80c0000;
            }
            PackageInfo tt = pluginLoader.findPackageInfo(flags2, getRequestedPermissions());
            if (tt != null) {
                fixPackageInfo(tt, flags2);
                synchronized (packageInfoCache) {
                    packageInfoCache.put(flags2, new WeakReference<>(tt));
                }
            }
            return tt;
        }
        return obj;
    }

    public String getOptimizedOdexPath(String packageName) {
        return "/data/data/" + mHostContext.getPackageName() + "/Plugin/dex/" + packageName + "/oatdex.odex";
    }

    public int getState() {
        return this.state;
    }

    @Nullable
    public ActivityInfo getActivityInfo(ComponentName activity, int flags) throws Exception {
        Object obj;
        synchronized (this.activityComponents) {
            obj = activityComponents.get(activity);
        }
        if (obj != null) {
            ActivityInfo info = pluginLoader.getActivityInfo(obj, flags);
            if (info != null) {
                resolveApplicationInfo(info.applicationInfo, null, 0, mUserId);
                if (TextUtils.isEmpty(info.processName)) {
                    info.processName = info.applicationInfo.processName;
                }
                return info;
            }
        }
        return null;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    @Nullable
    public ProviderInfo getProviderInfo(ComponentName provider, int flags) throws Exception {
        Object obj;
        synchronized (this.providerComponents) {
            obj = providerComponents.get(provider);
        }
        if (obj != null) {
            ProviderInfo tt = this.pluginLoader.getProviderInfo(obj, flags);
            if (tt != null) {
                resolveApplicationInfo(tt.applicationInfo, null, 0, mUserId);
                if (TextUtils.isEmpty(tt.processName)) {
                    tt.processName = tt.applicationInfo.processName;
                }
                // Meta-data is taken from the installed package when requested
                if (loadMode == 1 && (flags & 0x80) != 0) {
                    try {
                        tt.metaData = this.mHostContext.getPackageManager().getProviderInfo(provider, flags).metaData;
                        return tt;
                    } catch (Exception e) {
                        ErrorLogger.log(e, "", "III111");
                        return tt;
                    }
                }
                return tt;
            }
        }
        return null;
    }

    public List<ProviderInfo> getProviders() {
        return new ArrayList<>(this.providerInfos.values());
    }

    @Nullable
    public ActivityInfo getReceiverInfo(ComponentName receiver, int flags) throws Exception {
        Object obj;
        synchronized (this.receiverComponents) {
            obj = receiverComponents.get(receiver);
        }
        if (obj != null) {
            Reference<ActivityInfo> objRef = flags == 0 ? this.receiverInfoCache.get(obj) : null;
            ActivityInfo cached = objRef != null ? objRef.get() : null;
            if (cached != null) {
                return cached;
            }
            ActivityInfo tt = this.pluginLoader.getReceiverInfo(obj, flags);
            if (tt != null) {
                resolveApplicationInfo(tt.applicationInfo, null, 0, mUserId);
                if (TextUtils.isEmpty(tt.processName)) {
                    tt.processName = tt.applicationInfo.processName;
                }
                if (flags == 0) {
                    WeakReference<ActivityInfo> weakRef = new WeakReference<>(tt);
                    receiverInfoCache.put(obj, weakRef);
                }
                return tt;
            }
        }
        return null;
    }

    @Nullable
    public ServiceInfo getServiceInfo(ComponentName service, int flags) throws Exception {
        Object obj;
        synchronized (this.serviceComponents) {
            obj = serviceComponents.get(service);
        }
        if (obj != null) {
            ServiceInfo tt = pluginLoader.getServiceInfo(obj, flags);
            if (tt != null) {
                resolveApplicationInfo(tt.applicationInfo, null, 0, mUserId);
                if (TextUtils.isEmpty(tt.processName)) {
                    tt.processName = tt.applicationInfo.processName;
                }
                return tt;
            }
        }
        return null;
    }

    public List<ServiceInfo> getServices() {
        return new ArrayList<>(this.serviceInfos.values());
    }

    @Nullable
    public List<IntentFilter> getServiceIntentFilters(ComponentName service) {
        synchronized (this.serviceIntentFilters) {
            return serviceIntentFilters.get(service);
        }
    }

    public void setSignatures(Signature[] signatures) throws Exception {
        if (signatures != null) {
            pluginLoader.setSignatures(signatures);
        }
    }

    public ApplicationInfo getApplicationInfo(int flags) throws Exception {
        ApplicationInfo obj;
        synchronized (this.applicationInfoCache) {
            Reference<ApplicationInfo> objRef = this.applicationInfoCache.get(flags);
            if (objRef != null) {
                obj = objRef.get();
            } else {
                obj = null;
            }
        }
        if (obj == null) {
            obj = pluginLoader.getApplicationInfo(flags);
            if (obj != null) {
                resolveApplicationInfo(obj, null, flags, mUserId);
                if (TextUtils.isEmpty(obj.processName)) {
                    obj.processName = obj.packageName;
                }
                synchronized (this.applicationInfoCache) {
                    this.applicationInfoCache.put(flags, new WeakReference<>(obj));
                }
            }
        }
        if ((flags & 0x80) != 0) {
            BaseBundle metaData = obj.metaData;
            if (metaData != null && metaData.containsKey("com.android.vending.splits.required")) {
                obj.metaData.putBoolean("com.android.vending.splits.required", false);
            }
        }
        return obj;
    }

    public List<ActivityInfo> getActivityInfos() {
        return new ArrayList<>(this.activityInfos.values());
    }

    public int getLoadMode() {
        return this.loadMode;
    }

    public List<PermissionInfo> getPermissions() {
        return new ArrayList<>(this.permissionInfos.values());
    }

    public void setState(int st) {
        this.state = st;
    }

    public File getSourceFile() {
        return this.sourceFile;
    }

    private ApplicationInfo getInstalledApplicationInfo(int flags) {
        try {
            return mHostContext.getPackageManager().getApplicationInfo(mPackageName, flags);
        } catch (PackageManager.NameNotFoundException nnfe) {
            return null;
        }
    }

    private ApplicationInfo getHostApplicationInfo(int flags) {
        try {
            return mHostContext.getPackageManager().getApplicationInfo(mHostContext.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException nnfe) {
            return null;
        }
    }

    private List<String> getRequestedPermissions() {
        synchronized (this.requestedPermissions) {
            return new ArrayList<>(this.requestedPermissions);
        }
    }

    // Builds an odex for system or listed packages whose APK carries no classes.dex (pre-Android 10 only)
    private boolean prepareOdex(ApplicationInfo appInfo) {
        if (Build.VERSION.SDK_INT >= 29) {
            return false;
        }
        if (!PackageFilters.googlePackages.contains(appInfo.packageName) && !appInfo.sourceDir.startsWith("/system")) {
            return false;
        }
        synchronized (dexOptCache) {
            if (dexOptCache.containsKey(appInfo.packageName)) {
                return false;
            }
        }
        if (!CpuAbi.has64BitAbi()) {
            return false;
        }
        if (appInfo.publicSourceDir == null) {
            return false;
        }
        String cpuAbi = CpuAbi.getAbi();
        if (cpuAbi == null) {
            return false;
        }
        boolean isX86 = cpuAbi.contains("x86");
        boolean isArm = cpuAbi.contains("arm");
        if (!isX86 && !isArm) {
            return false;
        }
        String abiPathPrefix = null;
        String oatPrefix = "oat/";
        if (isX86) {
            abiPathPrefix = oatPrefix.concat("x86/");
        } else if (isArm) {
            abiPathPrefix = oatPrefix.concat("arm/");
        }
        File sourceApk = new File(appInfo.publicSourceDir);
        String fName = sourceApk.getName().replace(".apk", ".odex");
        if (!sourceApk.exists()) {
            return false;
        }
        if (new File(sourceApk.getParent(), abiPathPrefix + fName).exists()) {
            return false;
        }
        boolean result = true;
        boolean inner = false;
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(appInfo.publicSourceDir);
            Enumeration<? extends ZipEntry> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ze = entries.nextElement();
                if (!ze.isDirectory() && "classes.dex".equals(ze.getName())) {
                    inner = true;
                    break;
                }
            }
            try {
                apkZip.close();
            } catch (IOException e) {
            }
        } catch (IOException e) {
            // An unreadable APK is treated as having no dex
        } catch (Throwable e) {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e1) {
                }
            }
            return false;
        }
        if (inner) {
            return false;
        }
        if (isX86) {
            abiPathPrefix = oatPrefix.concat("x86_64/");
        } else if (isArm) {
            abiPathPrefix = oatPrefix.concat("arm64/");
        }
        File odexFile = new File(sourceApk.getParent(), abiPathPrefix + fName);
        if (!odexFile.exists()) {
            return false;
        }
        File oatDirFile = new File(getDexDir(mHostContext, appInfo.packageName));
        if (!oatDirFile.exists()) {
            oatDirFile.mkdirs();
        } else {
            File[] files = oatDirFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
        if (!OdexUtil.extractDex(odexFile, oatDirFile)) {
            return false;
        }
        try (ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(new File(getDexDir(mHostContext, appInfo.packageName), "oatdex.zip")))) {
            File[] files = oatDirFile.listFiles();
            byte[] bb = new byte[1024];
            int dexExts = 0;
            for (File file : files) {
                if (file.getName().endsWith(".dex")) {
                    String entryName = "classes";
                    if (dexExts > 0) {
                        entryName = entryName + dexExts;
                    }
                    String entryName2 = entryName + ".dex";
                    zipStream.putNextEntry(new ZipEntry(entryName2));
                    try (InputStream dexStream = new FileInputStream(file)) {
                        while (true) {
                            int len = dexStream.read(bb);
                            if (len <= -1) {
                                break;
                            }
                            zipStream.write(bb, 0, len);
                        }
                    }
                    zipStream.closeEntry();
                    dexExts++;
                }
            }
            zipStream.close();
        } catch (IOException e) {
            new File(oatDirFile, "oatdex.zip").delete();
            return false;
        }
        File zipFile = new File(oatDirFile, "oatdex.zip");
        File odexFile2 = new File(oatDirFile, "oatdex.odex");
        String cmd = String.format("dex2oat --dex-file=%1$s --oat-file=%2$s --compiler-filter=verify-none",
                zipFile.getAbsolutePath(), odexFile2.getAbsolutePath());
        try {
            if (!odexFile2.createNewFile()) {
                throw new UnsupportedOperationException("can't pre create odex file");
            }
            Runtime.getRuntime().exec(cmd);
        } catch (Exception e) {
            result = inner;
        }
        return result;
    }

    private ApplicationInfo resolveApplicationInfo(ApplicationInfo ai, ApplicationInfo info, int flags, int userId) {
        if (this.loadMode == 2) {
            return fixApplicationInfo(ai, getHostApplicationInfo(flags), flags, userId);
        }
        return buildApplicationInfo(ai, getInstalledApplicationInfo(flags), flags, userId);
    }

    private ApplicationInfo fixApplicationInfo(ApplicationInfo ai, ApplicationInfo info, int flags, int userId) {
        if (info != null && new File(this.sourceFile.getPath()).isFile()) {
            FieldAccessor splitNames = SplitInfoRefs.splitNames;
            splitNames.set(ai, splitNames.get(info));
        }
        if (ai.sourceDir == null) {
            if (new File(this.sourceFile.getPath()).isDirectory()) {
                ai.sourceDir = this.sourceFile.getPath() + "/base.apk";
                String[] splitDirs = this.sourceFile.list();
                if (splitDirs != null && splitDirs.length > 1) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < splitDirs.length; i++) {
                        if (splitDirs[i].endsWith(".apk") && !splitDirs[i].equals("base.apk")) {
                            list.add(this.sourceFile.getAbsolutePath() + File.separator + splitDirs[i]);
                        }
                    }
                    if (!list.isEmpty()) {
                        String[] names = SplitInfoRefs.splitNames.get(ai);
                        if (names == null || names.length <= 0 || list.size() < names.length) {
                            ai.splitSourceDirs = list.toArray(new String[0]);
                        } else {
                            String[] pathList = new String[names.length];
                            int tempIdx = 0;
                            for (String name : names) {
                                String tempPath = null;
                                String newName = name + ".apk";
                                Iterator<String> iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    String k = iterator.next();
                                    if (k.contains(newName)) {
                                        tempPath = k;
                                        break;
                                    }
                                }
                                if (!TextUtils.isEmpty(tempPath)) {
                                    pathList[tempIdx] = tempPath;
                                    tempIdx++;
                                }
                            }
                            ai.splitSourceDirs = pathList;
                        }
                    }
                }
            } else {
                ai.sourceDir = this.sourceFile.getPath();
            }
        }
        if (ai.publicSourceDir == null) {
            if (new File(this.sourceFile.getPath()).isDirectory()) {
                ai.publicSourceDir = this.sourceFile.getPath() + "/base.apk";
                String[] splitDirs2 = this.sourceFile.list();
                if (splitDirs2 != null && splitDirs2.length > 1) {
                    List<String> list2 = new ArrayList<>();
                    for (int i2 = 0; i2 < splitDirs2.length; i2++) {
                        if (splitDirs2[i2].endsWith(".apk") && !splitDirs2[i2].equals("base.apk")) {
                            list2.add(this.sourceFile.getAbsolutePath() + File.separator + splitDirs2[i2]);
                        }
                    }
                    if (!list2.isEmpty()) {
                        String[] splitNames = SplitInfoRefs.splitNames.get(ai);
                        if (splitNames == null || splitNames.length <= 0 || list2.size() < splitNames.length) {
                            ai.splitPublicSourceDirs = list2.toArray(new String[0]);
                        } else {
                            int start = 0;
                            String[] paths = new String[splitNames.length];
                            for (int i3 = 0; i3 < splitNames.length; i3++) {
                                String foundPath = null;
                                String apkName = splitNames[i3] + ".apk";
                                Iterator<String> iterator2 = list2.iterator();
                                while (iterator2.hasNext()) {
                                    String k = iterator2.next();
                                    if (k.contains(apkName)) {
                                        foundPath = k;
                                        break;
                                    }
                                }
                                if (!TextUtils.isEmpty(foundPath)) {
                                    paths[start] = foundPath;
                                    start++;
                                }
                            }
                            ai.splitPublicSourceDirs = paths;
                        }
                    }
                }
            } else {
                ai.publicSourceDir = this.sourceFile.getPath();
            }
        }
        fillSplitDirs(ai);
        if ((flags & 0x400) != 0) {
            if (info != null) {
                if (info.sharedLibraryFiles != null) {
                    List<String> list3 = new ArrayList<>(Arrays.asList(info.sharedLibraryFiles));
                    if (new File("/system/framework/com.android.location.provider.jar").exists()) {
                        list3.add("/system/framework/com.android.location.provider.jar");
                    }
                    ai.sharedLibraryFiles = list3.toArray(new String[0]);
                } else {
                    List<String> list4 = new ArrayList<>();
                    if (new File("/system/framework/com.android.location.provider.jar").exists()) {
                        list4.add("/system/framework/com.android.location.provider.jar");
                    }
                    ai.sharedLibraryFiles = list4.toArray(new String[0]);
                }
            }
            try {
                if (Build.VERSION.SDK_INT >= 31 && info != null) {
                    Field field = info.getClass().getDeclaredField("sharedLibraryInfos");
                    field.setAccessible(true);
                    Object obj = field.get(info);
                    if (obj != null) {
                        field.set(ai, obj);
                    }
                }
            } catch (Exception e2) {
                ErrorLogger.log(e2, "", "III111");
            }
        } else {
            try {
                ai.sharedLibraryFiles = null;
                if (Build.VERSION.SDK_INT >= 31) {
                    Field field2 = ApplicationInfo.class.getDeclaredField("sharedLibraryInfos");
                    field2.setAccessible(true);
                    field2.set(ai, null);
                }
            } catch (Exception e3) {
                Log.e("III111", "", e3);
            }
        }
        if (ApplicationInfoHolder.checkNativeLibDir(ai.nativeLibraryDir)) {
            if (AesDecoder.decode("").equals(ai.packageName)) {
                setupDataDir(mHostContext, userId, ai);
            } else if (Build.VERSION.SDK_INT <= 27 && !PluginConfig.useHostDataDir) {
                setupDataDir(mHostContext, userId, ai);
            } else {
                ai.dataDir = mHostContext.getApplicationInfo().dataDir.replace(mHostContext.getPackageName(), ai.packageName);
            }
        } else if (!ApplicationInfoHolder.isSpecialClassA(ai)
                && !AesDecoder.decode("").equals(ai.packageName)
                && !AesDecoder.decode("").equals(ai.packageName)) {
            if (!"com.picc.lanxin".equals(ai.packageName) && !"com.lite.lanxin".equals(ai.packageName)) {
                ai.dataDir = mHostContext.getApplicationInfo().dataDir.replace(mHostContext.getPackageName(), ai.packageName);
            } else if (mHostContext.getPackageName().startsWith(AesDecoder.decode(""))) {
                String source = PluginPaths.getDataDir(mHostContext, userId, ai.packageName);
                String target = mHostContext.getCacheDir().getAbsolutePath() + File.separator + userId;
                AccountHandlerNative.generateNativeSymlink(source, target, false);
                ai.dataDir = target;
            } else {
                setupDataDir(mHostContext, userId, ai);
            }
        } else {
            setupDataDir(mHostContext, userId, ai);
        }
        ApplicationInfoHolder.scanSourceDir.set(ai, ai.dataDir);
        ApplicationInfoHolder.scanPublicSourceDir.set(ai, ai.dataDir);
        if (TextUtils.isEmpty(ai.processName)) {
            ai.processName = ai.packageName;
        }
        ai.uid = hostPackageInfo.applicationInfo.uid;
        if (ai.nativeLibraryDir == null) {
            ai.nativeLibraryDir = PluginPaths.getArchDir(mHostContext, userId, ai.packageName);
        }
        ApplicationInfo applicationInfo = mHostContext.getApplicationInfo();
        if (applicationInfo != null) {
            String primaryCpuAbi = ApplicationInfoHolder.primaryCpuAbi.get(applicationInfo);
            String secondaryCpuAbi = ApplicationInfoHolder.secondaryCpuAbi.get(applicationInfo);
            ApplicationInfoHolder.primaryCpuAbi.set(ai, primaryCpuAbi);
            ApplicationInfoHolder.secondaryCpuAbi.set(ai, secondaryCpuAbi);
        }
        ApplicationInfo info4 = mHostContext.getApplicationInfo();
        if (ApplicationInfoHolder.deviceProtectedDataDir.get(info4) != null) {
            FieldAccessor<String> protectedDataDir = ApplicationInfoHolder.deviceProtectedDataDir;
            protectedDataDir.set(ai, prepareDataDir(protectedDataDir.get(info4), ai.packageName, userId));
        }
        if (ApplicationInfoHolder.credentialProtectedDataDir.get(info4) != null) {
            ApplicationInfoHolder.credentialProtectedDataDir.set(ai, ai.dataDir);
        }
        if (ai.targetSdkVersion > hostPackageInfo.applicationInfo.targetSdkVersion) {
            ai.targetSdkVersion = hostPackageInfo.applicationInfo.targetSdkVersion;
        }
        return ai;
    }

    private ApplicationInfo buildApplicationInfo(ApplicationInfo info, ApplicationInfo hostInfo, int flags, int userId) {
        int osLevel = Build.VERSION.SDK_INT;
        if (hostInfo != null) {
            FieldAccessor splitNames = SplitInfoRefs.splitNames;
            splitNames.set(info, splitNames.get(hostInfo));
            SparseArray sparseArray = SplitInfoRefs.splitDependencies.get(hostInfo);
            if (sparseArray != null) {
                SplitInfoRefs.splitDependencies.set(info, sparseArray.clone());
            }
        }
        if (hostInfo != null) {
            info.splitPublicSourceDirs = hostInfo.splitPublicSourceDirs;
            info.splitSourceDirs = hostInfo.splitSourceDirs;
        }
        if (info.sourceDir == null) {
            info.sourceDir = this.sourceFile.getPath();
        }
        if (info.publicSourceDir == null) {
            info.publicSourceDir = this.sourceFile.getPath();
        }
        if ((flags & 0x400) != 0 && hostInfo != null) {
            info.sharedLibraryFiles = hostInfo.sharedLibraryFiles;
        }
        if (hostInfo != null && (hostInfo.flags & 1) == 1) {
            info.flags |= 1;
        }
        if (osLevel >= 31 && hostInfo != null) {
            try {
                Field shareLibInfos = hostInfo.getClass().getDeclaredField("sharedLibraryInfos");
                shareLibInfos.setAccessible(true);
                Object obj = shareLibInfos.get(hostInfo);
                if (obj != null) {
                    shareLibInfos.set(info, obj);
                }
            } catch (Exception e) {
                ErrorLogger.log(e, "", "III111");
            }
        }
        removeHuaweiEasyGoLib(info, hostInfo);
        osLevel = Build.VERSION.SDK_INT;
        if (info.nativeLibraryDir == null) {
            if (hostInfo != null) {
                if (this.loadMode == 1) {
                    info.nativeLibraryDir = hostInfo.nativeLibraryDir;
                } else {
                    info.nativeLibraryDir = PluginPaths.getArchDir(mHostContext, userId, info.packageName);
                }
            } else {
                info.nativeLibraryDir = PluginPaths.getArchDir(mHostContext, userId, info.packageName);
            }
        }
        if (ApplicationInfoHolder.checkNativeLibDir(info.nativeLibraryDir)) {
            if (AesDecoder.decode("").equals(info.packageName)) {
                setupDataDir(mHostContext, userId, info);
            } else if (osLevel <= 27 && !PluginConfig.useHostDataDir) {
                setupDataDir(mHostContext, userId, info);
            } else {
                info.dataDir = mHostContext.getApplicationInfo().dataDir.replace(mHostContext.getPackageName(), info.packageName);
            }
        } else if (!ApplicationInfoHolder.isSpecialClassA(info)
                && !AesDecoder.decode("").equals(info.packageName)
                && !AesDecoder.decode("").equals(info.packageName)
                && !"com.onethingcloud.android".equals(info.packageName)
                && !"com.xingin.eva".equals(info.packageName)
                && !"".equals(info.packageName)) {
            if (!"com.picc.lanxin".equals(info.packageName) && !"com.lite.lanxin".equals(info.packageName)) {
                info.dataDir = mHostContext.getApplicationInfo().dataDir.replace(mHostContext.getPackageName(), info.packageName);
            } else if (mHostContext.getPackageName().startsWith(AesDecoder.decode(""))) {
                String source = PluginPaths.getDataDir(mHostContext, userId, info.packageName);
                String target = mHostContext.getCacheDir().getAbsolutePath() + File.separator + userId;
                AccountHandlerNative.generateNativeSymlink(source, target, false);
                info.dataDir = target;
            } else {
                setupDataDir(mHostContext, userId, info);
            }
        } else {
            setupDataDir(mHostContext, userId, info);
        }
        ApplicationInfoHolder.scanSourceDir.set(info, info.dataDir);
        ApplicationInfoHolder.scanPublicSourceDir.set(info, info.dataDir);
        ApplicationInfoHolder.nativeLibraryRootDir.set(info, new File(info.nativeLibraryDir).getParentFile().getAbsolutePath());
        if (TextUtils.isEmpty(info.processName)) {
            info.processName = info.packageName;
        }
        info.uid = hostPackageInfo.applicationInfo.uid;
        if (hostInfo != null) {
            try {
                String primaryAbi = ApplicationInfoHolder.primaryCpuAbi.get(hostInfo);
                String secondAbi = ApplicationInfoHolder.secondaryCpuAbi.get(hostInfo);
                if (primaryAbi != null) {
                    ApplicationInfoHolder.primaryCpuAbi.set(info, primaryAbi);
                }
                if (secondAbi != null) {
                    ApplicationInfoHolder.secondaryCpuAbi.set(info, secondAbi);
                }
            } catch (Exception e) {
            }
        }
        try {
            if (hostInfo != null && ApplicationInfoHolder.secondaryNativeLibraryDir.get(hostInfo) != null) {
                ApplicationInfoHolder.secondaryNativeLibraryDir.set(info, info.nativeLibraryDir);
            }
        } catch (Exception e) {
        }
        if (ApplicationInfoHolder.deviceProtectedDataDir.get(hostInfo) != null) {
            FieldAccessor<String> deviceProtectedDataDir = ApplicationInfoHolder.deviceProtectedDataDir;
            deviceProtectedDataDir.set(info, prepareDataDir(deviceProtectedDataDir.get(hostInfo), info.packageName, userId));
        }
        if (ApplicationInfoHolder.credentialProtectedDataDir.get(hostInfo) != null) {
            ApplicationInfoHolder.credentialProtectedDataDir.set(info, info.dataDir);
        }
        if (info.targetSdkVersion > hostPackageInfo.applicationInfo.targetSdkVersion) {
            info.targetSdkVersion = hostPackageInfo.applicationInfo.targetSdkVersion;
        }
        return info;
    }

    // Links the plugin's data dir into the host cache dir and points dataDir at the link
    private static void setupDataDir(Context context, int user, ApplicationInfo applicationInfo) {
        String path = PluginPaths.getDataDir(context, user, applicationInfo.packageName);
        String newPath = context.getCacheDir().getAbsolutePath() + File.separator
                + applicationInfo.packageName + user + "dataDir";
        AccountHandlerNative.generateNativeSymlink(path, newPath, false);
        applicationInfo.dataDir = newPath;
    }

    private void removeHuaweiEasyGoLib(ApplicationInfo ai, ApplicationInfo info) {
        if (TextUtils.equals(ai.packageName, "com.tencent.mm") && HuaweiCompat.isHuawei()) {
            try {
                if (Build.VERSION.SDK_INT >= 31 && info != null) {
                    Field field = info.getClass().getDeclaredField("sharedLibraryInfos");
                    field.setAccessible(true);
                    Object obj = field.get(info);
                    if (obj != null && obj instanceof List) {
                        List list3 = (List) obj;
                        Iterator it = list3.iterator();
                        while (it.hasNext()) {
                            if (((String) it.next()).contains("HwEasyGo/HwEasyGo.apk")) {
                                it.remove();
                            }
                        }
                        if (!list3.isEmpty()) {
                            field.set(ai, list3);
                            return;
                        }
                    }
                } else {
                    List<String> list = new ArrayList<>();
                    if (info.sharedLibraryFiles != null) {
                        list = new ArrayList<>();
                        for (String str : info.sharedLibraryFiles) {
                            if (!str.contains("HwEasyGo/HwEasyGo.apk")) {
                                list.add(str);
                            }
                        }
                    }
                    if (!list.isEmpty()) {
                        ai.sharedLibraryFiles = list.toArray(new String[0]);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private List<String> ensureNotificationPermission(List<String> r) {
        String PERMISSION_POST_NOTIFICATION = "android.permission.POST_NOTIFICATIONS";
        if (Build.VERSION.SDK_INT >= 34) {
            if (r == null) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(PERMISSION_POST_NOTIFICATION);
                return arrayList;
            }
            for (String elem : r) {
                if (elem.equals(PERMISSION_POST_NOTIFICATION)) {
                    return r;
                }
            }
            r.add(PERMISSION_POST_NOTIFICATION);
        }
        return r;
    }

    private PackageInfo fixPackageInfo(@NonNull PackageInfo pi, int flags) {
        pi.gids = hostPackageInfo.gids;
        if ((flags & 0x40) != 0 && loadMode == 1) {
            try {
                PackageInfo installed = mHostContext.getPackageManager().getPackageInfo(mPackageName, 64);
                if (installed != null) {
                    Signature[] signatures = installed.signatures;
                    if (signatures != null) {
                        Signature[] copy = pi.signatures = new Signature[signatures.length];
                        System.arraycopy(installed.signatures, 0, copy, 0, installed.signatures.length);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if ((flags & 0x8000000) != 0 && loadMode == 1) {
            try {
                PackageInfo installed = mHostContext.getPackageManager().getPackageInfo(mPackageName, 134217728);
                if (installed != null) {
                    Field field = installed.getClass().getDeclaredField("signingInfo");
                    if (field != null) {
                        field.setAccessible(true);
                        Object signingInfo = field.get(installed);
                        if (signingInfo != null) {
                            field.set(pi, signingInfo);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        if ((flags & 1) != 0 && pi.activities != null) {
            for (ActivityInfo activity : pi.activities) {
                if (activity != null && TextUtils.isEmpty(activity.processName)) {
                    activity.processName = pi.packageName;
                }
            }
        }
        if ((flags & 8) != 0 && pi.providers != null) {
            for (ProviderInfo provider : pi.providers) {
                if (provider != null && TextUtils.isEmpty(provider.processName)) {
                    provider.processName = pi.packageName;
                }
            }
        }
        if ((flags & 4) != 0 && pi.services != null) {
            for (ServiceInfo service : pi.services) {
                if (service != null && TextUtils.isEmpty(service.processName)) {
                    service.processName = pi.packageName;
                }
            }
        }
        if ((flags & 2) != 0 && pi.receivers != null) {
            for (ActivityInfo receiver : pi.receivers) {
                if (receiver != null && TextUtils.isEmpty(receiver.processName)) {
                    receiver.processName = pi.packageName;
                }
            }
        }
        copySplitNames(pi);
        addLocationPermission(pi, flags);
        resolveApplicationInfo(pi.applicationInfo, null, 0, mUserId);
        return pi;
    }

    private void copySplitNames(PackageInfo pi) {
        if (this.loadMode == 1) {
            try {
                PackageInfo installed = mHostContext.getPackageManager().getPackageInfo(this.mPackageName, 0);
                pi.splitNames = installed.splitNames;
                pi.splitRevisionCodes = installed.splitRevisionCodes;
            } catch (Exception e) {
                ErrorLogger.log(e, "", "III111");
            }
        }
    }

    private void addLocationPermission(PackageInfo pi, int flags) {
        if ((flags & 0x1000) != 0 && HuaweiCompat.hasApproximateLocation() && pi != null) {
            String[] requestedPermissions = pi.requestedPermissions;
            if (requestedPermissions != null) {
                String requiredPermission = "com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION";
                int idx = -1;
                for (int i = 0; i < requestedPermissions.length; i++) {
                    String sPermission = requestedPermissions[i];
                    if (TextUtils.equals(sPermission, "android.permission.ACCESS_FINE_LOCATION")) {
                        idx = i;
                        break;
                    }
                }
                if (idx == -1) {
                    return;
                }
                String[] tempPermission = new String[requestedPermissions.length + 1];
                System.arraycopy(requestedPermissions, 0, tempPermission, 0, requestedPermissions.length);
                tempPermission[requestedPermissions.length] = requiredPermission;
                pi.requestedPermissions = tempPermission;
                int[] requestedPermissionsFlags = pi.requestedPermissionsFlags;
                int[] tempFlags = new int[requestedPermissionsFlags.length + 1];
                System.arraycopy(requestedPermissionsFlags, 0, tempFlags, 0, requestedPermissionsFlags.length);
                tempFlags[requestedPermissionsFlags.length] = requestedPermissionsFlags[idx];
                pi.requestedPermissionsFlags = tempFlags;
            }
        }
    }

    private static void cachePlugin(@NonNull File apk, @NonNull PluginLoader loader) {
        String path = apk.getAbsolutePath();
        synchronized (pluginCache) {
            pluginCache.put(path, loader);
        }
    }

    private static PluginLoader getCachedPlugin(@NonNull File apk) {
        String path = apk.getAbsolutePath();
        synchronized (pluginCache) {
            return pluginCache.get(path);
        }
    }

    public static void removeCachedPlugin(String packageName) {
        if (pluginCache.containsKey(packageName)) {
            synchronized (pluginCache) {
                pluginCache.remove(packageName);
            }
        }
    }

    private static String getDexDir(Context context, String packageName) {
        return "/data/data/" + context.getPackageName() + "/Plugin/dex/" + packageName + "/";
    }

    public static class PermissionNameComparator implements Comparator<String> {
        private PermissionNameComparator() {
        }

        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    public static class ComponentNameComparator implements Comparator {
        private ComponentNameComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareNames((ComponentName) o1, (ComponentName) o2);
        }

        public int compareNames(ComponentName cn1, ComponentName cn2) {
            return cn1.compareTo(cn2);
        }
    }
}
