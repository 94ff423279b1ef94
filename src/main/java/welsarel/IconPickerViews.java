package welsarel;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of layout/icon_picker that IconPickerDialog uses: the name field, Default, Yes, the
 * close button and the icon grid.
 */
public final class IconPickerViews implements ViewBinding {
    private final RelativeLayout rootView;
    public final EditText nameEditText;
    public final TextView buttonDefault;
    public final TextView buttonYes;
    public final ImageView buttonNo;
    public final RecyclerView rvIcon;

    public IconPickerViews(RelativeLayout rootView, EditText nameEditText, TextView buttonDefault,
            TextView buttonYes, ImageView buttonNo, RecyclerView rvIcon) {
        this.rootView = rootView;
        this.nameEditText = nameEditText;
        this.buttonDefault = buttonDefault;
        this.buttonYes = buttonYes;
        this.buttonNo = buttonNo;
        this.rvIcon = rvIcon;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
