package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.garterex.HomeActivity;
import app.garterex.NotificationSettingsActivity;
import com.mitevex.dapp.apiservice.room.DualDataBase;
import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.standin.ReportServer;
import com.qihoo.sdk.report.timer.UploadTimer;
import java.util.Calendar;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The bell and the notify guide, the daily open event, and the subscription reminder alarm. */
@RunWith(RobolectricTestRunner.class)
public class HomeRemindTest {

    private static ActivityController<HomeActivity> startHome() {
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
    }

    @Test
    public void bellShowsWhileNotificationsAreOffAndTheGuideLeadsToTheirSettings() throws Exception {
        HomeAddTest.install(HomeAddTest.PKG, "Chat");
        DualDataBase.getInstance(RuntimeEnvironment.getApplication()).getDualDao()
                .insertOne(new DualBean(0, "Chat", null, HomeAddTest.PKG, "", 1, "64", "app", 1000L, 1, false));
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        assertEquals(View.VISIBLE, home.getBinding().notifyBell.getVisibility());
        home.getBinding().notifyBell.performClick();
        assertEquals(NotificationSettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the permission prompt was declined for good: opening a clone shows the guide instead
        VipUtils.prefs.putBoolean("key_show_permission", true);
        DualBean bean = HomeOpenTest.listed(home, HomeAddTest.PKG, 0);
        HomeOpenTest.tap(home.getBinding().recyclerView, HomeOpenTest.rowOf(home, bean));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment guide = home.getSupportFragmentManager().findFragmentByTag("notify_guide");
        assertNotNull(guide);
        guide.requireView().findViewById(com.mitevex.attribution.R.id.btn_confirm).performClick();
        Intent settings = null;
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(next.getAction())) settings = next;
        }
        assertNotNull(settings);
        assertEquals(home.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // with notifications allowed the bell goes
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller.pause().resume();
        assertEquals(View.GONE, home.getBinding().notifyBell.getVisibility());
    }

    @Test
    public void firstOpenOfTheDayReachesTheReportServerOnce() throws Exception {
        // the framework's date checks (DateUtils.isToday) read Robolectric's clock: set it to now
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ReportServer server = ReportServer.start(0);
        System.setProperty("report.server", server.url());
        ReportConfig.reportUploadUrl = server.url() + "/report";
        try {
            ActivityController<HomeActivity> controller = startHome();
            long stamp = VipManager.mmkv.getLong("key_today_app_open_time", 0L);
            assertTrue(stamp > 0);
            controller.pause().resume();
            assertEquals(stamp, VipManager.mmkv.getLong("key_today_app_open_time", 0L));

            UploadTimer.getInstance(RuntimeEnvironment.getApplication()).upload2();
            ReportServer.Upload upload = server.awaitUpload("app_open_local", 20000);
            assertNotNull("uploads: " + server.uploads(), upload);
            int opens = 0;
            JSONArray events = new JSONObject(upload.record).getJSONArray("event");
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                if (!"app_open_local".equals(event.getString("id"))) continue;
                opens++;
                assertEquals(Locale.getDefault().getCountry(), event.getJSONObject("attrs").getString("local"));
            }
            assertEquals(1, opens);
        } finally {
            server.stop();
            System.clearProperty("report.server");
        }
    }

    @Test
    public void subscriptionAlarmFollowsTheRemoteSettings() throws Exception {
        ShadowAlarmManager alarms = shadowOf(SubNotifyAlarm.alarmManager.getValue());
        NotifyGateUtil.settings.activate(new JSONObject().put("sub_notification_enable", true)
                .put("sub_notification_time", 9).put("sub_notification_start_day", 2).put("sub_notification_cycle", 3));
        long before = System.currentTimeMillis();
        startHome();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(3L * 24 * 3600 * 1000, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        long days = (alarm.getTriggerAtMs() - before) / (24L * 3600 * 1000);
        assertTrue("days " + days, days >= 1 && days <= 2);
        assertEquals("notify.AlarmNotificationReceiver",
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(9L, VipManager.mmkv.getLong("key_local_alarm_sub_time", 0L));

        // turned off remotely: the next start cancels it
        NotifyGateUtil.settings.activate(new JSONObject().put("sub_notification_enable", false));
        startHome();
        assertNull(alarms.getNextScheduledAlarm());
    }
}
