package welsarel;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding shared by several small layouts, picked by kind. Kind 5 is the VIP screen's plan
 * card (VipAdapter): primary is the card's root, secondary the selectable container, tertiary the
 * title, quaternary the subtitle, quinary the price and senary the offer tag. Kind 4 is ConfirmDialog
 * (layout dialog_confirm): its buttons, message, check box and link. Kind 1 is ConfirmDialogFragment
 * (layout confirm_dialog): its two buttons.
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
    public final TextView confirmButton;
    public final TextView cancelButton;
    public final TextView messageText;
    public final AppCompatCheckBox checkBox;
    public final TextView linkText;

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
        this.confirmButton = null;
        this.cancelButton = null;
        this.messageText = null;
        this.checkBox = null;
        this.linkText = null;
    }

    public ConfirmDialogBinding(RelativeLayout root, TextView confirmButton, TextView cancelButton,
            TextView messageText, AppCompatCheckBox checkBox, TextView linkText, int kind) {
        this.kind = kind;
        this.root = root;
        this.primary = null;
        this.secondary = null;
        this.tertiary = null;
        this.quaternary = null;
        this.quinary = null;
        this.senary = null;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.messageText = messageText;
        this.checkBox = checkBox;
        this.linkText = linkText;
    }

    public ConfirmDialogBinding(RelativeLayout root, TextView cancelButton, TextView confirmButton, int kind) {
        this(root, confirmButton, cancelButton, null, null, null, kind);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
