package app.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import app.garterex.HomeActivity;
import app.garterex.WebViewActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import welsarel.AdInitState;
import welsarel.NetworkState;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /** These starts come before the ad layer reports ready (SplashOpenAdTest covers the open ad). */
    @Before
    public void adLayerNotReadyYet() {
        shadowOf(Looper.getMainLooper()).idle();
        AdInitState.initialized = false;
    }

    @Test
    public void firstRunShowsTheAgreementAndAgreeingOpensHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(2131297642)).getText().toString();
        assertTrue(text.contains(splash.get().getString(2131820636)));
        assertTrue(text.contains(splash.get().getString(2131820635)));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        dialog.findViewById(2131296429).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(dialog.isShowing());
        assertTrue(NetworkState.mmkv.getBoolean("first_install_time", false));
        Intent home = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void agreementPrivacyLinkOpensItsPageInTheWebScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView agreement = ShadowDialog.getLatestDialog().findViewById(2131297642);
        Spanned text = (Spanned) agreement.getText();
        String label = splash.getString(2131820636);
        int start = text.toString().indexOf(label);
        text.getSpans(start, start + label.length(), ClickableSpan.class)[0].onClick(agreement);

        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/privacy_policy.html", page.getDataString());
        assertEquals(label, page.getStringExtra("title_name"));
        splash.getAssets().open("privacy_policy.html").close();
    }

    @Test
    public void laterRunOpensHomeOnceWithTheNotificationExtras() {
        NetworkState.mmkv.encode("first_install_time", true);
        Intent launch = new Intent().putExtra("is_notification", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        assertNull(ShadowDialog.getLatestDialog());
        splash.get().onBackPressed();
        assertFalse(splash.get().isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));

        Intent home = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("is_notification", false));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());
    }
}
