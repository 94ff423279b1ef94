package welsarel

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Runs [block] on this fragment's activity while it has one. */
fun Fragment.valueOn(block: FragmentActivity.() -> Unit) {
    activity?.block()
}

/**
 * Shows the dialog that [create] makes under [tag], unless one is already shown under that tag or
 * the activity can no longer take fragments.
 */
fun FragmentActivity.showDialogCollect(tag: String, create: () -> DialogFragment) {
    val manager = supportFragmentManager
    if (isFinishing || isDestroyed || manager.isStateSaved || manager.findFragmentByTag(tag) != null) return
    create().show(manager, tag)
}
