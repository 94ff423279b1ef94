package welsarel;

import android.content.Context;

import com.qihoo.sdk.report.activate.ActivateMode;
import com.qihoo.sdk.report.activate.AdvMonitorManager;
import com.qihoo.sdk.report.activate.UploadManager;
import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.ReportConfig;

import java.util.List;
import java.util.Map;

/**
 * Sends one activation event (id and fields) to the activation address, under the mode of the
 * first registered task (Manual when there is none).
 */
public final class EventReportRunnable implements Runnable {
    private final AdvMonitorManager manager;
    private final Context context;
    private final String id;
    private final Map<String, Object> data;

    public EventReportRunnable(AdvMonitorManager manager, Context context, String id, Map<String, Object> data) {
        this.manager = manager;
        this.context = context;
        this.id = id;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            List tasks = AdvMonitorManager.getTasks(manager);
            ActivateMode mode = tasks.isEmpty() ? ActivateMode.Manual
                    : ((com.qihoo.sdk.report.activate.task.ActivateTask) tasks.get(0)).getMode();
            String query = UploadManager.buildUrl(context, UploadManager.buildEventJson(context, id, data, mode).toString());
            UploadManager.postToServer(query, ReportConfig.activateUploadUrl);
        } catch (Throwable e) {
            DataCodec.logError(AdvMonitorManager.getTag(manager), "event " + id, e);
        }
    }
}
