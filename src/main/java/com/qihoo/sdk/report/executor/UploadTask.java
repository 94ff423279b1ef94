/*
 * Builds a JSON report for one TargetWatcher and POSTs it to ReportConfig.monitorUploadUrl. Timing
 * fields and both stack traces come from the watcher, app and device fields come from
 * WatcherHandlerManager's context and DataCodec, and the current threshold is added as maxTime.
 * Every failure, including a reply other than 200, ends in a logged error rather than an exception
 * out of run().
 */
package com.qihoo.sdk.report.executor;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.ReportConfig;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class UploadTask implements Runnable {
    public final TargetWatcher target;

    public UploadTask(TargetWatcher target) {
        this.target = target;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonData = new JSONObject();
            // enqueueTime and startTime are elapsedRealtime milliseconds since boot, and tickTime
            // is the gap measured at the last tick; for example, a start at 100000 and a tick at
            // 131000 give 31000.
            jsonData.put("enqueueTime", target.enqueueTime);
            jsonData.put("tickTime", target.tickDuration);
            jsonData.put("startTime", target.startTime);
            jsonData.put("info", target.key().toString());
            StackTraceElement[] callerStack = target.callerStack;
            // Each frame becomes one line ending in a newline; a null or empty stack leaves the
            // key out of the JSON entirely.
            if (callerStack != null && callerStack.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (StackTraceElement element : callerStack) {
                    builder.append(element.toString());
                    builder.append("\n");
                }
                jsonData.put("callerStack", builder.toString());
            }
            StackTraceElement[] tickStack = target.tickStack;
            if (tickStack != null && tickStack.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (StackTraceElement element : tickStack) {
                    builder.append(element.toString());
                    builder.append("\n");
                }
                jsonData.put("tickStack", builder.toString());
            }
            jsonData.put("packageName", WatcherHandlerManager.getContext().getPackageName());
            jsonData.put("channel", QHStatAgent.getChannel(WatcherHandlerManager.getContext()));
            jsonData.put("appkey", DataCodec.getAppKey());
            jsonData.put("androidId", DataCodec.getAndroidId());
            jsonData.put("ldid", DataCodec.getLdid());
            jsonData.put("isDebug", QHConfig.isDebugMode(WatcherHandlerManager.getContext()));
            jsonData.put("maxTime", WatcherHandlerManager.getThresholdMillis());
            DataCodec.logDebug("WatcherHandlerImpl", "jsonData: " + jsonData);
            // The body is form-style: a constant p field plus content, which holds the whole JSON
            // passed through DataCodec.encodeToString.
            String data = "p=msdk" + "&content=" + DataCodec.encodeToString(jsonData.toString());
            HttpURLConnection connection = null;
            try {
                connection = DataCodec.openConnection(ReportConfig.monitorUploadUrl, "POST", data, "UTF-8");
                int code = connection.getResponseCode();
                // A status other than 200 is turned into an exception so it takes the same logging
                // path as a network failure.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new Exception("upload failed");
                }
            } catch (Throwable e) {
                DataCodec.logError("WatcherHandlerImpl", "readFromPath", e);
                throw new Exception(e);
            } finally {
                // The response stream goes to DataCodec.readStream before disconnect, and the
                // nested finally still disconnects if that read throws.
                if (connection != null) {
                    try {
                        DataCodec.readStream(connection.getInputStream());
                    } finally {
                        connection.disconnect();
                    }
                }
            }
        } catch (Throwable e) {
            DataCodec.logError("WatcherHandlerImpl", "process", e);
        }
    }

}
