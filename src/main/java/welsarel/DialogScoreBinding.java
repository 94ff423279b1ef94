package welsarel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mitevex.attribution.R;

/** View binding over layout/dialog_score; RateDialogActivity looks the views up. */
public final class DialogScoreBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivClose;
    public final ImageView ivStar1;
    public final ImageView ivStar2;
    public final ImageView ivStar3;
    public final ImageView ivStar4;
    public final ImageView ivStar5;
    public final TextView tvSubmit;

    public DialogScoreBinding(LinearLayout rootView, ImageView ivClose, ImageView ivStar1, ImageView ivStar2,
            ImageView ivStar3, ImageView ivStar4, ImageView ivStar5, TextView tvSubmit) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivStar1 = ivStar1;
        this.ivStar2 = ivStar2;
        this.ivStar3 = ivStar3;
        this.ivStar4 = ivStar4;
        this.ivStar5 = ivStar5;
        this.tvSubmit = tvSubmit;
    }

    /** Inflates the rating layout, attached to parent only when asked. */
    public static DialogScoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int[] ids = {R.id.iv_close, R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5, R.id.tv_submit};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new DialogScoreBinding((LinearLayout) root, (ImageView) views[0], (ImageView) views[1],
                (ImageView) views[2], (ImageView) views[3], (ImageView) views[4], (ImageView) views[5],
                (TextView) views[6]);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
