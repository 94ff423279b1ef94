package welsarel;

import android.content.AttributionSource;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.Method;

/**
 * A MethodHook whose base handling makes every AttributionSource argument (API 31+) name the host
 * package and uid, which is the identity the system knows this process by.
 */
public class AttributionSourceHook extends MethodHook {

    public AttributionSourceHook(Context hostContext) {
        super(hostContext);
    }

    @Override
    public boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
        if (args != null && Build.VERSION.SDK_INT >= 31) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof AttributionSource) {
                    args[i] = hostSource((AttributionSource) args[i]);
                }
            }
        }
        return super.beforeHook(who, method, args, result);
    }

    private AttributionSource hostSource(AttributionSource source) {
        String hostPackage = mHostContext.getPackageName();
        if (hostPackage.equals(source.getPackageName()) && source.getUid() == Process.myUid()) {
            return source;
        }
        AttributionSource.Builder builder = new AttributionSource.Builder(Process.myUid())
                .setPackageName(hostPackage)
                .setAttributionTag(source.getAttributionTag());
        if (source.getNext() != null) {
            builder.setNext(source.getNext());
        }
        return builder.build();
    }
}
