package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A broadcast proxied for a clone's receiver reaches the receiver the proxy creates, unless it is
 * tagged for another space user.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyBroadcastReceiverTest {
    private static final String ACTION = "com.example.chat.SYNC";

    @Test
    public void proxiedBroadcastReachesCloneReceiverOfItsUserOnly() {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        ProxyBroadcastReceiver proxy = new ProxyBroadcastReceiver() {
            @Override
            public BroadcastReceiver createReceiver(Context context) {
                return new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        received.add(intent);
                    }
                };
            }

            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public int getUserId() {
                return 1;
            }
        };
        app.registerReceiver(proxy, new IntentFilter(ACTION));

        app.sendBroadcast(new Intent(ACTION).putExtra("_welsarel_|_userid_", 1).putExtra("msg", "for user 1"));
        app.sendBroadcast(new Intent(ACTION).putExtra("_welsarel_|_userid_", 2).putExtra("msg", "for user 2"));
        app.sendBroadcast(new Intent(ACTION).putExtra("msg", "untagged"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        assertEquals("for user 1", received.get(0).getStringExtra("msg"));
        assertEquals("untagged", received.get(1).getStringExtra("msg"));
    }

    @Test
    public void receiverThatGoesAsyncTakesThePendingResult() {
        Context app = RuntimeEnvironment.getApplication();
        List<BroadcastReceiver.PendingResult> taken = new ArrayList<>();
        ProxyBroadcastReceiver proxy = new ProxyBroadcastReceiver() {
            @Override
            public BroadcastReceiver createReceiver(Context context) {
                return new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        taken.add(goAsync());
                    }
                };
            }

            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public int getUserId() {
                return 0;
            }
        };
        app.registerReceiver(proxy, new IntentFilter(ACTION));

        app.sendOrderedBroadcast(new Intent(ACTION), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, taken.size());
        assertNotNull(taken.get(0));
        assertNull(PendingResultRefs.getPendingResult.invoke(proxy));
        taken.get(0).finish();
    }
}
