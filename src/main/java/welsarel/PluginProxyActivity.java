/*
 * A trampoline activity that unwraps an intent carried in its own extras, launches it and then
 * finishes. The wrapped intent comes either from a URI string, which is parsed and made browsable,
 * or from a Parcelable extra. Before launching, it checks that the target resolves to a plugin
 * package. When CoreServiceClient is already connected this check runs inline in onCreate;
 * otherwise it runs on a new thread. Every path ends in finish().
 */
package welsarel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.net.URISyntaxException;

public class PluginProxyActivity extends Activity {

    /**
     * The URI extra takes priority over the Parcelable one; if the URI is present but fails to
     * parse, the method returns null even when the Parcelable extra exists.
     */
    private Intent getOriginalIntent() {
        Intent superIntent = getIntent();
        if (superIntent != null) {
            try {
                Intent oldIntent = superIntent.getParcelableExtra("com.morgoo.droidplugin.OldIntent");
                String oldIntentSUri = superIntent.getStringExtra("com.morgoo.droidplugin.OldIntent.Uri");
                if (oldIntentSUri != null) {
                    try {
                        Intent longUriIntent = Intent.parseUri(oldIntentSUri, 0);
                        // With its component and selector cleared and the BROWSABLE category
                        // added, the parsed intent is resolved afresh and can only match
                        // activities that accept browsable intents.
                        longUriIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        longUriIntent.setComponent(null);
                        longUriIntent.setSelector(null);
                        return longUriIntent;
                    } catch (URISyntaxException e) {

                    }
                } else {
                    if (oldIntent != null) {
                        return oldIntent;
                    }
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Intent superIntent = getIntent();
            if (superIntent != null) {
                final Intent oldIntent = getOriginalIntent();
                if (oldIntent != null) {

                    oldIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The proxy's own extras, including the keys that carried the wrapped intent,
                    // are merged into the forwarded intent.
                    oldIntent.putExtras(superIntent);
                    oldIntent.setSelector(null);
                    // When connected, the check runs inline and the activity finishes at once;
                    // otherwise the check and the launch move to a background thread.
                    if (CoreServiceClient.getInstance().isConnected()) {
                        if (canResolveIntent(oldIntent)) {
                            startActivity(oldIntent);
                        }
                        finish();
                    } else {
                        launchAfterCheck(oldIntent);
                    }
                    // The return skips the finish() below, because the background path calls
                    // finish() itself in its finally block.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }


    private void launchAfterCheck(final Intent oldIntent) {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (shouldLaunch(PluginProxyActivity.this, oldIntent)) {
                        startActivity(oldIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finish();
                }
            }
        }.start();
    }

    /**
     * Uses the package of an explicit component when one is set, and otherwise asks
     * CoreServiceClient to resolve the intent; the result is true only when that package is a
     * plugin package. Any exception, including a null resolve result, gives false.
     */
    private boolean canResolveIntent(Intent intent) {
        try {
            String pkg = null;
            if (intent.getComponent() != null && intent.getComponent().getPackageName() != null) {
                pkg = intent.getComponent().getPackageName();
            } else {
                pkg = CoreServiceClient.getInstance().resolveActivityInfo(-1, intent, 0, 0).packageName;
            }
            return pkg != null && CoreServiceClient.getInstance().isPluginPackage(pkg, 0);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Static entry point that the background thread in launchAfterCheck uses to run the same
     * plugin check.
     */
    public static boolean shouldLaunch(PluginProxyActivity context, Intent intent) {
        return context.canResolveIntent(intent);
    }
}
