package welsarel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.mitevex.attribution.R;

/**
 * View binding over layout/activity_splash. The splash uses only the root, which it sets as its
 * content view.
 */
public final class SplashBinding implements ViewBinding {
    public final FrameLayout rootView;

    public SplashBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    /** Inflates the splash layout without attaching it to a parent. */
    public static SplashBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_splash, null, false);
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        return new SplashBinding((FrameLayout) root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
