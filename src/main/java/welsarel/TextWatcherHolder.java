/*
 * End-icon behaviour for a TextInputLayout that shows a clear-text icon. attach sets the icon, its
 * description and click action, registers listeners with the layout and builds the show and hide
 * animations that animateEndIcon later plays. The show set scales the icon from 0.8 to 1 over 150
 * ms while fading it in over 100 ms; the hide animator fades it out over 100 ms. The four listener
 * fields are created in the constructor with this holder, so they act on its layout and animators.
 */
package welsarel;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.widget.EditText;

import com.mitevex.attribution.R;
import com.google.android.material.textfield.TextInputLayout;

public final class TextWatcherHolder extends EndIconDelegate {
    /**
     * Built in attach and null before it, so animateEndIcon must only run after attach.
     */
    public AnimatorSet animatorSet;
    public final ClearTextClickListener focusChangeListener;
    public final AttachListener editTextAttachedListener;
    public final ListenerHolder endIconChangedListener;
    public ValueAnimator hideAnimator;
    public final FocusListener textWatcher;

    public TextWatcherHolder(TextInputLayout textInputLayout, int n) {
        super(textInputLayout, n);
        this.focusChangeListener =
                new ClearTextClickListener(this, 0);
        this.textWatcher = new FocusListener(this, 0);
        this.editTextAttachedListener = new AttachListener(this, 0);
        this.endIconChangedListener = new ListenerHolder(this, 0);
    }

    /**
     * True only when an EditText exists, it or the end icon has focus, and its text is not empty;
     * for example a focused but empty field gives false.
     */
    public static boolean hasTextOrFocus(TextWatcherHolder textWatcherHolder) {
        EditText editText = textWatcherHolder.textInputLayout.getEditText();
        return editText != null
                && (editText.hasFocus() || textWatcherHolder.endIconView.hasFocus())
                && editText.getText().length() > 0;
    }

    @Override
    public final void attach() {
        // A mode of 0 falls back to the default cancel drawable; any other value is used as the
        // drawable resource itself.
        int mode = this.endIconMode;
        if (mode == 0) {
            mode = R.drawable.mtrl_ic_cancel;
        }
        TextInputLayout inputLayout = this.textInputLayout;
        inputLayout.setEndIconDrawable(mode);
        inputLayout.setEndIconContentDescription(inputLayout.getResources().getText(R.string.clear_text_end_icon_content_description));
        inputLayout.setEndIconCheckable(false);
        inputLayout.setEndIconOnClickListener(new ClickAction(this, 2));
        // Registered in b0 so later edit-text changes reach the listener.
        inputLayout.b0.add(this.editTextAttachedListener);
        // If the layout already holds an edit text in e, the listener is attached to it now
        // instead of waiting.
        if (inputLayout.e != null) {
            this.editTextAttachedListener.attachTo(inputLayout);
        }
        inputLayout.f0.add(this.endIconChangedListener);
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        scaleAnimator.setInterpolator(AnimationConstants.fastOutSlowIn);
        scaleAnimator.setDuration(150L);
        scaleAnimator.addUpdateListener(new ClearIconUpdateListener(this, 1));
        ValueAnimator alphaEntryAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        alphaEntryAnimator.setInterpolator(AnimationConstants.linear);
        alphaEntryAnimator.setDuration(100L);
        alphaEntryAnimator.addUpdateListener(new ClearIconUpdateListener(this, 0));
        AnimatorSet showAnimatorSet = new AnimatorSet();
        this.animatorSet = showAnimatorSet;
        // Both entry animators run together, so the 100 ms fade ends before the 150 ms scale.
        showAnimatorSet.playTogether(scaleAnimator, alphaEntryAnimator);
        this.animatorSet.addListener(new ClearIconAnimatorListener(this, 0));
        ValueAnimator hideValueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        hideValueAnimator.setInterpolator(AnimationConstants.linear);
        hideValueAnimator.setDuration(100L);
        hideValueAnimator.addUpdateListener(new ClearIconUpdateListener(this, 0));
        this.hideAnimator = hideValueAnimator;
        // The hide animator gets its own listener of kind 1, apart from the show set's kind 0.
        hideValueAnimator.addListener(new ClearIconAnimatorListener(this, 1));
    }

    @Override
    public final void updateSuffixVisibility(boolean z) {
        // With no suffix text the icon is left as it is.
        if (this.textInputLayout.getSuffixText() == null) {
            return;
        }
        this.animateEndIcon(z);
    }


    /**
     * A request to show while the show set is already running does nothing; a request to hide
     * always cancels the show set and starts the hide animator.
     */
    public final void animateEndIcon(boolean z) {
        // When the visibility already matches, jump straight to the end state
        boolean zG = this.textInputLayout.g() == z;
        AnimatorSet animatorSet = this.animatorSet;
        if (z && !animatorSet.isRunning()) {
            this.hideAnimator.cancel();
            animatorSet.start();
            if (zG) {
                animatorSet.end();
            }
        } else if (!z) {
            animatorSet.cancel();
            this.hideAnimator.start();
            if (zG) {
                this.hideAnimator.end();
            }
        }
    }
}
