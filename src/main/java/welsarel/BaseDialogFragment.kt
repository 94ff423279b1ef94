/*
 * Base dialog whose subclasses give a layout id and fill the inflated view in initView;
 * onCreateView inflates without attaching and hands the view over before returning it.
 * onActivityCreated then sets up the window: a transparent background, a size from getWidth and
 * getDialogHeight, gravity 17, and cancelling on back or on an outside touch.
 */
package welsarel

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

open abstract class BaseDialogFragment : DialogFragment() {
    abstract val layoutId: Int
    abstract fun initView(view: View?)

    open fun getWidth(): Int {
        return -1
    }

    /** The default -2 is WRAP_CONTENT; a subclass may give a fixed height. */
    open fun getDialogHeight(): Int {
        return -2
    }

    fun showDialog(
        activity: FragmentActivity,
        tag: String?,
    ) {
        // A finishing or destroyed activity gets no transactions, so the dialog is silently not
        // shown.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // 先移除已有的实例，再以 tag 重新添加
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.remove(this)
        // Both commits allow state loss, so showing the dialog after state is saved does not
        // throw, but the dialog may be lost on restore.
        transaction.commitAllowingStateLoss()
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * Final, so subclasses set the size only through getWidth and getDialogHeight.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window: Window? = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes?.width = getWidth()
        window?.attributes?.height = getDialogHeight()
        window?.attributes?.gravity = 17
        dialog?.setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(layoutId, container, false)
        initView(view)
        return view
    }
}
