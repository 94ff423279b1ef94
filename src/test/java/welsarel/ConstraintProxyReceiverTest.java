package welsarel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import androidx.work.impl.background.systemalarm.SystemAlarmService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstraintProxyReceiverTest {

    @Test
    public void aBroadcastBecomesAConstraintsChangedCommandForTheAlarmService() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new ConstraintProxyReceiver() { },
                new IntentFilter(Intent.ACTION_POWER_CONNECTED), android.content.Context.RECEIVER_NOT_EXPORTED);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(SystemAlarmService.class.getName(), command.getComponent().getClassName());
        assertEquals(AlarmCommandHandler.commandAction, command.getAction());
    }
}
