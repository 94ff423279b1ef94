package welsarel;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding over the subscription guide layouts; SubGuideDialog and BottomSubGuideDialog look the
 * views up. The two dialogs name the same views differently, so each view is held under both
 * names (the second dialog's name in the comment).
 */
public final class SubGuideBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /** The buy button (unlockButton). */
    public final ConstraintLayout leftButton;
    public final ConstraintLayout unlockButton;
    /** Tick of the first plan's card (primaryCheckBox). */
    public final AppCompatCheckBox middleSelectCheckBox;
    public final AppCompatCheckBox primaryCheckBox;
    /** Tick of the second plan's card (secondaryCheckBox). */
    public final AppCompatCheckBox rightSelectCheckBox;
    public final AppCompatCheckBox secondaryCheckBox;
    /** The first plan's card (primaryOption). */
    public final ConstraintLayout leftWCard;
    public final ConstraintLayout primaryOption;
    /** The second plan's card (secondaryOption). */
    public final ConstraintLayout rightWCard;
    public final ConstraintLayout secondaryOption;
    /** Close (iconButton). */
    public final ImageView closeButton;
    public final ImageView iconButton;
    /** Shown while the product details load (progressBar). */
    public final ProgressBar LoadingView;
    public final ProgressBar progressBar;
    /** The buy button's text (unlockText). */
    public final TextView middleTrialTV;
    public final TextView unlockText;
    /** The first plan's original price (primaryPriceText). */
    public final TextView leftPriceOriginalTV;
    public final TextView primaryPriceText;
    /** The first plan's offer price (discountText). */
    public final TextView leftPriceTV;
    public final TextView discountText;
    /** The first plan's price without an offer (primaryInfoText). */
    public final TextView leftPriceTV2;
    public final TextView primaryInfoText;
    /** The second plan's price (secondaryPriceText). */
    public final TextView rightPriceMonthTV;
    public final TextView secondaryPriceText;

    public SubGuideBinding(ConstraintLayout rootView, ConstraintLayout leftButton,
            AppCompatCheckBox middleSelectCheckBox, AppCompatCheckBox rightSelectCheckBox,
            ConstraintLayout leftWCard, ConstraintLayout rightWCard, ImageView closeButton,
            ProgressBar loadingView, TextView middleTrialTV, TextView leftPriceOriginalTV,
            TextView leftPriceTV, TextView leftPriceTV2, TextView rightPriceMonthTV) {
        this.rootView = rootView;
        this.leftButton = this.unlockButton = leftButton;
        this.middleSelectCheckBox = this.primaryCheckBox = middleSelectCheckBox;
        this.rightSelectCheckBox = this.secondaryCheckBox = rightSelectCheckBox;
        this.leftWCard = this.primaryOption = leftWCard;
        this.rightWCard = this.secondaryOption = rightWCard;
        this.closeButton = this.iconButton = closeButton;
        this.LoadingView = this.progressBar = loadingView;
        this.middleTrialTV = this.unlockText = middleTrialTV;
        this.leftPriceOriginalTV = this.primaryPriceText = leftPriceOriginalTV;
        this.leftPriceTV = this.discountText = leftPriceTV;
        this.leftPriceTV2 = this.primaryInfoText = leftPriceTV2;
        this.rightPriceMonthTV = this.secondaryPriceText = rightPriceMonthTV;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
