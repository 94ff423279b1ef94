/*
 * Holds a log tag and a ComponentName that targets SystemJobService. The name is built from the
 * application context, not the caller's context.
 */
package welsarel;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {

    public static final String tag = WorkLog.tagWithPrefix("SystemJobInfoConverter");
    public final ComponentName componentName;

    public SystemJobInfoConverter(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
    }
}
