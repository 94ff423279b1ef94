package welsarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ProxyBroadcastReceiver extends BroadcastReceiver {
    private boolean initFailed = false;
    private Context context;
    private BroadcastReceiver delegate;

    public abstract BroadcastReceiver createReceiver(Context context);

    public Intent processIntent(Intent intent) {
        return intent;
    }

    public abstract Context getContext();

    public abstract int getUserId();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!initFailed) {
            if (this.context == null) {
                this.context = getContext();
            }
            if (this.context == null) {
                initFailed = true;
                return;
            }
            if (delegate == null) {
                delegate = createReceiver(this.context);
            }
            if (delegate == null) {
                initFailed = true;
                return;
            }
            if (intent != null) {
                intent.setExtrasClassLoader(AppRegistry.getClassLoader(DockerClient.getPackageName()));
            }
            if (intent.hasExtra("_welsarel_|_userid_")) {
                int userId = intent.getIntExtra("_welsarel_|_userid_", -1);
                if (userId >= 0) {
                    if (userId != getUserId()) {
                        return;
                    }
                }
            }
            Intent newIntent = processIntent(intent);
            if (newIntent != null) {
                PendingResultRefs.setPendingResult.invoke(delegate,
                        PendingResultRefs.getPendingResult.invoke(this));

                delegate.onReceive(context, newIntent);

                if (PendingResultRefs.getPendingResult.invoke(delegate) == null) {
                    PendingResultRefs.setPendingResult.invoke(this, (Object) null);
                }
            }
        }
    }
}
