package welsarel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitevex.attribution.R;

/**
 * View binding over layout/activity_home: the clone list, the add button, the VIP entry, the
 * notification bell and the menu button of the title bar, and the guide cover, the guide's add
 * button and the install and guide frames over the list.
 */
public final class ActivityHomeBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RecyclerView recyclerView;
    public final ImageView addButton;
    public final ImageView vipEntry;
    public final ImageView notifyBell;
    /** The tap target of the notification bell: the bell itself. */
    public final ImageView helpButton;
    public final ImageView menuButton;
    public final View mainCover;
    /** The add button that the home guide shows over its cover. */
    public final View mainFab;
    public final FrameLayout frameInstall;
    public final FrameLayout frameGuide;

    public ActivityHomeBinding(RelativeLayout rootView, RecyclerView recyclerView, ImageView addButton,
            ImageView vipEntry, ImageView notifyBell, ImageView helpButton, ImageView menuButton,
            View mainCover, View mainFab, FrameLayout frameInstall, FrameLayout frameGuide) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.addButton = addButton;
        this.vipEntry = vipEntry;
        this.notifyBell = notifyBell;
        this.helpButton = helpButton;
        this.menuButton = menuButton;
        this.mainCover = mainCover;
        this.mainFab = mainFab;
        this.frameInstall = frameInstall;
        this.frameGuide = frameGuide;
    }

    /** Inflates the home layout without attaching it to a parent. */
    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_home, null, false);
        return bind(root);
    }

    /** Binds the views of an inflated home layout; a missing view fails with its id's name. */
    public static ActivityHomeBinding bind(View root) {
        return new ActivityHomeBinding((RelativeLayout) root,
                require(root, R.id.recycler_view), require(root, R.id.add_button),
                require(root, R.id.vip_entry), require(root, R.id.notify_bell),
                require(root, R.id.notify_bell), require(root, R.id.menu_button),
                require(root, R.id.main_cover), require(root, R.id.main_fab), require(root, R.id.frame_install),
                require(root, R.id.frame_guide));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        return (T) view;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
