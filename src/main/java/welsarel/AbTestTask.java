/*
 * Runs one of three jobs chosen by kind, casting the payload to match. Kind 0 walks a list taken
 * from the payload and calls a() on each element. Kind 1 passes "onActivityPaused" and an empty
 * Bundle to a static call on the payload. Any other kind treats the payload as an
 * AbTestUpdateNotifier: it tells the listener that tests were updated, and then, while the
 * notifier is not stopped and its context is still reachable, it either sends a broadcast carrying
 * the app key or stores a completion flag in that app key's preferences.
 */
package welsarel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.sdk.report.abtest.ABTestListener;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.List;

public final class AbTestTask extends com.qihoo.sdk.report.b_2 {

    public final int kind;
    public final Object payload;

    /**
     * The type the payload must have depends on kind, and the pair is only checked when a() casts
     * it; a mismatch fails there with ClassCastException.
     */
    public AbTestTask(final Object payload, final int kind) {
        super(false);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void a() throws TaskException {
        switch(kind){
            case 0:
                    Iterator iterator = ((List) com.qihoo.sdk.report.b.b_2.c((com.qihoo.sdk.report.b.b_2) payload)).iterator();

                while (iterator.hasNext()) {
                    com.qihoo.sdk.report.b.a.a_2 handler = (com.qihoo.sdk.report.b.a.a_2) iterator.next();
                    handler.a();
                }
                return;
            case 1:
                com.qihoo.sdk.report.abtest.f.e((com.qihoo.sdk.report.abtest.f) payload, "onActivityPaused", new Bundle());
                return;
            default:
                    AbTestUpdateNotifier notifier = (AbTestUpdateNotifier) payload;
                String appKey = notifier.appKey;
                Reference contextRef = notifier.contextRef;

                // The listener is held through a reference and may already be cleared; when it is
                // null, nothing else in this branch runs, not even the broadcast or the flag.
                ABTestListener abTestListener = (ABTestListener) notifier.listenerRef.get();
                if (abTestListener != null) {
                    abTestListener.onTestsUpdated();
                    // Both guards must pass before the context is used: a stopped notifier or a
                    // cleared context reference skips the completion signal entirely.
                    if (!(notifier.stopped || contextRef.get() == null)) {
                        if (notifier.useBroadcast) {
                            Context context = (Context) contextRef.get();
                            AbTestActions actions = AbTestActions.INSTANCE;
                            com.qihoo.sdk.report.abtest.g_2.c("sendTestUpdateCompleted");
                            // The action is built from the context plus the
                            // ".TEST_UPDATED_COMPLETED" suffix, so receivers must listen for that
                            // same derived action.
                            Intent intent = new Intent(AbTestActions.buildAction(context, ".TEST_UPDATED_COMPLETED"));
                            intent.putExtra("appKey", appKey);
                            com.qihoo.sdk.report.common.e_2.a(context, intent);
                            return;
                        } else if (!SharedUtils.getPrefs((Context) contextRef.get(), appKey).getBoolean("KEY_ABTEST_UPDATE_IS_COMPLETED", false)) {
                            SharedUtils.putPref((Context) contextRef.get(), appKey, "KEY_ABTEST_UPDATE_IS_COMPLETED", Boolean.TRUE);
                        }
                    }
                }
                break;
        }
    }
}
