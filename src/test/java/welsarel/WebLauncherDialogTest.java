package welsarel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import app.garterex.WebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page opens in the app's own web screen, with the given title. */
@RunWith(RobolectricTestRunner.class)
public class WebLauncherDialogTest {

    @Test
    public void openWebPageShowsTheUrlInTheWebScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebLauncherDialog.openWebPage(activity, "https://example.com/terms", "Terms");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/terms", shadowOf(web).getLastLoadedUrl());
        assertEquals("Terms", page.getTitle().toString());
    }
}
