/*
 * Records one custom analytics event. reportEvent checks the permission flag and the sampling
 * plan, builds and stores the event with a timestamp taken at call time, and for level L9 or debug
 * upload switches the upload level to L9 and flushes at once. getExecutor lazily creates one
 * shared single-thread executor, wrapped after ExecutorWrapper.init. Failures inside reportEvent
 * never reach the caller; they are logged and, when an error-report flag is set, sent on as an
 * error event.
 */
package com.qihoo.sdk.report.event;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;

import com.qihoo.sdk.report.AbTestTag;
import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.ActivityTracker;
import com.qihoo.sdk.report.common.CommonUtils;
import com.qihoo.sdk.report.common.ConfigHelper;
import com.qihoo.sdk.report.common.EventBuilder;
import com.qihoo.sdk.report.common.UploadPrefs;
import com.qihoo.sdk.report.executor.ExecutorWrapper;
import com.qihoo.sdk.report.store.EventStorage;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventReporter {

    /**
     * Volatile so the double-checked read in getExecutor sees a fully built executor.
     */
    private static volatile ExecutorService executor;
    /**
     * Public per-thread Bundle slot; each thread sees only its own value.
     */
    public static ThreadLocal<Bundle> threadBundle = new ThreadLocal<Bundle>();

    public static ExecutorService getExecutor(Context context) {
        // The outer check skips the lock once the executor exists. The inner check stops two
        // racing threads from each creating one, which also keeps ExecutorWrapper.init to a single
        // call.
        if(executor == null) {
            synchronized (EventReporter.class) {
                if (executor == null) {
                    ExecutorWrapper.init(context);
                    executor = ExecutorWrapper.wrap(Executors.newSingleThreadExecutor());
                }
            }
        }

        return executor;
    }

    public static void reportEvent(Context context, String eventID, String eventLabel, Map<String, Object> HashMap, int value,
                                   QHStatAgent.DataUploadLevel dataUploadLevel, QHStatAgent.SamplingPlan samplingPlan, String sampledNumber,
                                   AbTestTag abTestTag) {
        CommonUtils.log("Event", "onEvent:" + eventID + ",DataUploadLevel:" + dataUploadLevel.name());
        QHStatAgent.init(context);
        Context applicationContext = ConfigHelper.getAppContext(context);
        boolean isService = false;

        boolean isActivity = context instanceof Activity;

        if (!isActivity && context instanceof Service) {
            isService = true;
        }

        // A stack is captured only when the context is neither an Activity nor a Service; it is
        // used later to tell whether the call came through QHStatAgent.onEvent.
        StackTraceElement[] stackTraceElements = null;
        if (!isActivity && !isService) {
            stackTraceElements = Thread.currentThread().getStackTrace();
        }

        // Captured before the checks, so the stored event time is the moment of the call.
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            CommonUtils.applySamplingPlan(context, samplingPlan.name());
            // Event ids starting with "$" skip the permission check. Any other id is dropped with
            // a log when permission 16 is off.
            if (!ConfigHelper.getPermissionConfig(applicationContext).isEnabled(16) && !eventID.startsWith("$")) {
                CommonUtils.logWithThrowable("Event", "Qdas SDK  没有开通'自定义事件'权限，如需开通，请联系数据中心", null);
                return;
            }
            boolean isUploadAtThisTime = ConfigHelper.isSampled(applicationContext, samplingPlan.name());
            // Events left out by the sampling plan are dropped before anything is stored.
            if (!isUploadAtThisTime) {
                CommonUtils.logWithThrowable("Event", "Qdas SDK  '自定义事件'设置了'采样'，如有问题，请联系数据中心", null);
                return;
            }

            CommonUtils.log("Event", "SamplingPlan:" + samplingPlan.name() + ",shouldReport:" + isUploadAtThisTime);

            boolean shouldReportActInfo;
            // Services always report activity info. Other contexts rely on the captured stack; for
            // an Activity none was captured, so null is passed.
            if (isService) {
                shouldReportActInfo = true;
            } else {
                shouldReportActInfo = CommonUtils.isInvokedFrom(stackTraceElements, QHStatAgent.class.getName(), "onEvent");
            }

            ActivityTracker.setReportActivityInfo(applicationContext, shouldReportActInfo);

            // The event is always stored at level L5, whatever dataUploadLevel was passed; that
            // argument only decides the immediate flush below.
            EventStorage.addEvent(applicationContext,
                    EventBuilder.build(applicationContext, eventID, eventLabel, HashMap, value, sampledNumber, abTestTag, currentTimeMillis),
                    true, QHStatAgent.DataUploadLevel.L5);
            if (dataUploadLevel == QHStatAgent.DataUploadLevel.L9 || (QHConfig.isDebugMode(applicationContext) && CommonUtils.isDebugUploadEnabled(applicationContext))) {
                UploadPrefs.setUploadLevel(applicationContext, "L9");
                CommonUtils.flushEvents(applicationContext, true);
            }
        } catch (Throwable throwable) {
            // The nested try keeps a failure while reporting the error from escaping reportEvent.
            // The stack trace is sent as an event tagged "dcsdk" only when flag 2 is set.
            try {
                if (CommonUtils.hasFlag(ConfigHelper.getErrorReportFlags(), 2)) {
                    String errorMsg = CommonUtils.getStackTraceString(throwable);
                    QHStatAgent.onError(applicationContext, errorMsg, "dcsdk");
                }

                CommonUtils.logError("Event", "", throwable);
            } catch (Throwable th) {
            }
        }
    }
}
