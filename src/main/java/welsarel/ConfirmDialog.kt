/*
 * A confirmation dialog fragment that inflates its layout, checks that every required child view
 * exists, stores them in a binding and then wires up its buttons. onCreateView must succeed before
 * initView has any effect, because every access to binding is null-safe. The message field is read
 * only in initView, so changing it after the view is created leaves the shown text unchanged. Both
 * buttons pass the checkbox state to their callback and then dismiss the dialog.
 */
package welsarel

import com.mitevex.attribution.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.FragmentActivity

/**
 * It registers itself as the click listener for both buttons, so onClick tells them apart by view
 * id.
 */
class ConfirmDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * This stays null until onCreateView has found every required child view.
     */
    @JvmField
    var binding: ConfirmDialogBinding? = null
    /**
     * A null message is formatted as an empty string.
     */
    @JvmField
    var message: String? = null
    @JvmField
    var confirmCallback: ((Boolean) -> Unit)? = null
    @JvmField
    var cancelCallback: ((Boolean) -> Unit)? = null

    /**
     * The fixed width is whatever dpToPx returns for 312.
     */
    override fun getWidth(): Int {
        return KotlinIntrinsics.dpToPx(context, 312f)
    }

    override val layoutId: Int
        get() = R.layout.dialog_confirm

    override fun initView(view: View?) {
        (binding?.confirmButton as TextView?)?.setOnClickListener(this)
        (binding?.cancelButton as TextView?)?.setOnClickListener(this)
        (binding?.messageText as TextView?)?.setText(getString(R.string.confirm_message).format(message ?: ""))
        (binding?.linkText as TextView?)?.setOnClickListener(com.facebook.internal.l0(this, 27))
    }


    /**
     * Clicks on any view other than the two buttons are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm_button -> {
                // Comparing with true turns a missing binding or checkbox into false.
                val isCheckBoxChecked = ((binding?.checkBox as AppCompatCheckBox?)?.isChecked == true)
                this.confirmCallback?.invoke(isCheckBoxChecked)
                // The callback runs before dismiss, while the dialog is still attached.
                dismiss()
            }
            R.id.cancel_button -> {
                val isCheckBoxChecked = (binding?.checkBox as AppCompatCheckBox?)?.isChecked == true
                this.cancelCallback?.invoke(isCheckBoxChecked)
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_confirm, container, false)
        // Tracks the id of the first required child that could not be found
        var missingId = R.id.content_layout
        // Each nested step sets missingId before it looks up a view. So if cancel_button is
        // absent, missingId still holds cancel_button when the exception is thrown.
        if (ViewFinder.findChildViewById(R.id.content_layout, view) as RelativeLayout? != null) {
            missingId = R.id.confirm_button
            val confirmButton = ViewFinder.findChildViewById(R.id.confirm_button, view) as TextView?
            if (confirmButton != null) {
                missingId = R.id.cancel_button
                val cancelButton = ViewFinder.findChildViewById(R.id.cancel_button, view) as TextView?
                if (cancelButton != null) {
                    missingId = R.id.message_text
                    val messageText = ViewFinder.findChildViewById(R.id.message_text, view) as TextView?
                    if (messageText != null) {
                        missingId = R.id.check_box
                        val checkBox = ViewFinder.findChildViewById(R.id.check_box, view) as AppCompatCheckBox?
                        if (checkBox != null) {
                            missingId = R.id.link_text
                            val linkText = ViewFinder.findChildViewById(R.id.link_text, view) as TextView?
                            if (linkText != null) {
                                missingId = R.id.title_text
                                // title_text is only checked for presence and is not passed into
                                // the binding.
                                if (ViewFinder.findChildViewById(R.id.title_text, view) as TextView? != null) {
                                    // A layout root that is not a RelativeLayout fails here with a
                                    // ClassCastException.
                                    val root = view as RelativeLayout
                                    this.binding = ConfirmDialogBinding(root, confirmButton, cancelButton, messageText, checkBox, linkText, 4)
                                    // initView runs only after binding is set; before that, every
                                    // safe call in it would silently do nothing.
                                    initView(root)
                                    return binding?.root as RelativeLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Failing here means no partially bound view is ever returned.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun show(activity: FragmentActivity, tag: String?) = showDialog(activity, tag)
}
