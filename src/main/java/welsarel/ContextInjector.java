package welsarel;

import android.app.Application;

import java.lang.reflect.Field;

public class ContextInjector {
    private static final String TAG = "lilIiIl1I";

    public static void injectContext() {
        Application application = PackageFilter.getPluginApplication(DockerClient.getPackageName());
        if (application != null) {
            try {
                Class<?> ALib = application.getClass().getClassLoader().loadClass("com.cmos.cmallmediartcbase.base.ALib");
                Field contextField = ALib.getDeclaredField("sContext");
                contextField.setAccessible(true);
                contextField.set(null, application);
            } catch (Exception e) {
               ErrorLogger.t(e, "", TAG);
            }
        }
    }
}
