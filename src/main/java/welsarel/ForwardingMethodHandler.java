package welsarel;

import android.content.Context;

/**
 * Base of the hooks that answer a service call from the engine's own store (MiniUserManager,
 * MiniAccountManager) instead of the system service: the subclass's before step returns true so the
 * real service is not called, and its after step forwards the call and sets the answer.
 */
public class ForwardingMethodHandler extends AttributionSourceHook {

    public ForwardingMethodHandler(Context hostContext) {
        super(hostContext);
    }
}
