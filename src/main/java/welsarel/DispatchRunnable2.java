/*
 * Bundles fifteen unrelated Runnable bodies into one class: type picks the body, and value holds
 * the object it acts on. The bodies cover a task-runner worker loop, menu and view refreshes,
 * delayed callbacks, an expired stack-file sweep, a countdown tick that reposts itself, a
 * loading-panel resize, a billing timeout, a service disconnect and clearing overlays. Several
 * bodies catch and log their own failures, while the task-runner loop rethrows after resubmitting
 * itself to the runner's executor.
 */
package welsarel;

import android.app.Activity;
import android.content.Context;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import com.bytedance.sdk.openadsdk.core.fhx.yz.lb;
import com.google.android.gms.internal.play_billing.zzie;
import com.mbridge.msdk.nativex.view.RollingBCView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Values 0 to 13 have their own cases; any other value clears the overlay registry.
     */
    public final int type;
    public final Object value;

    public DispatchRunnable2(Object obj, int i) {
        type = i;
        value = obj;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Drains the runner one task at a time. The runner lock is held only while
                // polling, so the task body runs without holding it.
                while (true) {
                    TaskRunner taskRunner = (TaskRunner) value;
                    QueuedTask queuedTask;
                    synchronized (taskRunner) {
                        queuedTask = taskRunner.poll();
                    }
                    // An empty poll ends the loop and frees this thread.
                    if (queuedTask == null) {
                        return;
                    }
                    TaskQueue taskQueue = queuedTask.queue;
                    KotlinIntrinsics.checkNotNull(taskQueue);
                    TaskRunner taskRunner2 = (TaskRunner) value;
                    boolean loggable = TaskRunner.LOGGER.isLoggable(Level.FINE);
                    long startNanos;
                    // Timing is measured only when FINE logging is on. Otherwise startNanos stays
                    // -1, and it is read only inside the logging branches.
                    if (loggable) {
                        startNanos = System.nanoTime();
                        AnimatorBase.log(queuedTask, taskQueue, "starting");
                    } else {
                        startNanos = -1L;
                    }
                    try {
                        TaskRunner.runTask(taskRunner2, queuedTask);
                    } catch (Throwable th) {
                        // Hand the loop over to a fresh thread before rethrowing
                        try {
                            ((ThreadPoolExecutor) taskRunner2.backend.executor).execute(this);
                            // Rethrowing lets the failure reach this thread's handler, while the
                            // resubmitted runnable keeps draining the queue.
                            throw th;
                        } finally {
                            // The failure line is logged in finally, so it appears even if execute
                            // itself throws.
                            if (loggable) {
                                AnimatorBase.log(queuedTask, taskQueue, KotlinIntrinsics.withPrefix(AnimatorBase.formatNanos(System.nanoTime() - startNanos), "failed a run in "));
                            }
                        }
                    }
                    if (loggable) {
                        AnimatorBase.log(queuedTask, taskQueue, KotlinIntrinsics.withPrefix(AnimatorBase.formatNanos(System.nanoTime() - startNanos), "finished run in "));
                    }
                }
            case 1:
                ((Toolbar) this.value).u();
                return;
            case 2:
                OpenClosePopupMenu openClosePopupMenu = (OpenClosePopupMenu) this.value;
                Window.Callback callback = openClosePopupMenu.callback;
                Menu menu = openClosePopupMenu.getMenu();
                // Only a DialogState menu supports locking; any other menu is rebuilt without a
                // lock.
                DialogState dialogState = menu instanceof DialogState ? (DialogState) menu : null;
                if (dialogState != null) {
                    dialogState.lock();
                }
                try {
                    menu.clear();
                    // The menu is kept only when the callback both creates and prepares panel 0.
                    // If either returns false, the menu is cleared again so no half-built items
                    // remain.
                    if (callback.onCreatePanelMenu(0, menu) && callback.onPreparePanel(0, null, menu)) {
                        return;
                    }
                    menu.clear();
                    return;
                } finally {
                    // Unlocking in finally releases the lock even when a callback throws.
                    if (dialogState != null) {
                        dialogState.unlock();
                    }
                }
            case 3:
                ((SwipeBehaviorState) this.value).setState(0);
                return;
            case 4:
                RollingBCView rollingBCView = (RollingBCView) this.value;
                rollingBCView.setScrollState(0);
                rollingBCView.populate();
                return;
            case 5:
                View view = (View) this.value;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            case 6:
                try {
                    // Blocks whatever thread runs this body for one second before the callback. An
                    // interrupt or any callback exception is swallowed, so the callback is skipped
                    // or cut short.
                    Thread.sleep(1000L);
                    ((DelayedCallback) this.value).callback.execute();
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 7:
                try {
                    com.qihoo.sdk.report.d.f.a(((com.qihoo.sdk.report.d.a_2) this.value).d);
                    return;
                } catch (Throwable th2) {
                    com.qihoo.sdk.report.common.e_2.b("TargetWatchersMonitor", "run", th2);
                    return;
                }
            case 8:
                try {
                    com.qihoo.sdk.report.d.f.a(((com.qihoo.sdk.report.d.c_2) this.value).a.b);
                    return;
                } catch (Throwable th3) {
                    com.qihoo.sdk.report.common.e_2.b("TargetWatchersMonitor", "onReceive", th3);
                    return;
                }
            case 9:
                SolarInitParams solarInitParams = (SolarInitParams) this.value;
                try {
                    // deviceId holds the stack directory path here. When it is empty, the fallback
                    // is a tktp_anr folder in the app cache dir; with no context, the path stays
                    // empty.
                    String str = (String) solarInitParams.deviceId;
                    if (TextUtils.isEmpty(str)) {
                        Context context = (Context) solarInitParams.appContext;
                        File file = context != null ? new File(context.getCacheDir(), "tktp_anr") : null;
                        if (file != null) {
                            str = file.getAbsolutePath();
                        }
                    }
                    // 604800000 ms is 7 days, the age at which a stack file is deleted.
                    Lazies.logInfo("x", "handleStackFiles() >>> stackCacheDir: %s, stackValidTime: %s", str, 604800000L);
                    List list = new ArrayList();
                    if (!TextUtils.isEmpty(str)) {
                        File file2 = new File(str);
                        if (file2.isDirectory()) {
                            File[] listFiles = file2.listFiles();
                            // A missing, non-directory or empty path leaves the list empty, so the
                            // loop below does nothing.
                            if (listFiles != null && listFiles.length > 0) {
                                list = new ArrayList(Arrays.asList(listFiles));
                            }
                        }
                    }
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        File file3 = (File) it.next();
                        // Each name must start with a millisecond timestamp before its first dot.
                        // A non-numeric prefix throws, and the outer catch then logs it and
                        // abandons the rest of the sweep.
                        String str2 = file3.getName().split("\\.")[0];
                        long parseLong = Long.parseLong(str2);
                        // Example: a file stamped 8 days earlier gives a difference of 691200000,
                        // at least 604800000, so it is deleted. One stamped 6 days earlier gives
                        // 518400000 and is kept.
                        boolean z8 = System.currentTimeMillis() - parseLong >= 604800000;
                        Lazies.logInfo("x", "handleStackFiles() >>> file name: %s, isExpired: %s, currentTimeStamp: %s", str2, Boolean.valueOf(z8), Long.valueOf(System.currentTimeMillis()));
                        if (z8) {
                            file3.delete();
                        }
                    }
                    return;
                } catch (Throwable th4) {
                    Lazies.logError("x", "handleStackFiles() >>> ", th4);
                    return;
                }
            case 10:
                lb countTask = (lb) this.value;
                // With no target, the body returns without reposting, so the repeat stops.
                if (CountdownHelper.getTarget(countTask) == null) {
                    return;
                }
                long interval = countTask.gof();
                // The tick logic runs only for a positive interval, when ajl() holds and the last
                // tick is not Long.MIN_VALUE.
                if (interval > 0 && countTask.ajl() && CountdownHelper.getLastTick(countTask) != Long.MIN_VALUE) {
                    try {
                        // When the last tick equals the interval, the stored value grows by one
                        // delay. If not waiting and elapsed is at least 400, range 701 to 800 and
                        // the flag are set first. Example: elapsed 400 and delay 100 set the range
                        // and store 500.
                        if (CountdownHelper.getLastTick(countTask) == interval) {
                            if (!CountdownHelper.isWaiting(countTask) && CountdownHelper.getElapsed(countTask) >= 400) {
                                CountdownHelper.setRange(countTask, 701, 800);
                                CountdownHelper.setFlag(countTask, true);
                            }
                            CountdownHelper.setValue(countTask, CountdownHelper.getElapsed(countTask) + CountdownHelper.getDelay(countTask));
                        } else {
                            // A differing interval ends any waiting period: the last tick becomes
                            // offset plus elapsed, range 702 to 800 is set and the helper is
                            // reset. Then value and flag are cleared.
                            if (CountdownHelper.isWaiting(countTask)) {
                                CountdownHelper.setLastTick(countTask, CountdownHelper.getOffset(countTask) + CountdownHelper.getElapsed(countTask));
                                CountdownHelper.setRange(countTask, 702, 800);
                                CountdownHelper.getOffset(countTask);
                                CountdownHelper.reset(countTask);
                            }
                            CountdownHelper.setValue(countTask, 0L);
                            CountdownHelper.setFlag(countTask, false);
                        }
                    } catch (Throwable th5) {
                        // Failures in this block are swallowed, so the reschedule below still
                        // happens.
                        th5.getMessage();
                    }
                }
                // With a positive qhl(), the values are refreshed only when the interval differs
                // from the last tick. The start is moved to the current interval in either case.
                if (countTask.qhl() > 0) {
                    if (CountdownHelper.getLastTick(countTask) != interval) {
                        CountdownHelper.setValues(countTask, interval, countTask.qhl());
                    }
                    CountdownHelper.setStart(countTask, interval);
                }
                // When ro() holds, the task makes one last setValues call and stops rescheduling.
                // Otherwise it reposts itself after the helper's delay, and a missing handler also
                // ends the repeat.
                if (countTask.ro()) {
                    CountdownHelper.setValues(countTask, countTask.qhl(), countTask.qhl());
                    return;
                } else {
                    if (CountdownHelper.getHandler(countTask) != null) {
                        CountdownHelper.getHandler(countTask).postDelayed(this, CountdownHelper.getDelay(countTask));
                        return;
                    }
                    return;
                }
            case 11:
                ItemModel itemModel = (ItemModel) this.value;
                Activity activity = (Activity) itemModel.context;
                View view2 = (View) itemModel.data;
                // Nothing happens while no view is attached to the model. In picture-in-picture
                // mode, the panel is hidden instead of resized.
                if (view2 != null) {
                    if (activity.isInPictureInPictureMode()) {
                        itemModel.hide();
                        return;
                    }
                    try {
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view2.getLayoutParams();
                        if (layoutParams != null) {
                            // Height is the panel dimension capped at 60 percent of screen height.
                            // For a 2000 px screen the cap is 1200, so a 1400 px dimension yields
                            // 1200.
                            layoutParams.height = Math.min(activity.getResources().getDimensionPixelSize(R.dimen.hsdp_loading_panel_height), (int) (Utility.getScreenHeight(activity) * 0.6f));
                            // Screens wider than 640 dp get a 640 dp panel; narrower ones use -1,
                            // MATCH_PARENT, to fill the width.
                            if (activity.getResources().getConfiguration().screenWidthDp > 640) {
                                layoutParams.width = Utility.dpToPx(activity, 640);
                            } else {
                                layoutParams.width = -1;
                            }
                            ((WindowManager) itemModel.code).updateViewLayout(view2, layoutParams);
                            Log.i("HsdpLoadingPanel", "updateLoadingView: updated window size.");
                            return;
                        }
                        return;
                    } catch (RuntimeException e9) {
                        // A RuntimeException from reading or updating the layout is logged rather
                        // than thrown.
                        Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", e9);
                        return;
                    }
                }
                return;
            case 12:
                TimeoutTask timeoutTask = (TimeoutTask) this.value;
                ChannelHandle channelHandle = timeoutTask.channel;
                // Resets the channel state to 0, reports EXECUTE_ASYNC_TIMEOUT for this request,
                // and completes the task with the same DEFAULT_ITEM that was dispatched.
                channelHandle.setCurrentState(0);
                zzie zzieVar = zzie.EXECUTE_ASYNC_TIMEOUT;
                SettingItemData settingItemData = DefaultSettings.DEFAULT_ITEM;
                channelHandle.dispatch(timeoutTask.requestId, zzieVar, settingItemData);
                timeoutTask.complete(settingItemData);
                return;
            case 13:
                ConnectionManager connectionManager = (ConnectionManager) ((Holder) this.value).value;
                // The death link is removed and disconnection reported only while a binder is
                // held. Nulling binder makes a repeated call skip this block.
                if (connectionManager.binder != null) {
                    if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                        Log.i("ServiceConnMgrImpl", "unlinkToDeath");
                    }
                    IInterface iInterface = (IInterface) connectionManager.binder;
                    iInterface.asBinder().unlinkToDeath(connectionManager.deathRecipient, 0);
                    connectionManager.binder = null;
                    Log.i("ServiceConnMgrImpl", "notifyOnDisconnected in onServiceDisconnected()");
                    connectionManager.notifyOnDisconnected();
                }
                // connected is cleared even when no binder was held.
                connectionManager.connected = false;
                return;
            default:
                OverlayRegistry overlayRegistry = (OverlayRegistry) this.value;
                Iterator it2 = overlayRegistry.overlays.values().iterator();
                // Removing through the iterator empties the map without a
                // ConcurrentModificationException; each overlay is dismissed with argument 4
                // before its removal.
                while (it2.hasNext()) {
                    ((Overlay) it2.next()).dismiss(4);
                    it2.remove();
                }
                Log.d("HsdpClientImpl", "HSDP overlays: empty");
                return;
        }
    }
}
