package welsarel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mitevex.attribution.R;

/**
 * View binding over layout/activity_main, the app picker: toolbar, tabs and the pager of lists.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TabLayout tabs;
    public final ViewPager2 viewPager;

    public ActivityMainBinding(LinearLayout rootView, Toolbar toolbar, TabLayout tabs, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    /** Inflates the picker layout without attaching it to a parent. */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        return new ActivityMainBinding((LinearLayout) root,
                ActivityHomeBinding.require(root, R.id.toolbar),
                ActivityHomeBinding.require(root, R.id.tabs),
                ActivityHomeBinding.require(root, R.id.view_pager));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
