/*
 * Runs one of 30 actions, chosen by the taskId fixed at construction. Each case casts the shared
 * target to the type it expects, so a mismatched pairing throws ClassCastException. Most cases
 * make a single call on the target. A few carry their own logic: dispatching lifecycle pause and
 * stop events, binding click listeners to text views, queuing a connection callback, showing a
 * toast, pruning entries for packages that are not installed, and committing preferences.
 */
package welsarel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.context.CloneApplication;

import com.inmobi.media.W1;
import com.inmobi.media.Xn;
import com.mbridge.msdk.config.component.style.StyleCpt;
import com.smartdigimkt.sdk.basead.ui.guidetoclickv2.SwipeG2CV2View;
import com.vungle.ads.internal.VungleInitializer;
import com.vungle.ads.internal.session.UnclosedAdDetector;

import widget.LetterIndexLayout;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class TaskRunnable2 implements Runnable {
    public final int taskId;
    public final Object taskTarget;

    public TaskRunnable2(Object target, int taskId2) {
        this.taskId = taskId2;
        this.taskTarget = target;
    }

    @Override
    public final void run() {
        int tid = taskId;
        Object target = taskTarget;
        switch (tid) {
            case 0:
                ((OnBackPressedDispatcher) taskTarget).onBackPressed();
                break;
            case 1:
                ProcessLifecycleTracker pj = (ProcessLifecycleTracker) taskTarget;
                LifecycleRegistry registry = pj.registry;
                // ON_PAUSE is dispatched only when no activity is resumed.
                if (pj.resumedCount == 0) {
                    pj.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // ON_STOP also needs the pause to have been sent, so stop is never dispatched
                // ahead of pause.
                if (pj.startedCount == 0 && pj.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    pj.stopSent = true;
                    return;
                }
                return;
            case 2:
                StyleCpt.g((StyleCpt) taskTarget);
                break;
            case 3:
                ((SwipeG2CV2View)this.taskTarget).b();
                break;
            case 4:
                UnclosedAdDetector.c((UnclosedAdDetector) taskTarget);
                break;
            case 5:
                ViewIndexer tq = (ViewIndexer) target;
                // When the gate disables this feature, the pass is skipped entirely.
                if (FeatureGate.isDisabled(ViewIndexer.class))
                    return;
                try {
                    Reference ref1 = tq.activityRef;
                    View view = Lazies.findRootView((Activity)(ref1.get()));
                    Activity activity = (Activity) ref1.get();
                    // If the activity has been collected or has no root view, nothing is bound.
                    if (view == null || activity == null) {
                        return;
                    }
                    ArrayList handlers = ViewTree.collectViews(view);
                    Iterator it = handlers.iterator();
                    while (it.hasNext()) {
                        View view2 = (View) it.next();
                        if (!SensitiveViews.isSensitive(view2)) {
                            String viewName = ViewTree.getText(view2);
                            // Only views whose text is 1 to 300 characters long are bound; empty
                            // text or a 301-character label is skipped.
                            if (viewName.length() > 0 && viewName.length() <= 300) {
                                HashSet hashSet = SuggestedEventClickListener.trackedViews;
                                String localClassName = activity.getLocalClassName();
                                KotlinIntrinsics.checkNotNullExpressionValue(localClassName, "activity.localClassName");
                                SuggestedEventClickListener.bind(view2, view, localClassName);
                            }
                        }
                    }
                } catch (Exception ignored) {
                } catch (Throwable throwable) {
                    // Only non-Exception throwables reach here, because the clause above swallows
                    // every Exception; these are reported to the feature gate.
                    FeatureGate.handleThrowable(ViewIndexer.class, throwable);
                    return;
                }
                break;
            case 6:
                VungleInitializer.b((VungleInitializer)taskTarget);
                break;
            case 7:
                W1.a((W1)taskTarget);
                break;
            case 8:
                ConnectionManager manager = (ConnectionManager) taskTarget;
                ConnectionOpener connOpener = (ConnectionOpener) manager.opener;
                ConnectionCallback callback = new ConnectionCallback(manager, 11);
                ((OpenerQueue)connOpener).enqueue(callback);
                break;
            case 9:
                LetterIndexLayout.hideTipsView((LetterIndexLayout) taskTarget);
                break;
            case 10:
                Toast.makeText((CloneApplication) taskTarget, 2131821221, Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Xn.c((Xn) taskTarget);
                break;
            case 12:
                PackageRemovalWatcher itemBinder = (PackageRemovalWatcher) taskTarget;
                List<String> packageNames = AssetHelper.instance.getSettings().getGroupByPkg();
                KotlinIntrinsics.checkNotNullExpressionValue(packageNames, "getGroupByPkg(...)");
                Context context = AppContextProvider.get();
                for (String asset : packageNames) {
                    // getClass() throws NullPointerException if the watcher is null, on each pass
                    // through the loop.
                    itemBinder.getClass();
                    PackageInfo packageInfo = null;
                    // A null or empty name skips the lookup, so packageInfo stays null and that
                    // entry is removed too.
                    if (asset != null && asset.length() != 0) {
                        try {
                            packageInfo = context.getPackageManager().getPackageInfo(asset, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // remove entries whose package is not installed
                    if (packageInfo == null)
                        itemBinder.removeAppByPkg(asset);
                }
                break;
            case 13:
                com.applovin.impl.sdk.b_2.a((com.applovin.impl.sdk.b_2)target);
                break;
            case 14:
                com.mbridge.msdk.config.component.status.b_2.a((com.mbridge.msdk.config.component.status.b_2)target);
                break;
            case 15:
                com.mbridge.msdk.config.component.info.provider.subprovider.b_2.a((com.mbridge.msdk.config.component.info.provider.subprovider.b_2)target);
                break;
            case 16:
                com.applovin.impl.sdk.network.b_2.d((com.applovin.impl.sdk.network.b_2) target);
                break;
            case 17:
                com.mbridge.msdk.config.component.common.network.connect.socket.c_2.a((com.mbridge.msdk.config.component.common.network.connect.socket.c_2)target);
                break;
            case 18:
                ((com.smartdigimkt.p1.c1)taskTarget).a();
                break;
            case 19:
                ((com.applovin.impl.a_2)target).b();
                break;
            case 20:
                ((com.applovin.impl.e1)target).notifyDataSetChanged();
                break;
            case 21:
                ((SharedPreferences.Editor) target).commit();
                break;
            case 22:
                com.applovin.impl.sdk.g_2.a((com.applovin.impl.sdk.g_2)target);
                break;
            case 23:
                com.inmobi.media.gi.a((com.inmobi.media.gi)target);
                break;
            case 24:
                com.applovin.impl.mediation.h_2.k((com.applovin.impl.mediation.h_2) target);
                break;
            case 25:
                com.applovin.impl.h6.f((com.applovin.impl.h6) target);
                break;
            case 26:
                com.applovin.impl.j5.b((com.applovin.impl.j5)target);
                break;
            case 27:
                com.applovin.impl.k6.g((com.applovin.impl.k6)target);
                break;
            case 28:
                com.applovin.impl.l6.p((com.applovin.impl.l6)target);
                break;
            // Any taskId outside 0 to 28 falls through to this call.
            default:
                com.inmobi.media.li.a((com.inmobi.media.li)taskTarget);
                break;
        }
    }
}
