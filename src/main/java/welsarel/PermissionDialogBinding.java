package welsarel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

/**
 * View binding over layout/dialog_permission_prompt, the notification permission prompt: the
 * "don't ask again" check box, the text naming the app, the title and the two buttons.
 */
public final class PermissionDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatCheckBox checkbox;
    public final TextView linkTextView;
    public final TextView titleBar;
    public final TextView turnOff;
    public final TextView turnOn;

    public PermissionDialogBinding(LinearLayout rootView, AppCompatCheckBox checkbox,
            TextView linkTextView, TextView titleBar, TextView turnOff, TextView turnOn) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.linkTextView = linkTextView;
        this.titleBar = titleBar;
        this.turnOff = turnOff;
        this.turnOn = turnOn;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
