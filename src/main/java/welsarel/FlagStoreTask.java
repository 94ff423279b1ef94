/*
 * Deferred task that writes an int flag under a report key, first through PrefUtil, then through
 * HeaderBuilder, using the context it was given.
 */
package welsarel;

import android.content.Context;

import com.qihoo.sdk.report.DeviceWaitTask;
import com.qihoo.sdk.report.common.HeaderBuilder;
import com.qihoo.sdk.report.common.PrefUtil;

public final class FlagStoreTask extends DeviceWaitTask {
    public final Context context;
    public final int flag;
    public final String reportKey;

    public FlagStoreTask(Context context, String str, int i) {
        super(true);
        this.context = context;
        this.reportKey = str;
        this.flag = i;
    }

    @Override // com.qihoo.sdk.report.DeviceWaitTask
    public final void execute() {
        // If this call throws, the HeaderBuilder write below does not run.
        PrefUtil.store(this.context, this.reportKey, this.flag);
        HeaderBuilder.store(this.context, this.reportKey, this.flag);
    }
}
