package welsarel;

import android.content.ComponentName;

import java.util.HashMap;
import java.util.Map;

/** The stub component each clone component was last started through, per space user. */
public final class ComponentNameCache {
    private static final Map<Integer, Map<ComponentName, ComponentName>> stubs = new HashMap<>();

    private ComponentNameCache() {
    }

    /** Records the stub the target runs in for the space user; a null target is not recorded. */
    public static void putCached(ComponentName target, ComponentName stub, int userId) {
        if (target == null) {
            return;
        }
        synchronized (stubs) {
            Map<ComponentName, ComponentName> user = stubs.get(userId);
            if (user == null) {
                user = new HashMap<>();
                stubs.put(userId, user);
            }
            user.put(target, stub);
        }
    }
}
