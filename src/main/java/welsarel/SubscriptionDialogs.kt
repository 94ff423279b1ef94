package welsarel

import androidx.appcompat.app.AppCompatActivity

/**
 * The subscription guide for a source ("new_user", "main", "notification", ...): the layout the
 * remote settings choose, built by ErrorReporter.createSubGuide.
 */
object SubscriptionDialogs {

    /** A guide that may be shown: its own rules decide (VIP users never see it). */
    class Prompt(val dialog: BaseBindingDialog<*>) {
        fun canShow(): Boolean = dialog.isShowAllowed()

        /** Shows the guide when the screen can take it; false when it did not show. */
        fun show(activity: AppCompatActivity): Boolean = dialog.showInActivity(activity)
    }

    @JvmStatic
    fun create(from: String, onConfirm: BannerListener, onDismiss: BannerListener): Prompt =
        Prompt(ErrorReporter.createSubGuide(from, onConfirm, onDismiss))
}
