/*
 * Callbacks a host implements to observe plugin activity: an activity attaching, a plugin launch
 * with its version and user, named events with string parameters, and the host becoming ready.
 */
package welsarel;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public interface TrackingListener {
    void onActivityAttached(Activity activity);

    void onPluginLaunched(
            Context context,
            String packageName,
            String pluginVersion,
            int userId);

    void onPluginEvent(
            Context context,
            String packageName,
            HashMap<String, String> params
    );

    void onHostReady(Context context);
}
