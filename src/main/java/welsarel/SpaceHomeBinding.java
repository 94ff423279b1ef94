package welsarel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitevex.attribution.R;

/**
 * View binding over layout/space_home, the home of the private space: the grid of clones, the
 * empty view, the add buttons, the more button and the back (pick) button.
 */
public final class SpaceHomeBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RecyclerView appGrid;
    public final TextView emptyView;
    public final TextView addButton;
    public final ImageView addAppButton;
    public final ImageView moreButton;
    public final ImageView pickButton;

    public SpaceHomeBinding(RelativeLayout rootView, RecyclerView appGrid, TextView emptyView,
            TextView addButton, ImageView addAppButton, ImageView moreButton, ImageView pickButton) {
        this.rootView = rootView;
        this.appGrid = appGrid;
        this.emptyView = emptyView;
        this.addButton = addButton;
        this.addAppButton = addAppButton;
        this.moreButton = moreButton;
        this.pickButton = pickButton;
    }

    /** Inflates the private space layout without attaching it to a parent. */
    public static SpaceHomeBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.space_home, null, false);
        return new SpaceHomeBinding((RelativeLayout) root,
                ActivityHomeBinding.require(root, R.id.app_grid),
                ActivityHomeBinding.require(root, R.id.empty_view),
                ActivityHomeBinding.require(root, R.id.space_add_button),
                ActivityHomeBinding.require(root, R.id.add_app_button),
                ActivityHomeBinding.require(root, R.id.more_button),
                ActivityHomeBinding.require(root, R.id.pick_button));
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
