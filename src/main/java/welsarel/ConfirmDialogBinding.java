package welsarel;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding shared by several small layouts, picked by kind. Kind 5 is the VIP screen's plan
 * card (VipAdapter): primary is the card's root, secondary the selectable container, tertiary the
 * title, quaternary the subtitle, quinary the price and senary the offer tag.
 */
public final class ConfirmDialogBinding implements ViewBinding {
    public final int kind;
    public final View root;
    public final ConstraintLayout primary;
    public final LinearLayoutCompat secondary;
    public final AppCompatTextView tertiary;
    public final AppCompatTextView quaternary;
    public final AppCompatTextView quinary;
    public final AppCompatTextView senary;

    public ConfirmDialogBinding(ConstraintLayout primary, LinearLayoutCompat secondary,
            AppCompatTextView tertiary, AppCompatTextView quaternary, AppCompatTextView quinary,
            AppCompatTextView senary, int kind) {
        this.kind = kind;
        this.root = primary;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
