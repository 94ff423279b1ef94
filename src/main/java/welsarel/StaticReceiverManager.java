/*
 * Runs inside a hosted app's process: it delivers broadcasts to that app's manifest receivers and
 * drives parts of the process's ActivityThread through reflection. initAppStaticReceivers
 * registers StaticReceiverProxy instances for the app's receivers. When one fires,
 * scheduleReceiver records a PendingRecord under the broadcast token and arms a 9-second timeout
 * on the background TimeoutHandler, and dispatchReceiver then creates the real receiver on the
 * main thread and finishes the broadcast. registerReceiver puts a ReceiverCallback in place of the
 * dispatcher of a dynamically registered receiver, and that callback unwraps and filters intents
 * before delivery. The remaining methods forward to CoreServiceClient, replay activity lifecycle
 * steps, rewrite shortcut intents and wrap content providers; getInstance returns null until init
 * has run.
 */
package welsarel;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.BroadcastReceiver.PendingResult;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The single instance is created by init. receiverFilters is guarded by mLock, while
 * pendingRecords and pendingResults are each guarded by synchronizing on the map itself.
 */
public final class StaticReceiverManager {
    private static final String TAG;
    private final Context context;
    /**
     * Taken from DockerClient when it supplies one, otherwise from the current ActivityThread;
     * registerReceiver, replaceProviders and getInitialApplication read mPackages, mProviderMap
     * and mInitialApplication from it.
     */
    private final Object activityThread;
    private final Object mLock = new Object();
    /**
     * Set on the first call to initAppStaticReceivers and never cleared, so receivers are
     * registered at most once per instance, even when that first call had unusable arguments.
     */
    private volatile boolean initialized = false;
    /**
     * Holds every proxy registered, including one extra proxy per manifest intent filter.
     */
    private final Set<StaticReceiverProxy> staticReceivers = new HashSet();
    /**
     * Maps a broadcast token to its record while dispatch is outstanding, and only on SDK levels
     * below 34; entries are removed by finishReceiver, by the timeout, or when dispatch fails to
     * post.
     */
    private final Map<IBinder, PendingRecord> pendingRecords = new HashMap();
    private final Handler mMainHandler;
    private static StaticReceiverManager sInstance;
    private final TimeoutHandler timeoutHandler;
    private final ServiceInterface config;
    /**
     * Keyed by the IIntentReceiver binder interface; only the first filter seen for a receiver is
     * kept.
     */
    private final HashMap<IInterface, IntentFilter> receiverFilters = new HashMap();
    /**
     * Token to PendingResult while onReceive runs; the entry stays if the receiver took the result
     * with goAsync.
     */
    private final Map<IBinder, PendingResult> pendingResults = new HashMap();
    /**
     * Shared by all instances; after enqueueRecord there is one record per token.
     */
    private final static ConcurrentLinkedQueue<ReceiverRecord> sRecordQueue;

    private StaticReceiverManager(Context context, ServiceInterface  config) {
        this.context = context;
        // DockerClient.getActivityThread() is evaluated twice, once for the test and once for the
        // value.
        this.activityThread = DockerClient.getActivityThread() != null ? DockerClient.getActivityThread() : ActivityThreadAccess.currentActivityThread.invoke();
        // Writes the hosted process name into the bound application data, so later reads of that
        // field see the name DockerClient reports; an empty name leaves it untouched.
        if(!TextUtils.isEmpty(DockerClient.getProcessName())) {
            ActivityThreadAccess.AppBindDataReflector.processName.set(ActivityThreadAccess.mBoundApplication.get(this.activityThread),DockerClient.getProcessName());
        }
        EngineLogger.info(TAG, "init mMainHandler");
        this.mMainHandler = new Handler(Looper.getMainLooper());
        this.config = config;
        // Timeouts run on their own thread, named with the pid, so they can still fire while the
        // main thread is busy inside a receiver's onReceive.
        HandlerThread thread = new HandlerThread("BroadcastThread_" + DockerClient.pid);
        thread.start();
        this.timeoutHandler = new TimeoutHandler(thread.getLooper());
    }

    /**
     * Only componentInfo.packageName is used; the ConditionVariable is ignored. This and the two
     * lookups below make the same PackageFilter call.
     */
    private Application findApplicationForInfo(ComponentInfo componentInfo, ConditionVariable initComplete) {
        return PackageFilter.getPluginApplication(componentInfo.packageName);
    }

    @Nullable
    private Application lookupApplication(String packageName) {
       return PackageFilter.getPluginApplication(packageName);
    }

    @Nullable
    private Application findApplication(String packageName) {
        return PackageFilter.getPluginApplication(packageName);
    }

    /**
     * The first call wins: later calls with another context or config keep the existing instance.
     */
    public static void init(Context context, ServiceInterface config) {
        if (sInstance == null) {
            sInstance = new StaticReceiverManager(context, config);
        }
    }

    public static StaticReceiverManager getInstance() {
        return sInstance;
    }

