/*
 * Trampoline activity that relaunches a wrapped intent and then closes itself. It takes the
 * wrapped intent and user id from the launching intent's extras, or else from its data. It
 * resolves the target through CoreServiceClient and has the core service launch it, adding a
 * launch callback only when the launching intent carries one.
 */
package welsarel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.BundleCompat;

public class ForwardActivity extends Activity {
    private static String callbackKey = "activity_callback";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent == null) {
            finish();
        }

        IntentUtils.IntentWrap iw = IntentUtils.extractWrapFromExtras(intent);

        if (iw==null){
            iw = IntentUtils.parseWrapFromData(intent);
        }

        if (iw==null) {
            finish();
            return;
        }
        try{
            // The target must resolve for the wrapped user and be exported; otherwise nothing is
            // launched.
            ActivityInfo ai = CoreServiceClient.getInstance().resolveActivityInfo(-2,iw.intent, 0, iw.userId);

            if (ai == null || !ai.exported) {
                finish();
                return;
            }

            // An implicit wrapped intent is pinned to the resolved component, so the service
            // starts exactly that activity.
            if (iw.intent.getComponent() == null) {
                iw.intent.setComponent(new ComponentName(ai.packageName, ai.name));
            }
            IBinder lsBinder=null;
            // A binder under activity_callback selects the main-activity launch with a
            // RemoteLaunchService callback; without one, a plain start is requested.
            if (intent.getExtras() != null) {
                lsBinder = BundleCompat.getBinder(intent.getExtras(), callbackKey);
            }

            if (lsBinder != null) {
                RemoteLaunchService iLaunchCallback = AppTrackerAdapter.asInterface(lsBinder);
                CoreServiceClient.getInstance().startMainActivityByService( iw.intent,null, -1,null, iLaunchCallback, iw.userId);
            } else {
                CoreServiceClient.getInstance().startActivityByService(iw.intent,null, -1, null, iw.userId);
            }
        } catch (Exception ignored) {
        }
        // This is reached after a launch attempt or a caught failure, so the trampoline closes
        // either way.
        finish();
    }
}
