package com.qihoo.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.persist.ReportFacade;
import com.qihoo.sdk.report.standin.ReportServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

            // the SDK stores the event on its own thread
            long end = System.currentTimeMillis() + 10000;
            while (!(ReportFacade.isReady() && !ReportFacade.shouldUpload(app))
                    && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertTrue("event stored", ReportFacade.isReady() && !ReportFacade.shouldUpload(app));

            // the app comes to the foreground and leaves it: the upload timer runs
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
            activity.pause().stop();

            ReportServer.Upload upload = server.awaitUpload("clone_open", 20000);
            assertNotNull("upload received: " + server.uploads(), upload);
            assertEquals("/report", upload.path);
            assertEquals(app.getPackageName(), upload.appKey);
            JSONObject event = new JSONObject(upload.record).getJSONArray("event").getJSONObject(0);
            assertEquals("clone_open", event.getString("id"));
            assertEquals("com.example.chat", event.getJSONObject("attrs").getString("pkg"));
        } finally {
            server.stop();
            System.clearProperty("report.server");
        }
    }
}
