package welsarel;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilano.sdk.banner.api.ATBannerView;

/**
 * The home banner's load callbacks, picked by kind:
 * 14 - the activity's banner (target: the Activity): a loaded banner goes to the bottom of its
 *      content while the activity is alive.
 * 16 - an adapter's banner load (target: the BannerLoadListener it is handed on to).
 */
public final class DispatchCallback implements LoadListener {
    public final Object target;
    public final int kind;

    public DispatchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object onSuccess(Object ad) {
        if (kind == 16) {
            ((BannerLoadListener) target).onLoaded(ad);
        } else if (kind == 14) {
            Activity activity = (Activity) target;
            ATBannerView bannerView = ((TopOnBannerAd) ad).bannerView;
            if (bannerView != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (bannerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                ViewGroup content = activity.findViewById(android.R.id.content);
                content.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        }
        return ad;
    }

    @Override
    public void onLoadFailed(AdLoadError error) {
        if (kind == 16) {
            ((BannerLoadListener) target).onFailed(error);
        } else if (kind == 14) {
            AppLogger.log("initBannerAd failed " + error, "DUALAPP");
        }
    }
}
