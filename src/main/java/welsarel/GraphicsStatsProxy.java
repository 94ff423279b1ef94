/*
 * Holds reflective handles for the hidden graphics stats interface and its Stub. The Stub's
 * asInterface is a static method reference marked with an IBinder parameter.
 */
package welsarel;

import android.os.IBinder;

public class GraphicsStatsProxy {
    public static Class Class = ReflectUtil.init(GraphicsStatsProxy.class, "android.view.IGraphicsStats");

    public static class GraphicsStatsStub {
        public static Class Class = ReflectUtil.init(GraphicsStatsStub.class, "android.view.IGraphicsStats$Stub");

        @MethodParams(IBinder.class)
        public static StaticMethodRef asInterface;
    }
}
