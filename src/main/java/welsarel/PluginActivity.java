package welsarel;

import android.app.Activity;
import android.content.Intent;

/**
 * A host activity that passes on a launch meant for a clone: the intent it was started with
 * carries the clone's intent ("com.morgoo.droidplugin.OldIntent"), which is started for the space
 * user mUserId through a stub activity.
 */
public class PluginActivity extends Activity {
    protected int mUserId;

    /** Starts the clone's intent the given intent carries; an intent that carries none starts nothing. */
    protected void handleIntent(Intent intent) {
        Intent target = intent.getParcelableExtra("com.morgoo.droidplugin.OldIntent");
        if (target != null) {
            CoreServiceClient.getInstance().startActivityByService(target, null, -1, null, mUserId);
        }
    }
}
