/*
 * A single BannerListener that chooses its action by kind, with the target and argument cast
 * differently for each case. Kinds 0 and 3 guard a one-time ad completion callback on a splash or
 * launch activity. Kind 4 launches a notification update in a view model scope. Kinds 1, 2, 5 and
 * 6, and the default, forward to static helpers on the imported view and media classes and return
 * their results.
 */
package welsarel;

import app.context.SplashActivity;
import app.garterex.LaunchActivity;
import app.garterex.NotificationSettingsActivity;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.Eo;
import com.inmobi.media.Fo;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class SwitchedInvokable implements BannerListener
{
    public final int kind;
    public final Object target;
    public final Object argument;
    
    public SwitchedInvokable(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final SplashActivity activity = (SplashActivity)this.target;
                final BannerListener bannerListener = (BannerListener)this.argument;
                // The callback runs only while the activity is active and neither finishing nor
                // destroyed. If not, the call is logged as inactive and dropped.
                if (activity.isActive && !activity.isFinishing() && !activity.isDestroyed()) {
                    // The compareAndSet from false to true succeeds only for the first call that
                    // gets here; later calls log "already handled" and do not invoke the callback
                    // again.
                    if (!activity.loadStarted.compareAndSet(false, true)) {
                        AppLogger.warn("cold ad terminal ignored: already handled", activity.logTag);
                    }
                    else {
                        // The pending ad is cancelled before the callback runs.
                        activity.cancelPendingAd();
                        bannerListener.invoke();
                    }
                }
                else {
                    AppLogger.warn("cold ad terminal ignored: activity inactive", activity.logTag);
                }
                // EmptyItem.INSTANCE is returned whatever the outcome, so callers cannot tell
                // whether the callback ran.
                return EmptyItem.INSTANCE;
            }
            case 1: {
                return Fo.a((View)this.target, (Eo)this.argument);
            }
            case 2: {
                return InMobiBanner.a((InMobiBanner)this.target, (byte[])this.argument);
            }
            case 3: {
                // Same guard as kind 0, for LaunchActivity: it uses the active and tag fields and
                // cancelPendingRetry instead.
                final LaunchActivity activity = (LaunchActivity)this.target;
                final BannerListener bannerListener = (BannerListener)this.argument;
                if (activity.active && !activity.isFinishing() && !activity.isDestroyed()) {
                    if (!activity.loadStarted.compareAndSet(false, true)) {
                        AppLogger.warn("cold ad terminal ignored: already handled", activity.tag);
                    }
                    else {
                        activity.cancelPendingRetry();
                        bannerListener.invoke();
                    }
                }
                else {
                    AppLogger.warn("cold ad terminal ignored: activity inactive", activity.tag);
                }
                return EmptyItem.INSTANCE;
            }
            case 4: {
                final NotificationSettingsActivity activity = (NotificationSettingsActivity)this.target;
                final DualBean dualBean = (DualBean)this.argument;
                final int defaultValue = NotificationSettingsActivity.defaultValue;
                // The view model comes from the activity's contentBinding and must be ready when
                // this runs.
                final NotifyViewModel model = (NotifyViewModel)activity.contentBinding.getValue();
                final CoroutineScope scope = ViewModelKt.getViewModelScope(model);
                final CoroutineDispatcher sharedDispatcher = Dispatchers.getDefault();
                // Starts the block in the model's scope on the IO dispatcher with the given bean.
                CoroutineLauncher.launch(scope, IoDispatcher.instance, new UpdateNotifyBlock(dualBean, false, null), 2);
                // Returns at once; the launched update finishes later.
                return EmptyItem.INSTANCE;
            }
            case 5: {
                return com.inmobi.media.c_2.a((com.inmobi.media.c_2)this.target, (com.inmobi.media.u5)this.argument);
            }
            case 6: {
                return com.inmobi.media.q.a((Context)this.target, (com.inmobi.media.k_2)this.argument);
            }
            // Covers kind 7 and any other value not matched above.
            default: {
                return com.inmobi.media.yn.a((View)this.target, (com.inmobi.media.xn)this.argument);
            }
        }
    }
}