    /**
     * A receiver is registered only when its process name, which defaults to the package name when
     * empty, matches processName ignoring case; processName must therefore be non-null. For each
     * match, one proxy listens on a synthetic action built from package, class and user, and one
     * more listens per manifest filter, so a receiver with two filters gets three proxies.
     */
    public void initAppStaticReceivers(String packageName, int userId, String processName) {
        if (!this.initialized) {
            EngineLogger.info(TAG, "initAppStaticReceivers: userId=" + userId + " pkgName=" + packageName + " processName=" + processName);
            this.initialized = true;
            // A null package or userId -1 registers nothing, yet initialized is already true, so a
            // later call with valid arguments also does nothing.
            if (packageName != null && userId != -1) {
                PackageInfo pkgInfo = CoreServiceClient.getInstance().getPackageInfo(packageName, 2, userId);
                if (pkgInfo != null && pkgInfo.receivers != null) {
                    ActivityInfo[] receivers = pkgInfo.receivers;
                    int count = receivers.length;
                    for (int index = 0; index < count; ++index) {
                        ActivityInfo activityInfo = receivers[index];
                        String processName2 = activityInfo.processName;

                        if (TextUtils.isEmpty(processName2)) {
                            processName2 = packageName;
                        }

                        if (processName.equalsIgnoreCase(processName2)) {
                            List<IntentFilter> filters = CoreServiceClient.getInstance().getReceiverIntentFilters(activityInfo, userId);
                            // The action key joins package name, class name and user, so a
                            // broadcast aimed at exactly this component under that user reaches
                            // this proxy.
                            IntentFilter intentFilter = new IntentFilter(IntentUtils.buildActionKey(activityInfo.packageName, activityInfo.name, userId));
                            StaticReceiverProxy proxy = new StaticReceiverProxy(userId, packageName, activityInfo, DockerClient.pid);
                            EngineLogger.info(TAG, LogUtils.prefixed(userId, "register receiver ", "   ") + activityInfo.name + "  " + activityInfo.processName);
                            // The background timeoutHandler is passed with the registration in the
                            // same way for the base proxy and for each filter proxy below.
                            ReceiverUtils.registerReceiver(this.context, proxy, intentFilter, null, this.timeoutHandler,  2);
                            this.staticReceivers.add(proxy);
                            if (filters != null && filters.size()>0) {
                                for (IntentFilter filter : filters) {
                                    // A new proxy per filter, so each registration has its own
                                    // receiver object in staticReceivers.
                                    proxy = new StaticReceiverProxy(userId, packageName, activityInfo, DockerClient.pid);
                                    EngineLogger.info(TAG, LogUtils.prefixed(userId, "register receiver IntentFilter  :", "   ") + activityInfo.name + "  " + activityInfo.processName);
                                    ReceiverUtils.registerReceiver(this.context, proxy, filter, null, this.timeoutHandler,2);
                                    this.staticReceivers.add(proxy);
                                }
                            }

                        }
                    }
                }
            }

        }
    }

