package welsarel

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.mitevex.attribution.R

/**
 * Renames a clone: OK passes the entered name (trimmed) to [onConfirm] and closes; Cancel just
 * closes. An empty name closes without calling back.
 */
open class EditAppDialog : BaseDialogFragment() {

    /** Receives the new name. */
    var onConfirm: ((String) -> Unit)? = null

    /** The same callback as [onConfirm], under the name the private space uses. */
    var callback: ((String) -> Unit)?
        get() = onConfirm
        set(value) {
            onConfirm = value
        }

    override val layoutId: Int
        get() = R.layout.dialog_edit_app

    override fun initView(view: View?) {
        view ?: return
        val input = view.requireViewById<EditText>(R.id.edit_name_input)
        view.requireViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        view.requireViewById<View>(R.id.btn_confirm).setOnClickListener {
            val name = input.text?.toString()?.trim().orEmpty()
            if (name.isNotEmpty()) {
                onConfirm?.invoke(name)
            }
            dismiss()
        }
    }

    fun show(activity: FragmentActivity, tag: String?) = showDialog(activity, tag)
}
