package welsarel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;

/**
 * What a stub activity's intent carries: the clone's target intent, its activity and the clone's
 * uid in the space. This is IntentUtils.parseActivityIntent under the name StubActivity uses;
 * IntentUtils is not in the build yet (when it comes in, StubActivity is pointed at it and this
 * class goes).
 */
public final class IntentActions {
    private static final String TAG = "IntentActions";

    public final int vuid;
    public final ComponentInfo componentInfo;
    public final Intent intent;

    private IntentActions(int vuid, Intent intent, ComponentInfo componentInfo) {
        this.vuid = vuid;
        this.intent = intent;
        this.componentInfo = componentInfo;
    }

    /**
     * The target of a stub intent, or null when it carries none. When the stub intent lacks the
     * target's activity, the space user's activity for the target intent is resolved.
     */
    public static IntentActions fromIntent(Intent raw, int userId) {
        if (raw == null) {
            return null;
        }
        Intent real = raw.getParcelableExtra("com.morgoo.droidplugin.OldIntent");
        if (real == null) {
            return null;
        }
        ActivityInfo targetInfo = raw.getParcelableExtra("target_info");
        if (targetInfo == null) {
            targetInfo = CoreServiceClient.getInstance().resolveActivityInfo(DockerClient.getVuid(), real, 0, userId);
            if (targetInfo == null) {
                Logger2.error(TAG, "target info is NULL! intent = " + real);
                return null;
            }
        }
        return new IntentActions(raw.getIntExtra("target_vuid", -1), real, targetInfo);
    }
}
