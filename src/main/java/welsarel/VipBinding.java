package welsarel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitevex.attribution.R;

/** View binding over layout/dialog_vip; VipActivity looks the views up. */
public final class VipBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /** Close. */
    public final ImageView imageButton;
    /** The plans, one card each (VipAdapter). */
    public final RecyclerView recyclerView;
    /** Shown while the plans load. */
    public final ProgressBar progressBar;
    /** Buys the selected plan. */
    public final TextView actionButton;

    public VipBinding(ConstraintLayout rootView, ImageView imageButton, RecyclerView recyclerView,
            ProgressBar progressBar, TextView actionButton) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
    }

    /** Inflates the VIP layout without attaching it to a parent. */
    public static VipBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_vip, null, false);
        int id = R.id.vip_close;
        ImageView imageButton = root.findViewById(id);
        if (imageButton != null) {
            id = R.id.vip_plans;
            RecyclerView recyclerView = root.findViewById(id);
            if (recyclerView != null) {
                id = R.id.vip_progress;
                ProgressBar progressBar = root.findViewById(id);
                if (progressBar != null) {
                    id = R.id.vip_buy;
                    TextView actionButton = root.findViewById(id);
                    if (actionButton != null) {
                        return new VipBinding((ConstraintLayout) root, imageButton, recyclerView, progressBar, actionButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
