package welsarel

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mitevex.attribution.R

/**
 * Asks before deleting the clone [appName] ([packageName]) at list [position]: OK passes the
 * position to [onConfirm] and closes; Cancel just closes.
 */
class DeleteAppDialog : BaseDialogFragment() {
    var position: Int = -1
    var appName: String? = null
    var packageName: String? = null

    /** Receives the list position of the clone to delete. */
    var onConfirm: ((Int) -> Unit)? = null

    override val layoutId: Int
        get() = R.layout.dialog_delete_app

    override fun initView(view: View?) {
        view ?: return
        view.requireViewById<TextView>(R.id.dialog_title).text =
            getString(R.string.delete_app_title, appName ?: packageName.orEmpty())
        view.requireViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        view.requireViewById<View>(R.id.btn_confirm).setOnClickListener {
            onConfirm?.invoke(position)
            dismiss()
        }
    }

    fun show(activity: FragmentActivity, tag: String?) = showDialog(activity, tag)
}
