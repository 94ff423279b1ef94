package welsarel

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import com.mitevex.attribution.R

/**
 * Guides the user to turn notifications on. Both buttons close the dialog and pass whether
 * "don't remind me again" is ticked: Turn on to [onConfirm], Cancel to [onCancel]. [appName] names
 * the clone the guide is shown for.
 */
class NotifyGuideDialog : BaseDialogFragment() {
    var appName: String? = null
    var onConfirm: ((Boolean) -> Any?)? = null
    var onCancel: ((Boolean) -> Any?)? = null

    override val layoutId: Int
        get() = R.layout.dialog_notify_guide

    override fun initView(view: View?) {
        view ?: return
        val never = view.requireViewById<CheckBox>(R.id.never_remind_check)
        view.requireViewById<View>(R.id.btn_cancel).setOnClickListener {
            onCancel?.invoke(never.isChecked)
            dismiss()
        }
        view.requireViewById<View>(R.id.btn_confirm).setOnClickListener {
            onConfirm?.invoke(never.isChecked)
            dismiss()
        }
    }

    fun show(activity: FragmentActivity, tag: String?) = showDialog(activity, tag)
}
