/*
 * Runs one of fifteen unrelated jobs picked by an integer action code, with two untyped argument
 * slots that each case casts to the types it expects. The jobs cover HTTP calls, native ANR
 * monitor start-up, render messages, billing timeouts, future cancellation, token refresh, hiding
 * a loading view and session calls on a bound service. Actions 13 and 14 share the
 * ServiceConnectionManager's service, binding flag and pendingTasks list. Action 13 queues work
 * and starts a bind. Action 14 (onServiceConnected) publishes the service and drains that queue,
 * so queued tasks run only after the connection callback.
 */
package welsarel;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run(): values 0 through 14 each have their own case, and any other
     * value falls to the default, which ends a session on the bound service.
     */
    public final int action;
    /**
     * Untyped slot whose expected type depends on action; a mismatched pair fails with
     * ClassCastException only when run() executes, not at construction.
     */
    public final Object firstArg;
    public final Object secondArg;

    public ActionRunnable(int i, Object obj, Object obj2) {
        this.action = i;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    /**
     * The boolean is ignored and only selects this overload, which stores the arguments in reverse
     * order: obj into secondArg and obj2 into firstArg.
     */
    public ActionRunnable(int i, Object obj, Object obj2, boolean z) {
        this.action = i;
        this.secondArg = obj;
        this.firstArg = obj2;
    }

    /**
     * Builds the token-refresh job (action 10); checkNotEmpty rejects a null or empty app name
     * here rather than when the job runs.
     */
    public ActionRunnable(TokenRefresher tokenRefresher, String str) {
        this.action = 10;
        this.firstArg = tokenRefresher;
        this.secondArg = Preconditions.checkNotEmpty(str);
    }

    /**
     * Runs as action 14: firstArg is the IBinder and secondArg the BoundServiceConnection whose
     * owner is the manager. It publishes the service, links to its death, clears the binding flag
     * and drains the tasks that action 13 queued.
     */
    private final void onServiceConnected() {
        BoundServiceConnection boundConnection = (BoundServiceConnection) this.secondArg;
        ServiceConnectionManager manager = (ServiceConnectionManager) boundConnection.owner;
        manager.service = (IInterface) manager.binderAdapter.zza((IBinder) this.firstArg);
        Log.i("ServiceConnMgrImpl", "notifyOnConnected");
        // Listeners are only logged here; nothing is called on them beyond getClass.
        for (HsdpClient client : (CopyOnWriteArrayList<HsdpClient>) manager.listeners) {
            client.getClass();
            Log.i("HsdpClientImpl", "HSDP bound service connected");
        }
        if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
            Log.i("ServiceConnMgrImpl", "linkToDeath");
        }
        int index = 0;
        try {
            IInterface iInterface = manager.service;
            // A null service raises NullPointerException, which the RemoteException handler does
            // not catch, so the binding flag and queued tasks below are then left as they were.
            if (iInterface == null) {
                throw null;
            }
            iInterface.asBinder().linkToDeath(manager.deathRecipient, 0);
        } catch (RemoteException e) {
            Log.e("ServiceConnMgrImpl", "linkToDeath failed", e);
        }
        ServiceConnectionManager owner = (ServiceConnectionManager) boundConnection.owner;
        // binding is cleared before draining, so a queued task that submits another action 13 sees
        // the service set and runs at once instead of queueing again.
        owner.binding = false;
        synchronized (owner.pendingTasks) {
            ArrayList tasks = owner.pendingTasks;
            // The size is read once; tasks run in insertion order while the lock is held, and the
            // list is emptied only after all of them return.
            int size = tasks.size();
            // run every task queued while the binding was in progress
            while (index < size) {
                Object task = tasks.get(index);
                index++;
                ((Runnable) task).run();
            }
            owner.pendingTasks.clear();
        }
    }

    @Override
    public final void run() {
        switch (action) {
            // The finally block reports completion to the tracker whether the wrapped runnable
            // returns or throws; an exception still propagates to the caller.
            case 0:
                TaskTracker tracker = (TaskTracker) this.firstArg;
                try {
                    ((Runnable) this.secondArg).run();
                    return;
                } finally {
                    tracker.onFinished();
                }
            case 1:
                ResponseCallback b = (ResponseCallback) this.secondArg;
                HttpCall c2 = (HttpCall) this.firstArg;
                HttpResponse c3;
                // Every exception is reported and turned into a failure response carrying the
                // fixed codes -3 and 8, so the callback is invoked exactly once on each path.
                try {
                    c3 = c2.execute();
                } catch (SocketTimeoutException e) {
                    ErrorReporter.INSTANCE.reporter().reportIoError(e);
                    b.onFailure(new HttpResponse(null, e.getMessage(), -3, 8));
                    return;
                } catch (IOException e2) {
                    ErrorReporter.INSTANCE.reporter().reportIoError(e2);
                    // A SilentIOException yields a failure with a null message instead of the
                    // exception text.
                    if (e2 instanceof SilentIOException) {
                        b.onFailure(new HttpResponse((Object) null, (String) null, -3, 8));
                        return;
                    } else {
                        b.onFailure(new HttpResponse(null, e2.getMessage(), -3, 8));
                        return;
                    }
                } catch (Throwable th) {
                    ErrorReporter.INSTANCE.reporter().reportError(th);
                    b.onFailure(new HttpResponse(null, th.getMessage(), -3, 8));
                    return;
                }
                int i = c3.code;
                // Only codes 200 through 299 count as success; for example 204 goes to onSuccess,
                // while 304 or 404 reaches onFailure as the original response.
                if (i < 200 || i >= 300) {
                    b.onFailure(c3);
                    return;
                } else {
                    b.onSuccess(c3);
                    return;
                }
            case 2:
                try {
                    // Under the lock the library is loaded until one load succeeds; after that,
                    // later runs skip the load and only call start.
                    synchronized (AnrMonitor.LOCK) {
                        if (!((AnrMonitor) this.firstArg).libraryLoaded) {
                            System.loadLibrary("verbanr");
                            ((AnrMonitor) this.firstArg).libraryLoaded = true;
                        }
                        AnrMonitor.start((AnrMonitor) this.firstArg, (SolarInitParams) this.secondArg);
                    }
                } catch (Throwable th3) {
                    Lazies.logError("x", "startVerb() >>> init verb anr failed. ", th3);
                    ((AnrMonitor) this.firstArg).enabled = false;
                    String n = FormatUtil.describe(th3, new StringBuilder().append(th3).append(":"));
                    if (BuildConfig.debug) {
                        Log.e("AnrHandler", "VerbAnr failed: code=0, msg=" + n);
                    }
                }
                return;
            case 3:
                // Cases 3 to 5 start the render controller, then post the second argument to its
                // handler with a case-specific message code; when no handler exists the object is
                // dropped silently.
                RenderController renderController = (RenderController) this.firstArg;
                RenderController.ensureStarted(renderController);
                if (RenderController.getHandler(renderController) != null) {
                    RenderController.getHandler(renderController).obtainMessage(111, (SurfaceTexture) this.secondArg).sendToTarget();
                    return;
                }
                return;
            case 4:
                RenderController renderController2 = (RenderController) this.firstArg;
                RenderController.ensureStarted(renderController2);
                if (RenderController.getHandler(renderController2) != null) {
                    RenderController.getHandler(renderController2).obtainMessage(110, (SurfaceHolder) this.secondArg).sendToTarget();
                    return;
                }
                return;
            case 5:
                RenderController renderController3 = (RenderController) this.firstArg;
                RenderController.ensureStarted(renderController3);
                if (RenderController.getHandler(renderController3) != null) {
                    RenderController.getHandler(renderController3).obtainMessage(107, (ListenerEvent) this.secondArg).sendToTarget();
                    return;
                }
                return;
            case 6:
                // Cases 6, 9 and 11 handle billing timeouts: each logs the timeout with its own
                // first code and hands the SERVICE_TIMEOUT result to its own callback.
                BillingConnection billing = (BillingConnection) this.secondArg;
                BillingResultCallback resultCallback = (BillingResultCallback) this.firstArg;
                SettingItemData timeoutResult = BillingResults.SERVICE_TIMEOUT;
                billing.logFailure(3, zzie.EXECUTE_ASYNC_TIMEOUT, timeoutResult);
                resultCallback.onResult(timeoutResult);
                return;
            case 7:
                BillingConnection billing2 = (BillingConnection) this.secondArg;
                SettingItemData settingItemData = (SettingItemData) this.firstArg;
                // Without a listener on the broadcast manager the purchase update is only logged
                // and is not delivered anywhere.
                if (((PurchaseUpdateListener) billing2.broadcastManager.listener) != null) {
                    ((PurchaseUpdateListener) billing2.broadcastManager.listener).onUpdate(settingItemData, null);
                    return;
                } else {
                    zzc.zzn("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            case 8:
                Future future = (Future) this.firstArg;
                // Acts as a watchdog: a future that already finished or was cancelled is left
                // alone; otherwise it is cancelled with interruption, and the fallback runnable,
                // if not null, runs on this thread.
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                Runnable runnable = (Runnable) this.secondArg;
                future.cancel(true);
                zzc.zzn("BillingClient", "Async task is taking too long, cancel it!");
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 9:
                BillingConnection billing3 = (BillingConnection) this.secondArg;
                AttributionController attributionController = (AttributionController) this.firstArg;
                SettingItemData timeoutResult2 = BillingResults.SERVICE_TIMEOUT;
                billing3.logFailure(7, zzie.EXECUTE_ASYNC_TIMEOUT, timeoutResult2);
                TaggedValues values = new TaggedValues(15, zzbt.zzk(), zzbt.zzk());
                attributionController.getClass();
                AttributionController.deliverResult(timeoutResult2, values);
                return;
            case 10:
                // secondArg holds the app name checked at construction; nothing happens when the
                // instance has no user, and the refresh task only gets a failure listener.
                FirebaseAuth instance = FirebaseAuth.getInstance(AppRegistry.getApp((String) this.secondArg));
                FirebaseUser user = instance.f;
                if (user != null) {
                    Task task = instance.c(user, true);
                    TokenRefresher.logger.v("Token refreshing started");
                    task.addOnFailureListener(new AppArchiveCallbackAdapter(this, 26));
                    return;
                }
                return;
            case 11:
                BillingConnection billing4 = (BillingConnection) this.secondArg;
                QueryCallback queryCallback = (QueryCallback) this.firstArg;
                SettingItemData timeoutResult3 = BillingResults.SERVICE_TIMEOUT;
                billing4.logFailure(9, zzie.EXECUTE_ASYNC_TIMEOUT, timeoutResult3);
                queryCallback.onQueryResult(timeoutResult3, zzbt.zzk());
                return;
            case 12:
                ItemModel itemModel = (ItemModel) this.secondArg;
                View view = (View) this.firstArg;
                Log.i("HsdpLoadingPanel", "hideLoading");
                try {
                    // Removal is tried only while the view is still attached; a RuntimeException
                    // from the window manager is logged, and loadingView is cleared on every path.
                    if (view.getParent() != null) {
                        ((WindowManager) itemModel.windowManager).removeView(view);
                    }
                } catch (RuntimeException e2) {
                    Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e2);
                }
                itemModel.loadingView = null;
                return;
            case 13:
                // Three states: connected and not binding runs the task now; binding in progress
                // queues it for onServiceConnected; neither queues it and starts a bind.
                ServiceConnectionManager connectionManager = (ServiceConnectionManager) this.firstArg;
                Runnable runnable2 = (Runnable) this.secondArg;
                if (connectionManager.service != null || connectionManager.binding) {
                    if (connectionManager.binding) {
                        if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                            Log.i("ServiceConnMgrImpl", "Waiting to bind to the service.");
                        }
                        synchronized (connectionManager.pendingTasks) {
                            connectionManager.pendingTasks.add(runnable2);
                        }
                        return;
                    }
                    runnable2.run();
                    return;
                }
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "Initiate binding to the service.");
                }
                // The task is queued before bindService so it is already in the list when the
                // connection callback drains it.
                synchronized (((ServiceConnectionManager) this.firstArg).pendingTasks) {
                    ((ServiceConnectionManager) this.firstArg).pendingTasks.add(runnable2);
                }
                ServiceConnectionManager connectionManager2 = (ServiceConnectionManager) this.firstArg;
                // A fresh connection object is made per bind attempt, and binding is set before
                // the call so submissions arriving meanwhile queue instead of starting another
                // bind.
                connectionManager2.connection = new BoundServiceConnection(connectionManager2, 2);
                connectionManager2.binding = true;
                if (((ServiceConnectionManager) this.firstArg).context.bindService(((ServiceConnectionManager) this.firstArg).serviceIntent, ((ServiceConnectionManager) this.firstArg).connection, 65)) {
                    return;
                }
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "Failed to bind to the service.");
                }
                ((ServiceConnectionManager) this.firstArg).binding = false;
                synchronized (((ServiceConnectionManager) this.firstArg).pendingTasks) {
                    ((ServiceConnectionManager) this.firstArg).pendingTasks.clear();
                }
                return;
            case 14:
                onServiceConnected();
                return;
            default:
                // Ends the session on the bound service by writing the bundle and session callback
                // into a parcel and sending it with code 4; with no connected service it does
                // nothing.
                HsdpClient hsdpClient = (HsdpClient) this.secondArg;
                Bundle bundle = (Bundle) this.firstArg;
                hsdpClient.getClass();
                try {
                    HsdpService hsdpService = (HsdpService) hsdpClient.connectionManager.service;
                    if (hsdpService != null) {
                        SessionCallback sessionCallback = hsdpClient.sessionCallback;
                        zza serviceProxy = (HsdpServiceProxy) hsdpService;
                        Parcel parcel = serviceProxy.zza();
                        com.google.android.gms.internal.playcore_hsdp.zzc.zzc(parcel, bundle);
                        com.google.android.gms.internal.playcore_hsdp.zzc.zzd(parcel, sessionCallback);
                        serviceProxy.zzb(4, parcel);
                        return;
                    }
                    return;
                } catch (DeadObjectException e3) {
                    Log.e("HsdpClientImpl", "hsdpService is dead", e3);
                    return;
                } catch (RemoteException e4) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.endSession", e4);
                    return;
                }
        }
    }
}
