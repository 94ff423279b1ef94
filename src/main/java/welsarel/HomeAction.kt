package welsarel

import app.garterex.HomeActivity

/**
 * Follow-ups of the home screen, selected by [kind]: 2 and 7 run when a subscription prompt
 * closes and bring the VIP entry and the reward entry up to date; 4 and 5 run once a clone's
 * launch has been handed over and redraw the list (the launched clone now counts as opened).
 * It can be called with or without an argument; the argument is not used.
 */
class HomeAction(
    private val activity: HomeActivity,
    private val kind: Int,
) : () -> Unit, (Any?) -> Unit {

    override fun invoke() {
        if (activity.isFinishing || activity.isDestroyed) return
        when (kind) {
            2, 7 -> activity.refreshVipVisibility()
            4, 5 -> activity.adapter.notifyDataSetChanged()
        }
    }

    override fun invoke(p1: Any?) = invoke()
}
