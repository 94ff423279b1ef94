/*
 * Routes broadcasts inside a virtual user to static receivers of installed packages, to
 * dynamically registered receivers and to an optional sender binder. sendBroadcast packs its
 * arguments into a BroadcastRequest and posts it to a handler on a dedicated "broadcast" thread,
 * so every delivery runs serially there and off the caller's thread. handleBroadcastMessage
 * queries and filters static receivers and sends each one a redirect intent aimed at a stub
 * receiver. Dynamic receivers are matched by action and permission and called through
 * IIntentReceiver.performReceive by reflection. The dynamicReceivers list is shared between
 * registration callers and the broadcast thread, and every access to it locks on the list.
 */
package welsarel;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class ReceiverManager {
    private final Context context;
    private final Handler handler;
    /**
     * Kept in registration order; findReceivers returns matches in that order, so dynamic
     * receivers are called in the order they registered.
     */
    private final List<ReceiverRecord> dynamicReceivers = new LinkedList<>();
    private final HandlerThread broadcastThread;
    private final VirtualPackageService resolver;
    private final ActivityManagerBridge activityManager;
    private boolean paused = false;
    private final int mUserId;

    public ReceiverManager(Context context, VirtualPackageService resolver, ActivityManagerBridge atm,int userId) {
        this.context = context;
        this.mUserId = userId;
        this.resolver = resolver;
        this.activityManager = atm;
        // The thread is started before its looper is read, because getLooper waits for a running
        // thread; the handler built on that looper runs each posted message on this one thread.
        this.broadcastThread = new HandlerThread("broadcast");
        this.broadcastThread.start();
        this.handler = new BroadcastHandler(broadcastThread.getLooper());
    }

    /**
     * Entry for what=3 messages: msg.obj must be a BroadcastMessage, or the cast in processMessage
     * throws on the broadcast thread.
     */
    public static void dispatchMessage(ReceiverManager receiverManager, Message message) {
        receiverManager.processMessage(message);
    }

    private void processMessage(Message msg) {
        BroadcastMessage bmsg = (BroadcastMessage) msg.obj;
        deliverToRegisteredReceiver(BroadcastMessage.getReceiver(bmsg), BroadcastMessage.getRequest(bmsg));
    }

    /**
     * Matching uses only the intent action, through IntentFilter.matchAction; callerPackage is not
     * consulted. If the sender named permissions, a receiver with no permission always matches,
     * and one with a permission matches when it equals any sender permission, ignoring case. If
     * the sender named none, every action match is kept. Example: with sender permissions {"x.P"},
     * a receiver permission "X.p" matches and "y.Q" does not.
     */
    private List<ReceiverRecord> findReceivers(String callerPackage, @NonNull Intent intent, String[] permissions) {
        List<ReceiverRecord> result = new ArrayList<>();
        synchronized (dynamicReceivers) {
            for (ReceiverRecord item : dynamicReceivers) {
                if (item.getFilter().matchAction(intent.getAction())) {
                    if (permissions != null && permissions.length > 0) {
                        if (item.getPermission() == null) {
                            result.add(item);
                        } else {
                            for (String s : permissions) {
                                if (item.getPermission().equalsIgnoreCase(s)) {
                                    result.add(item);
                                    break;
                                }
                            }
                        }
                    } else {
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Hands the request straight to the sender-supplied binder, with no filter or permission
     * check; a null or dead binder is ignored.
     */
    private void deliverToBinder(@NonNull IBinder targetBinder, @NonNull BroadcastRequest request) {
        Method performReceive;
        if (targetBinder == null || !targetBinder.isBinderAlive()) {
            return;
        }
        Intent intent = BroadcastRequest.getIntent(request);
        try {
            Class cls1 = Class.forName("android.content.IIntentReceiver$Stub$Proxy");
            Class cls2 = Class.forName("android.content.IIntentReceiver$Stub");
            int i = 0;
            // This is the performReceive parameter list looked up on the proxy: intent, result
            // code, result data, result extras, ordered, sticky, sending user. If the platform
            // declares a different signature, the lookup throws and this delivery is dropped.
            Class[] clsArr = {Intent.class, Integer.TYPE, String.class, Bundle.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE};
            performReceive = cls1.getDeclaredMethod("performReceive", clsArr);
            Method method2 = cls2.getDeclaredMethod("asInterface", IBinder.class);
            // asInterface wraps the raw binder in the proxy whose performReceive is invoked below.
            Object intentReceiver = method2.invoke(null, targetBinder);
            Object[] objArr = new Object[7];
            objArr[0] = intent;
            if (BroadcastRequest.getBroadcastParam(request) != null) {
                objArr[1] = BroadcastRequest.getBroadcastParam(request).mResultCode;
                objArr[2] = BroadcastRequest.getBroadcastParam(request).mResultData;
                objArr[3] = BroadcastRequest.getBroadcastParam(request).mResultExtras;
                objArr[4] = BroadcastRequest.getBroadcastParam(request).mOrderedHint;
                objArr[5] = BroadcastRequest.getBroadcastParam(request).mInitialStickyHint;
                objArr[6] = BroadcastRequest.getBroadcastParam(request).mSendingUser;

                performReceive.invoke(intentReceiver, objArr);
            } else {
                // Without broadcast parameters, the receiver gets result code 0, no data or
                // extras, not ordered, not sticky, and sending user 0.
                objArr[1] = i;
                objArr[2] = null;
                objArr[3] = null;
                objArr[4] = false;
                objArr[5] = false;
                objArr[6] = i;

                performReceive.invoke(intentReceiver, objArr);
            }

        } catch (ClassNotFoundException e) {
            // Every failure is printed and swallowed, so the caller carries on with its remaining
            // deliveries.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same reflective performReceive call as deliverToBinder, but takes the binder
     * from a registered record. A record with no binder or a dead one is skipped, and that
     * includes static records, which carry no binder.
     */
    private void deliverToRegisteredReceiver(@NonNull ReceiverRecord matchedReceiver, @NonNull BroadcastRequest request) {


        Method performReceive;
        if (!matchedReceiver.isBinderAlive()) {
            return;
        }
        Intent intent = BroadcastRequest.getIntent(request);

        try {
            Class cls1 = Class.forName("android.content.IIntentReceiver$Stub$Proxy");
            Class cls2 = Class.forName("android.content.IIntentReceiver$Stub");
            int i = 0;
            Class[] clsArr = {Intent.class, Integer.TYPE, String.class, Bundle.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE};
            performReceive = cls1.getDeclaredMethod("performReceive", clsArr);

            Method method2 = cls2.getDeclaredMethod("asInterface", IBinder.class);
            Object intentReceiver = method2.invoke(null, matchedReceiver.getReceiverBinder());

            EngineLogger.info("I1il1ll", "handleBroadcast dynamic targetReceiver.name:" + matchedReceiver.getReceiverName());
            if (BroadcastRequest.getBroadcastParam(request) != null) {
                // The result code, data, extras, ordered and sticky hints and sending user are
                // copied from the ChannelOptions carried in the request.
                performReceive.invoke(intentReceiver, intent, BroadcastRequest.getBroadcastParam(request).mResultCode, BroadcastRequest.getBroadcastParam(request).mResultData, BroadcastRequest.getBroadcastParam(request).mResultExtras,
                        BroadcastRequest.getBroadcastParam(request).mOrderedHint, BroadcastRequest.getBroadcastParam(request).mInitialStickyHint,
                        BroadcastRequest.getBroadcastParam(request).mSendingUser);
            } else {
                performReceive.invoke(intentReceiver, intent, i, null, null, false, false, i);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyPaused(boolean pause) {


    }

    private void handleBroadcastMessage(Message msg) {
        // arg1 is 1 when sendBroadcast was called with ordered true; the flag only changes which
        // static receivers are filtered out below.
        boolean isOrder = msg.arg1 == 1;

        BroadcastRequest request = (BroadcastRequest) msg.obj;
        String callerPackage = BroadcastRequest.getPackageName2(request);

        int callingPid = BroadcastRequest.getCallingPid(request);
        Intent intent = BroadcastRequest.getIntent(request);
        // action holds the value stored through setCallerPackage and is passed on to
        // queryReceivers.
        String action = BroadcastRequest.getCallerPackageOf(request);
        // The request's own list is only a fallback: the query below replaces it, and it survives
        // only if that query throws.
        List<ResolveInfo> resolveInfos = BroadcastRequest.getResolveInfos(request);
        String[] permissions = BroadcastRequest.getPermissions(request);
        List<String> allowApplist = new ArrayList<>();
        IBinder receiverBinder = BroadcastRequest.getBinder(request);
        if (intent == null) {
            return;
        }

        try {
            // Static receivers are queried again for this user, with the caller pid and the flags
            // value passed as is.
            resolveInfos = resolver.queryReceivers(callingPid, intent, action, 131072, mUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean initiativeStart = false;
        // Only an ACTION_BOOT_COMPLETED intent with extra initiative_start true builds an allow
        // list. It leaves out packages in the Play Store or Google sets, packages whose
        // AppStorageManager boolean option is set, and packages with life level 0 or less.
        // Example: receivers in A (level 2), B (in googlePackages) and C (level 0) leave only A on
        // the list.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            initiativeStart = intent.getBooleanExtra("initiative_start", false);
            if (initiativeStart) {
                if (resolveInfos != null) {
                    for (ResolveInfo resolveInfo : resolveInfos) {
                        if (PackageFilters.playStorePackages.contains(resolveInfo.activityInfo.packageName) ||
                                PackageFilters.googlePackages.contains(resolveInfo.activityInfo.packageName)) {
                            continue;
                        }

                        if(AppStorageManager.getBooleanOption(resolveInfo.activityInfo.packageName, mUserId)){
                            continue;
                        }

                        int lifeLevel=  AppLifeLevels.getLifeLevel(context, resolveInfo.activityInfo.packageName);
                        if (lifeLevel> 0) {
                            allowApplist.add(resolveInfo.activityInfo.packageName);
                        }
                    }
                }
            }
        }

        // Dynamic matches are copied out under the list lock before any delivery, so registrations
        // made during delivery do not change this broadcast's targets.
        List<ReceiverRecord> dynamicItems = findReceivers(callerPackage, intent, permissions);

        EngineLogger.info("I1il1ll", "handleBroadcast " +
                "Intent:" + intent.toString() +
                " staticBroadcast " +
                "resolveInfos.size:" + (resolveInfos != null ? resolveInfos.size() : null) +
                " dynamicItems.size:" + dynamicItems.size());

        List<ReceiverRecord> targetReceivers = new ArrayList<>();
        if (resolveInfos != null) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                // A package is used only when hasCompatibleNativeLibs returns the same value as
                // PluginConfig.is64Bit; otherwise it is skipped.
                if (PluginConfig.is64Bit != PackageUtils.hasCompatibleNativeLibs(context, resolveInfo.activityInfo.packageName)) {
                    continue;
                }

                // Only ordered broadcasts skip packages whose AppStorageManager boolean option is
                // set.
                if(isOrder){
                    if (AppStorageManager.getBooleanOption(resolveInfo.activityInfo.packageName, mUserId)) {
                        continue;
                    }
                }

                if (resolver.isPackageExcluded(resolveInfo.activityInfo.packageName,mUserId)) {
                    continue;
                }

                // For an initiative boot, an empty allow list ends the loop, so no static receiver
                // gets the intent; otherwise only allow-listed packages pass.
                if (initiativeStart) {
                    if (allowApplist.size() == 0) {
                        break;
                    }

                    if (!allowApplist.contains(resolveInfo.activityInfo.packageName)) {
                        continue;
                    }
                }
                // Static records carry no filter or binder and use pid -1; they hold only what the
                // redirect intent needs.
                ReceiverRecord item = new ReceiverRecord();
                item.setActivityInfo(resolveInfo.activityInfo);
                item.setPackageName(resolveInfo.activityInfo.packageName);
                item.setReceiverName(resolveInfo.activityInfo.name);
                item.setFilter(null);
                item.setPid(-1);
                item.setProcessName(resolveInfo.activityInfo.processName);
                targetReceivers.add(item);
            }
        }

        // Static receivers are reached through a stub receiver that carries the original intent
        for (int i = 0, c = targetReceivers.size(); i < c; i++) {
            // One receiver whose stub or uid cannot be had is skipped; the rest still get it.
            try {
                ReceiverRecord item = targetReceivers.get(i);
                ComponentTarget componentTarget = new ComponentTarget();
                componentTarget.packageName = item.getPackageName();
                componentTarget.processName = item.getProcessName();
                // A stub is chosen per target package and process name.
                ActivityInfo receiverStubInfo = activityManager.selectStubActivityInfo(componentTarget, mUserId);
                Intent redirectIntent = new Intent();
                redirectIntent.setClassName(receiverStubInfo.packageName, receiverStubInfo.name);
                // target_vuid carries the package's uid as looked up for this user.
                redirectIntent.putExtra("target_vuid", resolver.findPackageUid(ReceiverRecord.extractActivityInfo(item).packageName, -1, mUserId));
                // The original intent travels as an extra beside the target info, names and
                // process names; the keys are plain strings, so any reader of the redirect intent
                // must use the same ones.
                redirectIntent.putExtra("com.morgoo.droidplugin.OldIntent", intent);
                redirectIntent.putExtra("target_info", item.getActivityInfo());
                redirectIntent.putExtra("com.morgoo.droidplugin.target.receiver.packagename", item.getPackageName());
                redirectIntent.putExtra("com.morgoo.droidplugin.target.receiver.processname", componentTarget.processName);
                redirectIntent.putExtra("com.morgoo.droidplugin.peceiver", item.getReceiverName());
                redirectIntent.putExtra("com.morgoo.droidplugin.stub.receiver.processname", receiverStubInfo.processName);
                redirectIntent.putExtra("USER_ID", mUserId);
                // Broadcast parameters are forwarded only when the sender supplied them; otherwise
                // the extra is absent.
                if (BroadcastRequest.getBroadcastParam(request) != null) {
                    redirectIntent.putExtra("com.morgoo.droidplugin.broadcast.param", BroadcastRequest.getBroadcastParam(request));
                }
                EngineLogger.info("I1il1ll", "handleBroadcast static targetReceiver.name:" + item.getReceiverName());
                // The redirect goes out as an ordinary broadcast from the host context, and this
                // call does not wait for the stub to handle it.
                context.sendBroadcast(redirectIntent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Dynamic receivers are called after every static redirect has been sent, each with the
        // same request.
        for (int i = 0; i < dynamicItems.size(); i++) {
            ReceiverRecord item = dynamicItems.get(i);
            deliverToRegisteredReceiver(item, request);
        }

        // The sender's own binder, if any, is called last, after all static and dynamic receivers.
        if (receiverBinder != null) {
            deliverToBinder(receiverBinder, request);
        }
        EngineLogger.info("I1il1ll", " process next broadcast completed");
    }

    public static void setPaused(ReceiverManager receiverManager, boolean paused) {
        receiverManager.applyPaused(paused);
    }

    /**
     * Removes at most one record: the last one in the list whose name and package match ignoring
     * case and whose binder is the same object. Walking backwards lets remove(index) run without
     * skipping entries.
     */
    public void unregisterReceiver(String packageName, String receiverName, IBinder binder) {
        synchronized (dynamicReceivers) {
            for (int index = dynamicReceivers.size() - 1; index >= 0; index--) {
                ReceiverRecord item = dynamicReceivers.get(index);
                if (item.getReceiverName().equalsIgnoreCase(receiverName) &&
                        item.getPackageName().equalsIgnoreCase(packageName) &&
                        item.getReceiverBinder() == binder) {
                    dynamicReceivers.remove(index);
                    break;
                }
            }
        }
    }

    /**
     * Removes every record registered with this pid; walking from the end keeps the indices of
     * unvisited records valid while entries are removed.
     */
    public void removeReceiversForPid(int pid) {
        synchronized (dynamicReceivers) {
            for (int index = dynamicReceivers.size() - 1; index >= 0; index--) {
                ReceiverRecord item = dynamicReceivers.get(index);
                if (item.getPid() == pid) {
                    dynamicReceivers.remove(index);
                }
            }
        }
    }

    /**
     * Returns 0 at once, because delivery happens later on the broadcast thread; the result says
     * nothing about whether any receiver ran.
     */
    public int sendBroadcast(int callingPid, Intent intent, IBinder binder, String callerPackage, List<ResolveInfo> resInfos, Bundle extras, String[] permission, boolean ordered) {
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = ordered ? 1 : 0;

        BroadcastRequest broadcastRequest = new BroadcastRequest();
        BroadcastRequest.setCallingPid(broadcastRequest, callingPid);
        BroadcastRequest.setIntent(broadcastRequest, intent);
        BroadcastRequest.setCallerPackage(broadcastRequest, callerPackage);
        BroadcastRequest.setResolveInfos(broadcastRequest, resInfos);
        BroadcastRequest.setPermissions(broadcastRequest, permission);
        BroadcastRequest.setBinder(broadcastRequest, binder);
        if (extras != null) {
            // The class loader is set before getParcelable so the ChannelOptions under the param
            // key can be unparceled. A missing key leaves broadcastParam null, and delivery then
            // uses default values.
            extras.setClassLoader(context.getClassLoader());
            BroadcastRequest.setBroadcastParam(broadcastRequest, (ChannelOptions) extras.getParcelable("com.morgoo.droidplugin.broadcast.param"));
        }

        message.obj = broadcastRequest;
        handler.sendMessage(message);
        return 0;
    }

    /**
     * A record with the same receiver name (ignoring case) and a binder with an equal hashCode
     * counts as already registered, and no second record is added. binder must be non-null
     * whenever a record of that name with a binder exists. Both paths return whatever
     * ReceiverUtils.registerReceiver gives for the filter with a null receiver.
     */
    public Intent registerReceiver(int pid, String packageName, String processName, IntentFilter filter, IBinder binder, String receiverName, String permission) {

        EngineLogger.info("I1il1ll", "addRegisterReceiver, pid=%d packageName=%s targetProcessName=%s receiverName=%s", pid, packageName, processName, receiverName);

        synchronized (dynamicReceivers) {
            for (ReceiverRecord item : dynamicReceivers) {
                if (item.getReceiverName().equalsIgnoreCase(receiverName) &&
                        item.getReceiverBinder() != null &&
                        binder.hashCode() == item.getReceiverBinder().hashCode()) {
                    return ReceiverUtils.registerReceiver(context, null, filter, 2);
                }
            }
            ReceiverRecord item = new ReceiverRecord();
            item.setPid(pid);
            item.setPackageName(packageName);
            item.setProcessName(processName);
            item.setFilter(filter);
            item.setReceiverName(receiverName);
            item.setReceiverBinder(binder);
            item.setPermission(permission);
            dynamicReceivers.add(item);

            return ReceiverUtils.registerReceiver(context, null, filter, 2);
        }
    }

    /**
     * Runs on the broadcast thread: what 1 carries a BroadcastRequest, what 2 calls the pause
     * hook, and what 3 carries a BroadcastMessage for a single receiver.
     */
    public class BroadcastHandler extends Handler {
        public BroadcastHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {//广播
                    dispatchBroadcast(ReceiverManager.this, msg);
                    break;
                }
                case 2: {//暂停
                    setPaused(ReceiverManager.this, true);
                    break;
                }
                case 3: {//指定广播
                    ReceiverManager.dispatchMessage(ReceiverManager.this, msg);
                    break;
                }
                default: {
                    EngineLogger.info("I1il1ll", " unknown broadcast event");
                    break;
                }
            }
        }
    }

    /**
     * Holds the arguments of one sendBroadcast call; the private constructor limits creation to
     * ReceiverManager, and each static setter returns the value it stored.
     */
    public static class BroadcastRequest {
        private String packageName;
        private IBinder binder;
        private int callingPid;
        private Intent intent;
        private ChannelOptions broadcastParam;
        private List<ResolveInfo> resolveInfos;
        private String callerPackage;
        private String[] permissions;

        private BroadcastRequest() {
        }

        public static String[] getPermissions(BroadcastRequest request) {
            return request.permissions;
        }

        public static int getCallingPid(BroadcastRequest request) {
            return request.callingPid;
        }

        public static Intent getIntent(BroadcastRequest request) {
            return request.intent;
        }

        public static ChannelOptions getBroadcastParam(BroadcastRequest request) {
            return request.broadcastParam;
        }

        public static IBinder getBinder(BroadcastRequest request) {
            return request.binder;
        }

        public static int setCallingPid(BroadcastRequest request, int callingPid) {
            request.callingPid = callingPid;
            return callingPid;
        }

        public static Intent setIntent(BroadcastRequest request, Intent intent) {
            request.intent = intent;
            return intent;
        }

        public static IBinder setBinder(BroadcastRequest request, IBinder binder) {
            request.binder = binder;
            return binder;
        }

        public static ChannelOptions setBroadcastParam(BroadcastRequest request, ChannelOptions broadcastParam) {
            request.broadcastParam = broadcastParam;
            return broadcastParam;
        }

        public static String getPackageName2(BroadcastRequest request) {
            return request.packageName;
        }

        public static String setCallerPackage(BroadcastRequest request, String action) {
            request.callerPackage = action;
            return action;
        }

        public static List setResolveInfos(BroadcastRequest request, List resInfos) {
            request.resolveInfos = resInfos;
            return resInfos;
        }

        public static String[] setPermissions(BroadcastRequest request, String[] permissions) {
            request.permissions = permissions;
            return permissions;
        }

        public static List getResolveInfos(BroadcastRequest request) {
            return request.resolveInfos;
        }

        public static String getCallerPackageOf(BroadcastRequest request) {
            return request.callerPackage;
        }
    }

    /**
     * Pairs one request with one registered receiver for what=3 messages, which processMessage
     * delivers to that receiver alone.
     */
    public static class BroadcastMessage {
        private BroadcastRequest request;
        private ReceiverRecord receiver;

        private BroadcastMessage() {
        }

        public static BroadcastRequest getRequest(BroadcastMessage bmsg) {
            return bmsg.request;
        }

        public static ReceiverRecord getReceiver(BroadcastMessage bmsg) {
            return bmsg.receiver;
        }
    }

    /**
     * Serves both kinds of receiver: dynamic records set the filter, binder, pid and permission,
     * while static records built in handleBroadcastMessage set activityInfo and keep a null filter
     * and pid -1.
     */
    public static class ReceiverRecord {
        private String packageName;
        private String processName;
        private IntentFilter filter;
        private String receiverName;
        private IBinder receiverBinder;
        private ActivityInfo activityInfo;
        private String receiverPermission;
        int pid;

        private ReceiverRecord() {
        }

        public static ActivityInfo extractActivityInfo(ReceiverRecord receiverRecord) {
            return receiverRecord.activityInfo;
        }

        public String getPermission() {
            return receiverPermission;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setReceiverBinder(IBinder receiverBinder) {
            this.receiverBinder = receiverBinder;
        }

        public void setFilter(IntentFilter filter) {
            this.filter = filter;
        }

        public String getProcessName() {
            return processName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        public IBinder getReceiverBinder() {
            return receiverBinder;
        }

        public ActivityInfo getActivityInfo() {
            return activityInfo;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getPid() {
            return pid;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public IntentFilter getFilter() {
            return this.filter;
        }

        public void setPermission(String permission) {
            receiverPermission = permission;
        }

        /**
         * Returns false for records without a binder, so deliverToRegisteredReceiver skips them.
         */
        public boolean isBinderAlive() {
            return receiverBinder != null && receiverBinder.isBinderAlive();
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setActivityInfo(ActivityInfo activityInfo) {
            this.activityInfo = activityInfo;
        }
    }

    private Intent[] systemActionIntents = {
            new Intent("android.net.wifi.STATE_CHANGE"),
            new Intent("android.net.wifi.WIFI_STATE_CHANGED"),
            new Intent("android.net.conn.CONNECTIVITY_CHANGE"),
            new Intent("android.intent.action.BATTERY_CHANGED"),
            new Intent("android.intent.action.BATTERY_LOW"),
            new Intent("android.intent.action.BATTERY_OKAY"),
            new Intent("android.intent.action.ANY_DATA_STATE")};

    /**
     * Entry for what=1 messages: msg.obj must be a BroadcastRequest and msg.arg1 the ordered flag.
     */
    public static void dispatchBroadcast(ReceiverManager receiverManager, Message message) {
        receiverManager.handleBroadcastMessage(message);
    }
}
