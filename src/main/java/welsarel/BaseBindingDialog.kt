/*
 * A DialogFragment base whose view is the root of a ViewBinding that subclasses build in
 * createBinding during onCreate. Every show path first asks isShowAllowed and skips destroyed
 * managers. The manager-based overrides log exceptions and swallow them instead of throwing.
 * onViewCreated stretches the window to full screen, with gravity from getGravity, which also
 * picks a bottom or center animation. ProgressDialogFragment is made non-cancellable, and
 * dismissAction runs on dismissal.
 */
package welsarel

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import com.mitevex.attribution.R

/**
 * 安全显示弹窗的基类，通过 ViewBinding 持有视图
 */
abstract class BaseBindingDialog<VB : ViewBinding> : DialogFragment() {

    /**
     * Null until onCreate runs createBinding, so a subclass reading it earlier sees null.
     */
    var binding: VB? = null

    /**
     * Invoked from onDismiss after the base class has handled the dismissal.
     */
    var dismissAction: BannerListener? = null

    /**
     * 检查 activity 状态是否允许显示弹窗，允许时显示并返回 true。
     * 检查包括：Activity 销毁/结束、FragmentManager 已销毁或状态已保存。
     */
    fun showInActivity(activity: AppCompatActivity): Boolean {
        if (!isShowAllowed()) {
            return false
        }
        // 若 Activity 已销毁或正在结束，或 FragmentManager 已销毁或已保存状态，禁止显示
        if (activity.isDestroyed || activity.isFinishing || activity.supportFragmentManager.isDestroyed || activity.supportFragmentManager.isStateSaved) {
            return false
        }
        AppLogger.log("show ${this@BaseBindingDialog::class.java.simpleName}")
        // The simple class name is the fragment tag, so two instances of one subclass share a tag.
        val tag = this::class.java.simpleName
        // This goes through the final show override below, which checks isShowAllowed and the
        // manager again.
        show(activity.supportFragmentManager, tag)
        return true
    }

    /** Same as [showInActivity] (the VIP screen's callers name it show). */
    fun show(activity: AppCompatActivity): Boolean = showInActivity(activity)

    /**
     * 允许子类的特殊逻辑，判断是否允许显示弹窗
     */
    abstract fun isShowAllowed(): Boolean

    /**
     * 创建 ViewBinding
     */
    abstract fun createBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        // ProgressDialogFragment alone cannot be cancelled by an outside touch or by back.
        setStyle(STYLE_NO_FRAME, R.style.DialogTransparent)
        isCancelable = this !is ProgressDialogFragment
        // The binding is created before super.onCreate, so it already exists when onCreateView
        // asks for its root.
        binding = createBinding()

        super.onCreate(savedInstanceState)
    }

    /**
     * Subclasses override this to place the dialog; Gravity.BOTTOM also switches to the bottom
     * animation in onViewCreated.
     */
    open fun getGravity(): Int = Gravity.CENTER

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null here gives the fragment no view, and onViewCreated then does not run.
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppLogger.log("onDismiss ${this::class.java.simpleName}")
        dismissAction?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog exists from here on (it is made before the view), and is shown only at start.
        dialog?.setCanceledOnTouchOutside(this !is ProgressDialogFragment)
        dialog?.window?.let { window ->
            window.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes?.gravity = getGravity()
            // 默认是居中动画
            if (getGravity() == Gravity.BOTTOM) {
                window.setWindowAnimations(R.style.BottomDialogAnimation)
            } else {
                window.setWindowAnimations(R.style.CenterDialogAnimation)
            }
            // The decor view does not pad itself for system bars, so content can extend under
            // them.
            window.decorView.fitsSystemWindows = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes.applyCutoutMode()
            }
        }
    }

    /**
     * When isShowAllowed is false, this returns 0 instead of a back stack id, and nothing is added
     * or committed.
     */
    final override fun show(transaction: FragmentTransaction, tag: String?): Int {
        if (!isShowAllowed()) return 0
        AppLogger.log("show ${this::class.java.simpleName}")
        return super.show(transaction, tag)
    }

    final override fun show(manager: FragmentManager, tag: String?) {
        if (isShowAllowed()) {
            if (!manager.isDestroyed) {
                AppLogger.log("show ${this@BaseBindingDialog::class.java.simpleName}")
                // 使用 runCatching 捕获显示时的异常
                val result = runCatching { super.show(manager, tag) }
                result.onFailure { t ->
                    // 记录失败原因，不向上层抛出
                    AppLogger.log("show failure ${this@BaseBindingDialog::class.java.simpleName} , cause by ${t.message}")
                }
            }
        }
    }

    /**
     * Same guards and logging as show(manager, tag), but it uses the base showNow, which runs the
     * transaction immediately.
     */
    final override fun showNow(manager: FragmentManager, tag: String?) {
        if (isShowAllowed()) {
            if (!manager.isDestroyed) {
                AppLogger.log("show ${this@BaseBindingDialog::class.java.simpleName}")
                // 使用 runCatching 捕获显示时的异常
                val result = runCatching { super.showNow(manager, tag) }
                result.onFailure { t ->
                    // 记录失败原因，不向上层抛出
                    AppLogger.log("show failure ${this@BaseBindingDialog::class.java.simpleName} , cause by ${t.message}")
                }
            }
        }
    }
}
