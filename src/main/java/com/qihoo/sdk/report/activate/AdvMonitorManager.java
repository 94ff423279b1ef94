/*
 * A process-wide singleton that queues activation and event-report work onto one lazily built
 * serial executor. triggerActivate checks that the manager has a context and that advert
 * activation is enabled in QHConfig, then submits an ActivateRunnable. submitEvent hands an event
 * id and its data to an EventReportRunnable on the same executor. Both jobs share that executor,
 * so they run one at a time in submission order. The static accessors expose the manual task, tag
 * and task list to other classes in the package.
 */
package com.qihoo.sdk.report.activate;

import android.content.Context;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.activate.task.ActivateTask;
import com.qihoo.sdk.report.activate.task.ManualTask;
import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.executor.WatcherHandlerManager;

import welsarel.ActivateRunnable;
import welsarel.EventReportRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The type Adv monitor manager.
 */
public class AdvMonitorManager {
    /**
     * The Tag.
     */
    public String tag = "AdvMonitorManager";
    /**
     * Created once under the instance lock in getExecutor; volatile so a thread reading it after
     * creation sees the finished wrapper.
     */
    private volatile ExecutorService executor = null;
    /**
     * The Tasks.
     */
    public final List<ActivateTask> tasks = new ArrayList<ActivateTask>();
    /**
     * The Context.
     */
    public Context context;
    /**
     * The Manual task.
     */
    public ManualTask manualTask;

    private AdvMonitorManager() {
    }

    /**
     * Gets the manual task of the given manager.
     */
    public static ManualTask getManualTask(AdvMonitorManager manager) {
        return manager.manualTask;
    }

    /**
     * Gets the log tag of the given manager.
     */
    public static String getTag(AdvMonitorManager manager) {
        return manager.tag;
    }

    /**
     * Gets the registered tasks of the given manager.
     */
    public static List<ActivateTask> getTasks(AdvMonitorManager manager) {
        return manager.tasks;
    }

    public final ExecutorService getExecutor(Context context) {
        synchronized (this) {
            if (executor == null) {
                // Core size 0, at most one thread and an unbounded queue: all queued tasks run one
                // after another on a single worker, which exits as soon as it is idle because
                // keep-alive is 0 ms.
                ThreadPoolExecutor old = new ThreadPoolExecutor(0,
                        1, 0, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>());
                // Called only for its side effect before the pool is wrapped; the returned
                // instance is not kept.
                WatcherHandlerManager.getInstance(context);
                executor = WatcherHandlerManager.wrapExecutor(old);
            }
        }

        return executor;
    }

    /**
     * Does not check context or the enable flag as triggerActivate does; the report is queued in
     * whatever state the manager is in.
     */
    public final void submitEvent(final Context context, final String id, final Map<String, Object> data) {
        Runnable task = new EventReportRunnable(this, context, id, data);
        getExecutor(context).execute(task);
    }


    /**
     * Trigger activate.
     */
    public final void triggerActivate() {
        // The public context field must be set before activation can run; until then each call
        // only logs and returns.
        if (context == null) {
            DataCodec.log(tag, "AdvMonitorManager is not init");
            return;
        }

        if (!QHConfig.isAdverActiveEnable()) {
            DataCodec.log(tag, "now is disable advert active");
            return;
        }

        // Runs on the shared serial executor, so it waits behind any events or activations already
        // queued.
        getExecutor(context).submit(new ActivateRunnable(this, 0));
    }

    /**
     * Volatile is required for the double-checked locking in getInstance: without it, another
     * thread could see a reference to an object that is not yet fully built.
     */
    private volatile static AdvMonitorManager instance;

    public static AdvMonitorManager getInstance() {
        if (instance == null) {
            synchronized (AdvMonitorManager.class) {
                if (instance == null) {
                    instance = new AdvMonitorManager();
                }
            }
        }
        return instance;
    }


}
