/*
 * Callable that loads a raw Lottie animation resource for a given view, reading the view's context
 * at call time.
 */
package welsarel;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public final class LottieLoadCallable implements Callable {
    public final LottieAnimationView view;
    public final int resourceId;

    public LottieLoadCallable(LottieAnimationView view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    @Override
    public final Object call() {
        LottieAnimationView view = this.view;
        // When the view caches compositions, the result is stored under the resource's cache key;
        // otherwise a null key is passed and nothing is cached.
        if (view.cacheComposition) {
            Context context = view.getContext();
            return LottieLoader.loadRawRes(context, this.resourceId, LottieLoader.rawResCacheKey(context, this.resourceId));
        }
        Context context2 = view.getContext();
        return LottieLoader.loadRawRes(context2, this.resourceId, null);
    }
}
