package welsarel

import android.view.View

/**
 * Taps on the notification permission prompt, told apart by [code]: 0 "turn on" runs the
 * prompt's action (the permission request), 1 the title line beside the check box toggles it,
 * 2 "not now" only closes. Both buttons keep a ticked "don't ask again" in "key_show_permission"
 * (which [PermissionPromptFragment.isShowAllowed] reads) and close the prompt, which runs its
 * dismiss (cancel) action.
 */
class PermissionClickHandler(
    private val fragment: PermissionPromptFragment,
    private val code: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val binding = fragment.binding ?: return
        if (code == 1) {
            binding.checkbox.isChecked = !binding.checkbox.isChecked
            return
        }
        if (binding.checkbox.isChecked) {
            VipUtils.prefs.putBoolean("key_show_permission", true)
        }
        if (code == 0) {
            fragment.helper?.invoke()
        }
        fragment.dismiss()
    }
}
