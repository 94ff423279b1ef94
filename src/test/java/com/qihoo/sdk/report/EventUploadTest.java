package com.qihoo.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.persist.ReportFacade;
import com.qihoo.sdk.report.standin.ReportServer;
import com.qihoo.sdk.report.timer.UploadTimer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import welsarel.Analytics;

@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {

    @Test
    public void trackedEventIsStoredThenUploadedByTheTimer() throws Exception {
        ReportServer server = ReportServer.start(0);
        System.setProperty("report.server", server.url());
        // an earlier test in this sandbox may have loaded ReportConfig already
        ReportConfig.reportUploadUrl = server.url() + "/report";
        try {
            Application app = RuntimeEnvironment.getApplication();
            Analytics.track("clone_open", Collections.singletonMap("pkg", "com.example.chat"));

            // the SDK stores the event on its own thread (the timer's first tick may send it at once)
            long end = System.currentTimeMillis() + 10000;
            while (!(ReportFacade.isReady() && !ReportFacade.shouldUpload(app))
                    && server.uploads().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }

            // the upload round the timer runs on its tick, and when the app leaves the foreground
            UploadTimer.getInstance(app).upload2();

            ReportServer.Upload upload = server.awaitUpload("clone_open", 20000);
            assertNotNull("upload received: " + server.uploads(), upload);
            assertEquals("/report", upload.path);
            assertEquals(app.getPackageName(), upload.appKey);
            JSONArray events = new JSONObject(upload.record).getJSONArray("event");
            JSONObject event = events.getJSONObject(events.length() - 1);
            assertEquals("clone_open", event.getString("id"));
            assertEquals("com.example.chat", event.getJSONObject("attrs").getString("pkg"));
        } finally {
            server.stop();
            System.clearProperty("report.server");
        }
    }
}
