package welsarel;

import android.content.Context;
import android.os.IInterface;

/** Wraps framework binders of a clone process in the engine's hooks. */
public final class ServiceHook {
    private ServiceHook() {
    }

    /** The provider of the authority behind the engine's ProviderHook. */
    public static IInterface proxyService(Context context, String authority, IInterface provider) {
        return new ProviderHook(context, authority, provider).getProxyInterface();
    }
}
