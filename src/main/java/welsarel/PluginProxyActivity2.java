/*
 * Short-lived activity that works out which plugin package the incoming launch targets, passes the
 * intent to handleIntent and reports the outcome. It then finishes at once with RESULT_CANCELED.
 */
package welsarel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mitevex.dapp.WelsaRel;

public class PluginProxyActivity2 extends PluginActivity {

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException ignore) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        mUserId = it.getIntExtra("USER_ID", 0);
        Intent rawIntent = it.getParcelableExtra("com.morgoo.droidplugin.OldIntent");
        // The target package is tried in this order: the wrapped intent's component package, its
        // explicit package, then two string extras. The first non-empty value wins.
        String targetPackage = null;
        if (rawIntent != null) {
            ComponentName component = rawIntent.getComponent();
            if (component != null) {
                targetPackage = component.getPackageName();
            } else if (!TextUtils.isEmpty(rawIntent.getPackage())) {
                targetPackage = rawIntent.getPackage();
            }
        }
        if (TextUtils.isEmpty(targetPackage)) {
            targetPackage = it.getStringExtra("com.mitevex.welsarel.target.pkgname");
        }
        if (TextUtils.isEmpty(targetPackage)) {
            targetPackage = it.getStringExtra("com.morgoo.droidplugin.target.pkgname");
        }
        if (!TextUtils.isEmpty(targetPackage)) {
            WelsaRel.notifyForwardClick(targetPackage, mUserId);
            // Captured before handleIntent so the report can tell a launch into an already running
            // process (success) from one that had to start it (cold_start_success).
            boolean wasRunning = WelsaRel.isPluginProcessRunning(targetPackage, mUserId);
            try {
                handleIntent(it);
                WelsaRel.notifyOpenResult(targetPackage, mUserId,
                        wasRunning ? "success" : "cold_start_success");
            } catch (RuntimeException ex) {
                WelsaRel.notifyOpenResult(targetPackage, mUserId, "fail");
                throw ex;
            }
        } else {
            handleIntent(it);
        }
        // Every path that does not throw ends here, so the activity never stays open, and the
        // caller receives a cancel carrying the discard action.
        Intent retIntent = new Intent();
        retIntent.setAction("com.mitevex.welsarel.PendingIntentActivityBridge.discard");
        setResult(Activity.RESULT_CANCELED, retIntent);
        finish();
    }
}
