package welsarel;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding over the download progress dialog; ProgressDialogFragment looks the views up. */
public final class ProgressDialogBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final Button firstButton;
    /** Holds both buttons; shown once the download is finished. */
    public final LinearLayout actionLayout;
    public final Button secondButton;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView sizeText;
    public final TextView statusText;

    public ProgressDialogBinding(FrameLayout rootView, Button firstButton, LinearLayout actionLayout,
            Button secondButton, ProgressBar progressBar, TextView progressText, TextView sizeText,
            TextView statusText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.actionLayout = actionLayout;
        this.secondButton = secondButton;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.sizeText = sizeText;
        this.statusText = statusText;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
