/*
 * Shows a two-button confirmation dialog. onCreateView inflates the layout, checks that each
 * expected child exists, builds the binding, then calls initView to attach this fragment as the
 * buttons' click listener. onClick routes taps by view id: cancel only dismisses, and confirm runs
 * confirmCallback first. The binding must be set before initView runs, because initView reaches
 * the buttons only through it.
 */
package welsarel

import com.mitevex.attribution.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

class ConfirmDialogFragment : BaseDialogFragment(), View.OnClickListener {

    var binding: ConfirmDialogBinding? = null

    /**
     * Its return value is ignored; when it is null, confirming just dismisses.
     */
    var confirmCallback: (() -> Any?)? = null

    override val layoutId: Int
        get() = R.layout.confirm_dialog

    override fun getWidth(): Int {
        return KotlinIntrinsics.dpToPx(context, 312F)
    }

    /**
     * Because of the safe calls, a null binding leaves both buttons without a listener.
     */
    override fun initView(contentView: View?) {
        binding?.cancelButton?.setOnClickListener(this)
        binding?.confirmButton?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancelButton -> {
                dismiss()
            }
            R.id.confirmButton -> {
                // The callback runs before dismiss is requested.
                confirmCallback?.invoke()
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.confirm_dialog, container, false)

        // Every child view must be present; the first missing one is reported by name.
        var missingId = R.id.bottomLayout
        // Lookups go in a fixed order and missingId moves forward before each one. If contentText
        // is absent, the exception names contentText and nothing after it is checked.
        if (ViewFinder.findChildViewById(R.id.bottomLayout, view) as RelativeLayout? != null) {
            missingId = R.id.cancelButton
            val cancelButton = ViewFinder.findChildViewById(R.id.cancelButton, view) as TextView?
            if (cancelButton != null) {
                missingId = R.id.confirmButton
                val confirmButton = ViewFinder.findChildViewById(R.id.confirmButton, view) as TextView?
                if (confirmButton != null) {
                    missingId = R.id.contentText
                    if (ViewFinder.findChildViewById(R.id.contentText, view) as TextView? != null) {
                        missingId = R.id.titleText
                        if (ViewFinder.findChildViewById(R.id.titleText, view) as TextView? != null) {
                            // bottomLayout, contentText and titleText are only checked, not kept.
                            // The cast throws if the inflated root is not a RelativeLayout.
                            val layout = view as RelativeLayout
                            binding = ConfirmDialogBinding(layout, cancelButton, confirmButton, 1)
                            initView(layout)
                            return binding?.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
