/*
 * Plain Dialog subclass that also offers a static helper for showing a URL in WebViewActivity.
 */
package welsarel;

import app.garterex.WebViewActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class WebLauncherDialog extends Dialog {

    public static final int defaultValue;

    public WebLauncherDialog(final Context context) {
        super(context);
    }

    /**
     * Opens url in WebViewActivity and passes title as the "title_name" extra.
     */
    public static void openWebPage(Activity activity, String url, String title) {
        // Any Throwable from parsing the URL or starting the activity is caught and a toast is
        // shown instead, so callers never see an exception.
        try {
            final Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setData(Uri.parse(url));
            intent.putExtra("title_name", title);
            activity.startActivity(intent);
        } catch (Throwable ignored) {
            Toast.makeText(activity, 2131820837, 0).show();
        }
    }

    static {
        defaultValue = 0;
    }
}
