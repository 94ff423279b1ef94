package com.qihoo.sdk.report.common;

import android.app.Application;
import android.content.Context;

/** Registers activity lifecycle callbacks on the app's Application, when there is one. */
public final class AppLifecycleRegistrar {
    private AppLifecycleRegistrar() {
    }

    public static boolean register(Context context, Application.ActivityLifecycleCallbacks callbacks) {
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(callbacks);
            return true;
        }
        DataCodec.log("AppLifecycle", "no Application, callbacks not registered");
        return false;
    }
}
