package welsarel;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Switches a feature off once it has thrown: the feature (its class or object) that failed is
 * recorded, and isDisabled answers true for it from then on, so the guarded code is skipped.
 * Failures are recorded only while the gate is enabled.
 */
public final class FeatureGate {
    public static volatile boolean enabled;

    private static final Set<Object> failed = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    private FeatureGate() {
    }

    public static boolean isDisabled(Object feature) {
        return failed.contains(feature);
    }

    public static void handleThrowable(Object feature, Throwable error) {
        if (!enabled) {
            return;
        }
        failed.add(feature);
        AppLogger.warn("disabled after " + error, "FeatureGate");
    }
}
