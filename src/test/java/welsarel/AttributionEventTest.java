package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitevex.attribution.helper.SingularHelper;
import com.singular.sdk.Singular;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * An app event (Analytics.logEvent, as the screens call it) goes to the real Firebase Analytics
 * (disabled here: no google_app_id), becomes a custom attribution event and reaches the Singular
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AttributionEventTest {
    @Test
    public void appEventReachesAttributionAndSingular() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(Analytics.firebaseAnalytics);
        FirebaseAnalytics.getInstance(app).logEvent("direct_event", null);
        SingularHelper.INSTANCE.init(app);
        int queued = EventManager.instance.getPendingCount();

        Analytics.logEvent("dual_open", Collections.singletonMap("pkg", "com.example.chat"));

        assertEquals(queued + 1, EventManager.instance.getPendingCount());
        List<Singular.Event> events = Singular.getEvents();
        Singular.Event last = events.get(events.size() - 1);
        assertEquals("dual_open", last.name);
        assertEquals("com.example.chat", last.attributes.optString("pkg"));
    }
}