    /**
     * Posts to the main looper because the ActivityThread handlers are called there. On SDK 31+
     * the activity record is looked up by token and the first available handleResumeActivity
     * signature is used; on 29–30 the token is passed directly; below 29 nothing runs.
     */
    public void resumeActivity(final IBinder token) {
        this.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Object activityThread = ActivityThreadAccess.currentActivityThread.invoke();
                if (Build.VERSION.SDK_INT >= 31) {
                    Map<IBinder, Object> mActivities =  ActivityThreadAccess.mActivities.get(activityThread);
                    // A missing map, an empty map or an unknown token leaves r null, and then the
                    // resume is skipped.
                    Object r = mActivities==null || mActivities.isEmpty()?null:mActivities.get(token);
                    if (r != null) {
                        if(ActivityThreadAccess.ResumeActivityBoolReflector.handleResumeActivity.isAvailable()) {
                            ActivityThreadAccess.ResumeActivityBoolReflector.handleResumeActivity.invoke(activityThread, r, false, true, false, "LIFECYCLER_RESUME_ACTIVITY");
                        }else if(ActivityThreadAccess.ResumeActivityReflector.handleResumeActivity.isAvailable()) {
                            ActivityThreadAccess.ResumeActivityReflector.handleResumeActivity.invoke(activityThread, r, false, true, "LIFECYCLER_RESUME_ACTIVITY");
                        }
                    }
                }else if (Build.VERSION.SDK_INT >= 29) {
                    ActivityThreadAccess.ResumeActivityBinderReflector.handleResumeActivity.invoke(activityThread, token, false, true, "LIFECYCLER_RESUME_ACTIVITY");
                }
            }
        });
    }

    /**
     * A null package falls back to the hosted package; -1 is passed as the first argument.
     */
    public void cancelNotification(String packageName) {
        if (packageName == null) {
            packageName = DockerClient.getPackageName();
        }
        CoreServiceClient.getInstance().cancelNotification(-1, packageName,  DockerClient.getUserId());
    }

    /**
     * Loads the service class through the plugin application's class loader, builds a ContextImpl
     * for the package whose outer context is the service, and attaches the service. Returns null
     * when no plugin application is found or when any step throws; in that case info.service is
     * reset. onCreate is not called here; startServiceSafely does that.
     */
    public final Service createService(IntentUtils req, ServiceConnectionHolder.ServiceRecord info) {
        ComponentName name = req.mComponentName;
        Context  context = findApplicationForInfo(req.componentInfo, null);
        if(context != null)  {
            try {
                Context base = context;
            Class<Service> cls = (Class<Service>)context.getClassLoader().loadClass(name.getClassName());
            Service service = cls.newInstance();
            if (info != null) {
                // info.service refers to the instance before attach, and the catch below undoes
                // this if attaching fails.
                info.service = service;
            }
            // CONTEXT_INCLUDE_CODE makes the package context carry the package's code; getImpl
            // then unwraps it to the ContextImpl that attach needs.
            Context contextImpl = ContextImplReflect.getImpl.invoke(new Object[] { this.context.createPackageContext(name.getPackageName(), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY) });
            PackageHacks.applyPackageName(contextImpl, name.getPackageName());
            ContextImplReflect.setOuterContext.invoke(contextImpl, service);
            Object amService = ActivityManagerRef.getService.invoke();
            Object activityThread =  ActivityThreadAccess.currentActivityThread.invoke();
            // The plugin application found above serves as the base, unless the ActivityThread has
            // an initial application, which then takes its place.
            Application application = ActivityThreadAccess.mInitialApplication.get(activityThread);
                if(application != null) {
                    base = application;
                }
            ServiceAttacher.attach.invoke(service, contextImpl, this.activityThread, name.getClassName(), info, base, amService);
            return service;
            }catch(Exception ex) {
                Exception e = ex;
                if (info != null) {
                    info.service = null;
                }
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null when the intent is not one of the three shortcut actions or lacks an icon, name
     * or inner intent. Returns a new Intent("ignore") when the inner intent is a MAIN action or
     * carries the LAUNCHER category. Otherwise it rewrites the passed intent in place and returns
     * that same object.
     */
    public Intent handleShortcutIntent(Intent intent) {
        String action = intent.getAction();
        if (!"android.intent.action.CREATE_SHORTCUT".equals(action) && !"com.android.launcher.action.INSTALL_SHORTCUT".equals(action) && !"com.android.launcher.action.UNINSTALL_SHORTCUT".equals(action)) {
            return null;
        } else {
            Parcelable iconParcelable = intent.getParcelableExtra("android.intent.extra.shortcut.ICON");
            Parcelable iconResourceParcelable = intent.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
            if (iconParcelable == null && iconResourceParcelable == null) {
                return null;
            } else {
                String name = intent.getStringExtra("android.intent.extra.shortcut.NAME");
                if (name == null) {
                    return null;
                } else {
                    Intent shortInnerIntent = (Intent) intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                    if (shortInnerIntent == null) {
                        return null;
                    } else {
                        action = shortInnerIntent.getAction();
                        Set<String> categorySet = shortInnerIntent.getCategories();
                        if ("android.intent.action.MAIN".equals(action)) {
                            return new Intent("ignore");
                        } else if (categorySet != null && categorySet.contains("android.intent.category.LAUNCHER")) {
                            return new Intent("ignore");
                        } else {
                            // A resource icon is turned into a bitmap only when there is no bitmap
                            // icon; when both exist, the resource extra is removed so the bitmap
                            // is used. If loading the resource fails, the exception is swallowed
                            // and the resource extra stays.
                            if (iconResourceParcelable != null) {
                                if (iconParcelable == null) {
                                    try {
                                        PackageManager pm = this.context.getPackageManager();
                                        Resources resources = pm.getResourcesForApplication(((Intent.ShortcutIconResource) iconResourceParcelable).packageName);
                                        int id = resources.getIdentifier(((Intent.ShortcutIconResource) iconResourceParcelable).resourceName, (String) null, (String) null);
                                        Drawable d = resources.getDrawable(id);
                                        Bitmap iconBitmap = this.createShortcutIcon(d, this.context);
                                        intent.putExtra("android.intent.extra.shortcut.ICON", iconBitmap);
                                        intent.removeExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                                    } catch (Exception e) {
                                    }
                                } else {
                                    intent.removeExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                                }
                            }

                            int userId = DockerClient.getUserId();
                            int vuid = DockerClient.getVuid();
                            // The inner intent is replaced by IntentUtils.wrapIntent's form, built
                            // from the current vuid and user id.
                            Intent intentNow = (Intent) IntentUtils.wrapIntent(vuid, (Intent) shortInnerIntent, userId);
                            intent.putExtra("android.intent.extra.shortcut.INTENT", intentNow);
                            return intent;
                        }
                    }
                }
            }
        }
    }

    // Draws the icon over the scaled base bitmap, inset by the padding on every side.
    private Bitmap createShortcutIcon(Drawable originalIcon, Context context) {
        // Sizes follow display density and round half up: at density 2.0, padding is (int)10.5 =
        // 10 and size is (int)140.5 = 140, so the icon fills 10..130 on both axes.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (5.0F * density + 0.5F);
        int size = (int) (density * 70.0F + 0.5F);
        Bitmap shortcutBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shortcutBitmap);
        // The base image is a drawable of this app scaled to size × size without filtering, then
        // copied one-to-one onto the canvas.
        Bitmap baseScaled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), 2131165877), size, size, false);
        canvas.drawBitmap(baseScaled, new Rect(0, 0, size, size), new Rect(0, 0, size, size), null);

        originalIcon.setBounds(padding, padding, size - padding, size - padding);
        originalIcon.draw(canvas);
        return shortcutBitmap;
    }

    /**
     * Forwards the call with this process's vuid and user id.
     */
    public Bundle callWithBundle(String method, Bundle extras) {
        return CoreServiceClient.getInstance().invokeBundle(DockerClient.getVuid(), method, extras, DockerClient.getUserId());
    }

    /**
     * The authority string may list several authorities separated by ';'; the first one for which
     * StubProvider returns a client wins. Returns that client's internal provider binder, or null
     * when no client is found or it holds no provider.
     */
    public IBinder getProviderBinder(ProviderInfo providerInfo) {
        StubProvider stubProvider = StubProvider.getInstance();
        ContentProviderClient client =null;
        String[] arr = providerInfo.authority.split(";");
        for(String item: arr) {
             client = stubProvider.getOrCreateClient(item);
            if (client != null) {
                break;
            }
        }
        if (client != null) {
            Object mContentProvider = ContentProviderClientRef.mContentProvider.get(client);
            if (mContentProvider != null) {
                return ((IInterface) mContentProvider).asBinder();
            }
        }

        return null;
    }

    /**
     * A null caller package falls back to the hosted package; -1 and the process's own user id are
     * added to the forwarded call. resolveComponentWithFlags does the same with flags and
     * callerUid.
     */
    public TagCounter resolveComponent(String callerPkg, int userId, String className) {
        if (callerPkg == null) {
            callerPkg = DockerClient.getPackageName();
        }

        return CoreServiceClient.getInstance().getTagCounter(-1, callerPkg, userId, className, DockerClient.getUserId());
    }

    public  TagCounter resolveComponentWithFlags(String callerPkg, int userId, String className, int flags, int callerUid) {
        if (callerPkg == null) {
            callerPkg = DockerClient.getPackageName();
        }

        return CoreServiceClient.getInstance().getTagCounterWithFlags(-1, callerPkg, userId, className, flags, DockerClient.getUserId(), callerUid);
    }

    /**
     * Both calling-package methods forward with this process's vuid and user id.
     */
    public final String getCallingPackage(int pid, String defaultPkg) {
        return CoreServiceClient.getInstance().getCallingPackage(DockerClient.getVuid(), pid, defaultPkg, DockerClient.getUserId());
    }

    public final void updateCallingPackage(int pid, String packageName, String newPackage) {
        CoreServiceClient.getInstance().setCallingPackage(DockerClient.getVuid(), pid, packageName, newPackage, DockerClient.getUserId());
    }

    /**
     * Pairs with createService, which leaves onCreate uncalled. Exceptions thrown by onCreate are
     * printed and dropped, while Errors propagate; a null service is ignored.
     */
    public final void startServiceSafely(Service service) {
        if (service != null) {
            try {
                service.onCreate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true at once for a receiver seen before, without rescanning. Otherwise it stores the
     * filter and searches every live LoadedApk's receiver maps for the dispatcher whose
     * IIntentReceiver is this receiver, or one the special check accepts. It then makes that
     * dispatcher deliver through a ReceiverCallback and returns true. It returns false when no
     * dispatcher matches, but the filter stays stored, so a repeat call returns true.
     */
    public boolean registerReceiver(IInterface receiver, IntentFilter intentFilter) {
        synchronized (this.mLock) {
            if (!this.receiverFilters.containsKey(receiver)) {
                this.receiverFilters.put(receiver, intentFilter);
            } else {
                return true;
            }

            // mPackages values are WeakReferences to LoadedApk objects; null and cleared
            // references are skipped.
            Map pkgWeakRef = ActivityThreadAccess.mPackages.get(this.activityThread);
            List<Object> pkgList =new ArrayList();
            for (Object value :pkgWeakRef.values()) {
                if (value == null) continue;
                WeakReference<?> apk = (WeakReference<?>) value;
                Object ary = apk.get();
                if (ary == null) continue;
                pkgList.add(ary);
            }

            for (Object obj : pkgList) {
                Map<Context, Map<BroadcastReceiver, Object>> receivers = LoadedApkRef.mReceivers.get(obj);
                for (Map.Entry<Context, Map<BroadcastReceiver, Object>> context : receivers.entrySet()) {
                    Context c = context.getKey();
                    if (context.getValue() != null) {
                        Map<BroadcastReceiver, Object> receiverMap = context.getValue();
                        Set<Map.Entry<BroadcastReceiver, Object>> entries = receiverMap.entrySet();
                        for (Map.Entry<BroadcastReceiver, Object> entry : entries) {
                            BroadcastReceiver br = entry.getKey();
                            Object value = entry.getValue();
                            IInterface iintenRteceiver = LoadedApkRef.ReceiverDispatcher.getIIntentReceiver.invoke(value);
                            if (iintenRteceiver == receiver || isSpecialReceiver(c, iintenRteceiver, receiver)) {
                                // Receivers loaded by the system class loader keep their original
                                // delivery, as do null receivers; the method still reports a match
                                // for them.
                                if (br != null && br.getClass().getClassLoader() != ClassLoader.getSystemClassLoader()) {
                                    LoadedApkRef.ReceiverDispatcher.mReceiver.set(value, new ReceiverCallback(this, c, br, DockerClient.getUserId()));
                                }
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }
    }

    // The taobao app keeps its own dispatcher map keyed by the receiver's hash code.
    private boolean isSpecialReceiver(Context context, IInterface receiver, IInterface mReceiver) {
        // Any other package, and any reflection failure, gives false.
        if (context != null && "com.taobao.taobao".equals(context.getPackageName())) {
            try {
                ClassLoader classLoader = mReceiver.getClass().getClassLoader();
                if (classLoader == null) {
                    EngineLogger.warn(TAG, "ClassLoader is null, using system class loader");
                    classLoader = ClassLoader.getSystemClassLoader();
                }

                Class<?> anrHookClass = classLoader.loadClass("com.taobao.adaemon.anr.ANRHookListener");
                Field receiverDispatcherField = anrHookClass.getDeclaredField("receiverDispatcherMap");
                receiverDispatcherField.setAccessible(true);
                Object receiverDispatcherMap = receiverDispatcherField.get((Object) null);
                if (!(receiverDispatcherMap instanceof ConcurrentHashMap<?, ?>)) {
                    EngineLogger.warn(TAG, "receiverDispatcherMap is not a ConcurrentHashMap");
                    return false;
                }

                ConcurrentHashMap<Integer, Object> map = (ConcurrentHashMap) receiverDispatcherMap;
                // The map uses Integer keys, so the receiver's hashCode is boxed: a hashCode of
                // 12345 is looked up as Integer 12345.
                Object key = receiver.hashCode();
                return map.containsKey(key);
            } catch (Throwable t) {
                EngineLogger.error(TAG, "Error in isSpecial method", t);
                return false;
            }
        } else {
            return false;
        }
    }

    // Push and tethering broadcasts for the Play Store and Play services are not redelivered.
    public static boolean shouldSkipBroadcast(String packageName, Intent intent) {
        // A null package name or intent throws inside the try, and the method then returns false.
        try {
            if (packageName.equals("com.android.vending")) {
                String action = intent.getAction();
                if ("com.google.android.c2dm.intent.RECEIVE".equals(action) || "com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
                    return true;
                }
            }
            if (packageName.equals("com.google.android.gms")) {
                String action = intent.getAction();
                return "android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action) || "com.google.android.gms.magictether.SCANNED_DEVICE".equals(action);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Below SDK 34, a token that already has a record returns false, and the caller then finishes
     * the broadcast itself. Otherwise a record is stored and message 0, carrying userId as arg1
     * and the token as obj, fires after 9000 ms. From SDK 34 nothing is recorded and no timeout is
     * armed. true means only that dispatch was posted; failures inside onReceive do not reach this
     * method.
     */
    public boolean scheduleReceiver(int userId, ComponentName componentName, String originPackage, final ChannelOptions options, final Intent originIntent, int pid, String processName) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            synchronized (this.pendingRecords) {
                if (this.pendingRecords.get(options.mToken) != null) {
                    return false;
                }
                this.pendingRecords.put(options.mToken, new PendingRecord(userId, originPackage, originIntent, options));
                this.timeoutHandler.sendMessageDelayed(this.timeoutHandler.obtainMessage(0, userId, 0, options.mToken), 9000L);
            }
        }
        boolean success = false;

        try {
            this.dispatchReceiver(componentName, options, originIntent);
            success = true;
        } catch (Exception e) {
            // Undoes the bookkeeping so a failed post leaves neither a record nor a timeout for
            // this token.
            EngineLogger.error(TAG, ErrorLogger.format("scheduleReceiver ", e));
            this.timeoutHandler.removeMessages(0, options.mToken);
            this.pendingRecords.remove(options.mToken);
        }

        return success;
    }

    /**
     * Runs the receiver on the main thread, delayed by 1000 ms when the hosted package is one
     * specific package. If no plugin application is found for the component's package, nothing
     * runs and the pending record is left for the timeout.
     */
    public void dispatchReceiver(final ComponentName componentName, final ChannelOptions options, final Intent intent) {
       if(mMainHandler == null) {
           EngineLogger.info(TAG, "mMainHandler is null");
       }

        long delay = 0;
        if ("com.tencent.mm".equals(DockerClient.getPackageName())) {
            delay = 1000;
        }
        this.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Application appInfo = StaticReceiverManager.resolveApplication(StaticReceiverManager.getInstance(), componentName.getPackageName());
                if(appInfo != null) {
                    Context c = appInfo.getBaseContext();
                    // Receivers get a receiver-restricted wrapper of the application's base
                    // context, not the context itself.
                    Context context = ContextImplReflect.getReceiverRestrictedContext.invoke(c);
                    PendingResult pendingResult = options.buildPendingResult();
                    ClassLoader contextLoader = appInfo.getClassLoader();

                    // Extras are read with the application's class loader, or with the loader of
                    // its Application class when it has none, so parcelables of plugin classes can
                    // be unparcelled.
                    ClassLoader cl = contextLoader != null ? contextLoader : appInfo.getClass().getClassLoader();
                    Intent intentClone = IntentUtils.restoreExtrasClassLoader(intent, cl);
                    intentClone.setExtrasClassLoader(cl);

                    BroadcastReceiver receiver = null;
                    try {
                        // A receiver class that cannot be loaded or instantiated is replaced by
                        // EmptyReceiver, so the finish path below still runs.
                        Class<? extends BroadcastReceiver> c2 = (Class) cl.loadClass(componentName.getClassName());
                        receiver  = (BroadcastReceiver)c2.newInstance();
                    }catch (Exception ex) {
                        EngineLogger.info(TAG, ErrorLogger.format("ignore  ", ex));
                        receiver = new EmptyReceiver();
                    }
                    EngineLogger.info(TAG, "handleReceiver  ->" + receiver + "  " + PendingResultRefs.setPendingResult);
                    // The PendingResult is attached before onReceive, so a goAsync call inside
                    // onReceive takes it over.
                    PendingResultRefs.setPendingResult.invoke(receiver, pendingResult);
                    synchronized (pendingResults) {
                        pendingResults.put(options.mToken, pendingResult);
                    }
                    try {
                        receiver.onReceive(context, intentClone);
                    }catch (Exception e) {
                        e.printStackTrace();
                        EngineLogger.info(TAG, "handleReceiver  exception  ->" + receiver);
                    }

                    // If the receiver did not call goAsync, its result is still attached and is
                    // finished here. After goAsync it is null, so the receiver must finish it, and
                    // the pendingResults entry stays.
                    PendingResult finisher = (PendingResult) PendingResultRefs.getPendingResult.invoke(receiver);
                    if (finisher != null) {
                        synchronized (pendingResults) {
                            pendingResults.remove(options.mToken);
                        }
                        finishReceiver(new ChannelOptions(finisher), DockerClient.getUserId());
                    }
                }
            }

            // Clears the record and its timeout, then finishes. A missing record, as on SDK 34+ or
            // after the timeout has fired, is only logged, and the finish still happens.
            public void finishReceiver(ChannelOptions info, int userId) {
                synchronized (StaticReceiverManager.this.pendingRecords) {
                    PendingRecord record = (PendingRecord) StaticReceiverManager.this.pendingRecords.remove(info.mToken);
                    if (record == null) {
                        EngineLogger.error(StaticReceiverManager.TAG, "Can not find the BroadcastRecord by token: " + info.mToken);
                    }
                }

                StaticReceiverManager.this.timeoutHandler.removeMessages(0, info.mToken);
                BroadcastReceiver.PendingResult pendingResult = info.buildPendingResult();
                pendingResult.finish();
            }
        }, delay);
    }

    /**
     * Read from the stored activityThread field, not from the current ActivityThread.
     */
    public final Application getInitialApplication() {
        return (Application) ActivityThreadAccess.mInitialApplication.get(this.activityThread);
    }

    /**
     * Static bridges used by the inner classes; both resolve to the same PackageFilter lookup.
     */
    public static Application applicationFor(StaticReceiverManager mgr, String callerPkg) {
        return mgr.lookupApplication(callerPkg);
    }

    public static Application resolveApplication(StaticReceiverManager mgr, String originPackage) {
        return mgr.findApplication(originPackage);
    }

    /**
     * Both return the live maps; callers must synchronize on the map as this class does.
     */
    public static Map getPendingRecords(StaticReceiverManager mgr) {
        return mgr.pendingRecords;
    }

    public static Map getPendingResults(StaticReceiverManager mgr) {
        return mgr.pendingResults;
    }

    /**
     * On SDK 29+ one global setting is read first and the result discarded; the read goes through
     * the settings provider, so that provider's record can already be in mProviderMap when the
     * scan below runs.
     */
    public final void replaceProviders(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                Settings.Global.getString(context.getContentResolver(), "airplane_mode_on");
            } catch (Exception e) {
                EngineLogger.error(TAG, "replaceExternalContentProvider ", e);
            }
        }

        Map<?, ?> mProviderMap = ActivityThreadAccess.mProviderMap.get(this.activityThread);
        if (mProviderMap != null) {
            // Locks the ActivityThread's own map while its records are rewritten.
            synchronized (mProviderMap) {
                HashSet<Object> hookedProviders = new HashSet();
                for (Object value : mProviderMap.values()) {
                    Object mProvider = ActivityThreadAccess.ProviderClientRecordContentHolder.mProvider.get(value);
                    Object mHolder =  ActivityThreadAccess.ProviderClientRecordContentHolder.mHolder.get(value);
                    ProviderInfo mInfo =  ContentProviderHolderRef.Holder.info.get(mHolder);
                    // Skips providers whose authority starts with the given context's package,
                    // providers of the hosted package, and records already wrapped. A record
                    // listed under several authorities is wrapped once, because after the first
                    // time its mProvider is the wrapper held in hookedProviders.
                    if (mProvider != null && mInfo != null && !mInfo.authority.startsWith(context.getPackageName()) && !mInfo.packageName.equals(DockerClient.getPackageName()) && !hookedProviders.contains(mProvider)) {
                        if (!ProviderExemptions.getInstance().isExempt(mInfo.packageName)) {
                            // Both the client record and its holder get the wrapper, so lookups
                            // through either one reach it.
                            IInterface contentProvider = ServiceHook.proxyService(context, mInfo.authority, (IInterface) mProvider);
                            ActivityThreadAccess.ProviderClientRecordContentHolder.mProvider.set(value, contentProvider);
                            ContentProviderHolderRef.Holder.provider.set(mHolder, contentProvider);
                            hookedProviders.add(contentProvider);
                            // After the settings provider is wrapped, the provider held by each
                            // Settings table's NameValueCache is cleared, so those caches stop
                            // holding the unwrapped one.
                            if ("settings".equals(mInfo.authority)) {

                                clearNameValueCaches();

                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Each of the four tables is handled only when its class resolved and a cache instance exists.
     */
    private static void clearNameValueCaches() {
        Object cache;
        if (NameValueCacheAccess.SystemTable.Class != null) {
            cache = (Object) NameValueCacheAccess.SystemTable.sNameValueCache.get();
            if (cache != null) {
                NameValueCacheAccess.setNameValueCacheContentProvider(cache, (Object) null);
            }
        }

        if (NameValueCacheAccess.SecureTable.Class != null) {
            cache = (Object) NameValueCacheAccess.SecureTable.sNameValueCache.get();
            if (cache != null) {
                NameValueCacheAccess.setNameValueCacheContentProvider(cache, (Object) null);
            }
        }

        if (NameValueCacheAccess.GlobalTable.Class != null) {
            cache = (Object) NameValueCacheAccess.GlobalTable.sNameValueCache.get();
            if (cache != null) {
                NameValueCacheAccess.setNameValueCacheContentProvider(cache, (Object) null);
            }
        }

        if (NameValueCacheAccess.ConfigTable.Class != null) {
            cache = (Object) NameValueCacheAccess.ConfigTable.sNameValueCache.get();
            if (cache != null) {
                NameValueCacheAccess.setNameValueCacheContentProvider(cache, (Object) null);
            }
        }

    }

    /**
     * Tokens are compared by identity; the scan is linear, and null comes back when nothing
     * matches.
     */
    public static ReceiverRecord findRecord(IBinder token) {
        for (ReceiverRecord record : sRecordQueue) {
            if (record.token == token) {
                return record;
            }
        }
        return null;
    }

    /**
     * Works with acquireRecord as a two-step release: a record still inUse is removed; a record
     * that acquireRecord marked not inUse is marked inUse again and kept. A new record starts
     * inUse, so releasing it removes it at once.
     */
    public static void releaseRecord(ReceiverRecord record) {
        if (record != null) {
            if (record.inUse) {
                sRecordQueue.remove(record);
            } else {
                record.inUse = true;
            }
        }
    }

    /**
     * Any record with the same token is removed before the new one is appended; removing while
     * iterating is allowed on ConcurrentLinkedQueue.
     */
    public static void enqueueRecord(ReceiverRecord record) {
        for (ReceiverRecord c : sRecordQueue) {
            if (c.token == record.token) {
                sRecordQueue.remove(c);
            }
        }
        sRecordQueue.add(record);
    }

    public static void acquireRecord(ReceiverRecord record) {
        if (record != null) {
            record.inUse = false;
        }
    }


    /**
     * Wraps the intent in a ReferrerIntent when that constructor resolved, then picks the entry
     * point by SDK: the activity record on 31+, the token on 29–30, and below 29 performNewIntents
     * with the boolean argument if that overload exists, else without it.
     */
    public void newIntentActivity(final IBinder token, final Intent intent, final String resolvedType) {
        this.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Object activityThread =  ActivityThreadAccess.currentActivityThread.invoke();
                List<?> intents;
                if (ReferrerIntentRef.ctor != null) {
                    intents = Collections.singletonList(ReferrerIntentRef.ctor.newInstance(intent, resolvedType));
                } else {
                    intents = Collections.singletonList(intent);
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        Map<IBinder, Object> mActivities =  ActivityThreadAccess.mActivities.get(activityThread);
                        // On SDK 31+ an empty or missing activity map skips delivery.
                        if (mActivities != null && !mActivities.isEmpty()) {
                            ActivityThreadAccess.NewIntentReflector.handleNewIntent.invoke(activityThread, mActivities.get(token), intents);
                        }
                    }else {
                        ActivityThreadAccess.NewIntentBinderReflector.handleNewIntent.invoke(activityThread, token, intents);
                    }
                } else if (ActivityThreadAccess.PerformNewIntentsFlagReflector.performNewIntents.isAvailable()) {
                    ActivityThreadAccess.PerformNewIntentsFlagReflector.performNewIntents.invoke(activityThread, token, intents, false);
                } else if (ActivityThreadAccess.PerformNewIntentsReflector.performNewIntents.isAvailable()) {
                    ActivityThreadAccess.PerformNewIntentsReflector.performNewIntents.invoke(activityThread, token, intents);
                }

            }
        });
    }

    /**
     * Posted to the main looper. On SDK 35+ the variant with the extra boolean is used, on 31–34
     * the first available of two signatures, on 29–30 the token form, and below 29 nothing runs;
     * on 31+ an unknown token skips the pause.
     */
    public void pauseActivity(final IBinder token) {
        this.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Object activityThread =  ActivityThreadAccess.currentActivityThread.invoke();
                if (Build.VERSION.SDK_INT >= 31) {
                    Map<IBinder, Object> mActivities =  ActivityThreadAccess.mActivities.get(activityThread);
                    Object r = mActivities==null || mActivities.isEmpty()?null:mActivities.get(token);
                    if (r != null) {
                        String reason = "LIFECYCLER_PAUSE_ACTIVITY";
                        if (Build.VERSION.SDK_INT >= 35) {
                            ActivityThreadAccess.PauseActivityWithPendingReflector.handlePauseActivity.invoke(activityThread, r, false,  false, false, null, reason);
                        } else {
                            if(ActivityThreadAccess.PauseActivityNoFlagReflector.handlePauseActivity.isAvailable()) {
                                ActivityThreadAccess.PauseActivityNoFlagReflector.handlePauseActivity.invoke(activityThread, r, false, false, 0, null, reason);
                            }else if(ActivityThreadAccess.PauseActivityIntReflector.handlePauseActivity.isAvailable()){
                                ActivityThreadAccess.PauseActivityIntReflector.handlePauseActivity.invoke(activityThread, r, false, false, 0,false, null, reason);
                            }
                        }
                    }
                }else if (Build.VERSION.SDK_INT >= 29) {
                    ActivityThreadAccess.PauseActivityBinderReflector.handlePauseActivity.invoke(activityThread, token, false,  false, 0, null, "LIFECYCLER_PAUSE_ACTIVITY");
                }

            }
        });
    }

    /**
     * Static accessor for the timeout handler.
     */
    public static TimeoutHandler getTimeoutHandler(StaticReceiverManager staticReceiverManager) {
        return  staticReceiverManager.timeoutHandler;
    }

    static {
        TAG = "l1i1l1";
        sRecordQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * Keeps the context and receiver only weakly, so installing this callback in the dispatcher
     * does not keep them alive; once either is collected, filterIntent drops every intent and
     * getReceiver returns null.
     */
    public static final class ReceiverCallback extends ReceiverCallbackBase {
        private final WeakReference<Context> contextRef;
        private final WeakReference<BroadcastReceiver> receiverRef;
        private final int userId;
        final StaticReceiverManager owner;

        public ReceiverCallback(StaticReceiverManager owner, Context context, BroadcastReceiver receiver, int userId) {
            this.owner = owner;
            this.contextRef = new WeakReference(context);
            this.receiverRef = new WeakReference(receiver);
            this.userId = userId;
        }

        @Override
        public BroadcastReceiver getReceiver(Context context) {
            return (BroadcastReceiver) this.receiverRef.get();
        }

        @Override
        public Intent filterIntent(Intent intent) {
            Context c = (Context) this.contextRef.get();
            BroadcastReceiver r = (BroadcastReceiver) this.receiverRef.get();
            if (c != null && r != null) {
                Intent needInnerIntent = IntentUtils.restoreExtrasClassLoader(intent, r.getClass().getClassLoader());
                needInnerIntent = IntentUtils.restoreIntent(needInnerIntent);
                if (needInnerIntent == null) {
                    return null;
                } else {
                    ClassLoader cl = AppRegistry.getClassLoader(DockerClient.getPackageName());
                    needInnerIntent.setExtrasClassLoader(cl);
                    if (shouldDropPackageIntent(needInnerIntent, ((Context) this.contextRef.get()).getPackageName())) {
                        return null;
                    } else {
                        return AuthorityFilter.isBlocked(needInnerIntent) ? null : needInnerIntent;
                    }
                }
            } else {
                return null;
            }
        }

        // Drops package broadcasts about the current package and rewrites the uid of plugin packages.
        public boolean shouldDropPackageIntent(Intent intent, String currentPkg) {
            // An empty action is dropped. For FULLY_REMOVED, REMOVED, ADDED, REPLACED and
            // RESTARTED, a broadcast about currentPkg is dropped; for a plugin package that
            // carries EXTRA_UID, the uid is rewritten to this process's uid, or to 90000 for a
            // normal app, and the intent passes. For CHANGED and DATA_CLEARED, plugin packages are
            // dropped. Any other action passes, so PACKAGE_ADDED for the current package is
            // dropped, while a plain custom action goes through.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return true;
            } else {
                if (!TextUtils.equals("android.intent.action.PACKAGE_FULLY_REMOVED", action) && !TextUtils.equals("android.intent.action.PACKAGE_REMOVED", action) && !TextUtils.equals("android.intent.action.PACKAGE_ADDED", action) && !TextUtils.equals("android.intent.action.PACKAGE_REPLACED", action) && !TextUtils.equals("android.intent.action.PACKAGE_RESTARTED", action)) {
                    if (!TextUtils.equals("android.intent.action.PACKAGE_CHANGED", action) && !TextUtils.equals("android.intent.action.PACKAGE_DATA_CLEARED", action)) {
                        return false;
                    } else if (intent.getData() == null) {
                        return false;
                    } else {
                        String pkg = intent.getData().getSchemeSpecificPart();
                        if (pkg == null) {
                            return false;
                        } else if (!CoreServiceClient.getInstance().isPluginPackage(pkg, DockerClient.getUserId())) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                } else if (intent.getData() == null) {
                    return false;
                } else {
                    String pkg = intent.getData().getSchemeSpecificPart();
                    if (TextUtils.equals(pkg, currentPkg)) {
                        return true;
                    } else if (!CoreServiceClient.getInstance().isPluginPackage(pkg, DockerClient.getUserId())) {
                        return false;
                    } else if (!intent.getExtras().containsKey("android.intent.extra.UID")) {
                        return false;
                    } else if (!DockerClient.getInfo(DockerClient.getUserId()).isNormalApp(pkg)) {
                        int callerUid = android.os.Process.myUid();
                        intent.putExtra("android.intent.extra.UID", callerUid);
                        return false;
                    } else {
                        intent.putExtra("android.intent.extra.UID", 90000);
                        return false;
                    }
                }
            }
        }

        @Override
        public Context getContext() {
            return (Context) this.contextRef.get();
        }

        @Override
        public int getUserId() {
            return this.userId;
        }
    }

    /**
     * Stands in for a receiver class that could not be loaded; it only logs, and dispatchReceiver
     * then finishes the broadcast as usual.
     */
    public static class EmptyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            EngineLogger.error(StaticReceiverManager.TAG, "emptyReceiver intent : " + intent);
        }
    }

    /**
     * Holds what the timeout needs to close a broadcast; receiverInfo rebuilds the PendingResult.
     */
    public class PendingRecord {
        public final int userId;
        public final String pkgName;
        public final Intent intent;
        public final ChannelOptions receiverInfo;

        public PendingRecord(int userId, String callerPkg, Intent intent, ChannelOptions receiverInfo) {
            this.userId = userId;
            this.pkgName = callerPkg;
            this.intent = intent;
            this.receiverInfo = receiverInfo;
        }
    }

    /**
     * inUse starts true and is switched by acquireRecord and releaseRecord.
     */
    public static final class ReceiverRecord {
        public final IBinder token;
        public final Intent intent;
        public final Intent secondIntent;
        public final ActivityInfo info;
        public final ActivityInfo activityInfo;
        public boolean inUse;

        public ReceiverRecord(IBinder token, Intent intent, Intent second, ActivityInfo info, ActivityInfo activityInfo) {
            this.inUse = true;
            this.token = token;
            this.intent = intent;
            this.secondIntent = second;
            this.info = info;
            this.activityInfo = activityInfo;
        }
    }

    /**
     * One instance per receiver registration; it carries the target receiver's ActivityInfo and
     * hands matching broadcasts to scheduleReceiver.
     */
    public  class StaticReceiverProxy extends android.content.BroadcastReceiver {
        private final int userId;
        private final String pkgName;
        private final ActivityInfo activityInfo;
        private final int pid;

        public StaticReceiverProxy(int userId, String callerPkg, ActivityInfo activityInfo, int pid) {
            this.userId = userId;
            this.pkgName = callerPkg;
            this.activityInfo = activityInfo;
            this.pid = pid;
        }

        /**
         * When the flag bit tested below is set, onReceive does nothing and the broadcast
         * completes on return. Otherwise delivery stops for an initial sticky broadcast, an
         * unparsable intent, another user, a target component in another package, a missing plugin
         * application unless config allows it, the skip list, or a package that is neither
         * C2DM-eligible, a chat package, nor a plugin package.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            EngineLogger.info(StaticReceiverManager.TAG, "StaticReceiverProxy--->" + intent);
            int flags = intent.getFlags();
            if ((flags & 1073741824) == 0) {
                if(isInitialStickyBroadcast()) {
                    return;
                }
                int currentUserId = this.userId;
                IntentUtils.ParsedIntentInfo ext=null;
                try{
                    ext = IntentUtils.parseIntentInfo(intent);
                }catch(Throwable ex) {
                   return;
                }

                Intent realIntent;
                // An intent that IntentUtils does not recognise yields null and is delivered
                // unchanged.
                if (ext != null) {
                    if(ext.userId !=  this.userId) {
                        return;
                    }
                    ComponentName targetComp = ext.component;
                    if (targetComp != null && !targetComp.getPackageName().equals(this.activityInfo.packageName)) {
                        return;
                    }
                    realIntent = ext.intent;
                }else{
                    realIntent = intent;
                }

                String packageName = this.activityInfo.packageName;
                if (!PluginConfig.dispatchWithoutApplication && StaticReceiverManager.applicationFor(StaticReceiverManager.this, packageName) == null) {
                    return;
                }

                // The skip list checks the received intent, not the unwrapped realIntent.
                if (StaticReceiverManager.shouldSkipBroadcast(packageName, intent)) {
                    return;
                }

                if (!PackageFilters.isC2dmIntent(realIntent) && !PackageFilters.isChatPackage(packageName) && !CoreServiceClient.getInstance().isPluginPackage(packageName, currentUserId)) {
                    return;
                }

                // goAsync keeps the broadcast open after return; it is finished later by
                // dispatchReceiver, by finishReceiver, by the timeout, or right below when
                // scheduling fails.
                android.content.BroadcastReceiver.PendingResult pendingResult = this.goAsync();
                if (!StaticReceiverManager.this.scheduleReceiver(currentUserId, new ComponentName(this.activityInfo.packageName, this.activityInfo.name), packageName, new ChannelOptions(pendingResult), realIntent, this.pid, this.activityInfo.processName)) {
                    pendingResult.finish();
                    return;
                }
            }
        }
    }

    /**
     * Runs on the BroadcastThread looper. Only msg.obj is read, as the token: if its record is
     * still present it is removed and its broadcast finished; if finishReceiver already removed
     * it, nothing happens.
     */
    public class TimeoutHandler extends Handler {
        public TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            IBinder token = (IBinder) msg.obj;
            synchronized (StaticReceiverManager.this.pendingRecords) {
                PendingRecord r = (PendingRecord) StaticReceiverManager.this.pendingRecords.remove(token);
                if (r != null) {
                    EngineLogger.info(StaticReceiverManager.TAG, "Broadcast timeout, cancel dispatch. [" + r.pkgName + "]");
                    ChannelOptions receiverInfo = r.receiverInfo;
                    if (receiverInfo != null) {
                        BroadcastReceiver.PendingResult result = receiverInfo.buildPendingResult();
                        if (null != result) {
                            result.finish();
                        }
                    }
                }
            }
        }
    }
}
