/*
 * Runs one of several UI jobs for a HomeActivity, chosen by a task id. These are loading a banner
 * ad, dismissing the loading dialog with or without an error toast, forcing the grid to rebind,
 * polling until a watched package is installed, and resyncing the native ad item. Task 4 drives
 * the others: it schedules tasks 1 and 2 on the UI thread and reposts the activity's
 * refreshRunnable until the package appears. It then replays the saved grid click once.
 */
package welsarel;

import app.garterex.HomeActivity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mitevex.dapp.WelsaRel;
import com.mitevex.dapp.apiservice.room.dualdao.DualBean;

import java.util.Collection;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class DualTaskRunnable implements Runnable {
    /**
     * Selects the job in run(); 0 to 7 each have their own case, and 8 or any other value resyncs
     * the native ad item.
     */
    public final int taskId;
    public final HomeActivity host;

    public DualTaskRunnable(HomeActivity homeActivity, int i) {
        this.taskId = i;
        this.host = homeActivity;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                Activity activity = this.host;
                // Nothing is requested for a finishing or destroyed activity, when NetworkState
                // reports ads off, or when the banner unit id is empty.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    String adUnitId = AdUnits.bannerAdUnitId;
                    AppLogger.log("initBannerAd -> " + adUnitId, "DUALAPP");
                    if (!NetworkState.isEnabled()) {
                        AppLogger.log("initBannerAd skipped, ad disabled", "DUALAPP");
                    } else {
                        DispatchCallback callback = new DispatchCallback(activity, 14);
                        if (!TextUtils.isEmpty(adUnitId)) {
                            AppLogger.log("loadAd request -> main_private_space : ".concat(adUnitId), "BannerAdHelper");
                            // Both analytics events are logged on every attempt, before it is
                            // known whether the load can proceed.
                            Analytics.logEvent("home_banner_ad", ArrayUtils.toParams(new KeyValue[]{new KeyValue("opportunity", "1")}));
                            Analytics.logEvent("home_banner_ad", ArrayUtils.toParams(new KeyValue[]{new KeyValue("request", "start")}));
                            AdLoadRequest adSettings = AdInitState.current();
                            BannerLoadListener listener = new BannerLoadListener(adUnitId, callback);
                            // Every failure reports through the same listener: -5440 when ads are
                            // disabled, -5438 when the SDK is not ready or the chosen domain has
                            // no adapter.
                            if (!AdSdkManager.adsEnabled) {
                                listener.onFailed(new AdLoadError(-5440, "disable ad"));
                            } else if (AdSdkManager.initDone.get()) {
                                // The ad domain falls back to admob when the settings leave it
                                // empty, and the same value selects the adapter below.
                                String domain;
                                if (!TextUtils.isEmpty(adSettings.domain)) {
                                    domain = adSettings.domain;
                                } else {
                                    domain = "admob";
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("ad_scene", adUnitId);
                                bundle.putString("ad_domain", domain);
                                BannerRequestConfig request = new BannerRequestConfig(activity, bundle, new Bundle());
                                AdAdapter platformAdapter = AdapterRegistry.getInstance().getAdapter(domain);
                                if (platformAdapter == null) {
                                    listener.onFailed(new AdLoadError(-5438, "sdk is not init", "unknownError", null));
                                } else {
                                    platformAdapter.loadBannerAd(request, new DispatchCallback(listener, 16));
                                }
                            } else {
                                // Initialization is started, but this request still fails at once
                                // and is not retried here.
                                AdSdkManager.initialize(activity, null, AdSdkManager.config);
                                listener.onFailed(new AdLoadError(-5438, "sdk is not init"));
                            }
                        }
                    }
                } else {
                    AppLogger.log("initBannerAd skipped, activity not alive", "DUALAPP");
                }
                return;
            case 1:
                // Cases 1, 6 and 7 dismiss the dialog and show a short toast; cases 2 and 5 only
                // dismiss it.
                Dialog dialog = this.host.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                HomeActivity homeActivity = this.host;
                AppLogger.log("facebook install syn start error ", homeActivity.facebookInstallKey);
                HomeActivity homeActivity2 = this.host;
                Toast.makeText(homeActivity2, homeActivity2.getString(2131821223), 0).show();
                return;
            case 2:
                Dialog dialog2 = this.host.loadingDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                return;
            case 3:
                HomeActivity homeActivity3 = this.host;
                // The threshold is 106dp in pixels plus 8; for example, if dpToPx returns 212, a
                // child must have a layout height above 220. Negative heights such as MATCH_PARENT
                // or WRAP_CONTENT never qualify.
                int r = KotlinIntrinsics.dpToPx(homeActivity3, 106.0f);
                IntRange range = RangesKt.until(0, homeActivity3.getBinding().recyclerView.getChildCount());
                if (!range.isEmpty()) {
                    IntIterator it = range.iterator();
                    int nextInt;
                    // look for a child taller than the expected item height
                    do {
                        if (!it.hasNext()) {
                            return;
                        }
                        nextInt = it.nextInt();
                    } while (homeActivity3.getBinding().recyclerView.getChildAt(nextInt).getLayoutParams().height <= r + 8);
                    // Setting the adapter to null and back makes the RecyclerView drop and rebind
                    // all its children; this happens once, at the first oversized child.
                    RecyclerView.Adapter adapter = homeActivity3.getBinding().recyclerView.getAdapter();
                    homeActivity3.getBinding().recyclerView.setAdapter(null);
                    homeActivity3.getBinding().recyclerView.setAdapter(adapter);
                }
                return;
            case 4:
                HomeActivity homeActivity4 = this.host;
                String str = homeActivity4.facebookInstallKey;
                // With no pending item there is nothing to resume, so task 1 dismisses the dialog
                // and shows the error toast on the UI thread.
                if (homeActivity4.lastBean == null) {
                    homeActivity4.runOnUiThread(new DualTaskRunnable(homeActivity4, 1));
                } else {
                    HomeHelper homeHelper = homeActivity4.getHomeHelper();
                    int i = homeActivity4.pendingPosition;
                    homeHelper.getClass();
                    // pendingPosition is passed to the lookup; a non-null result means the package
                    // is present.
                    if (WelsaRel.getApplicationInfo("com.facebook.katana", 0, i) != null) {
                        homeActivity4.runOnUiThread(new DualTaskRunnable(homeActivity4, 2));
                        AppLogger.log("facebook is installed ", str);
                        DualBean dualBean = homeActivity4.lastBean;
                        // The saved click is replayed with the stored index, then the bean, index
                        // and position are reset so a later poll cannot replay it again.
                        homeActivity4.onGridItemClick(dualBean, homeActivity4.selectedIndex, true);
                        homeActivity4.lastBean = null;
                        homeActivity4.selectedIndex = -1;
                        homeActivity4.pendingPosition = -1;
                    } else {
                        AppLogger.log("facebook in installing ", str);
                        // Package not present yet: the check repeats after delay through
                        // refreshRunnable.
                        homeActivity4.mainHandler.postDelayed(homeActivity4.refreshRunnable, homeActivity4.delay);
                    }
                }
                return;
            case 5:
                Dialog dialog3 = this.host.loadingDialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
                return;
            case 6:
                Dialog dialog4 = this.host.loadingDialog;
                if (dialog4 != null) {
                    dialog4.dismiss();
                }
                Toast.makeText(this.host, 2131820577, 0).show();
                return;
            case 7:
                Dialog dialog5 = this.host.loadingDialog;
                if (dialog5 != null) {
                    dialog5.dismiss();
                }
                HomeActivity homeActivity10 = this.host;
                Toast.makeText(homeActivity10, homeActivity10.getString(2131821223), 0).show();
                return;
            case 8:
                HomeActivity.syncNativeAdItem(this.host);
                return;
            default:
                HomeActivity.syncNativeAdItem(this.host);
                return;
        }
    }
}
