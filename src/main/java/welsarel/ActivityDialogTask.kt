/*
 * Shows a loading dialog on the activity and keeps it in its dialogHolder, then passes the adapter
 * item at position to CloneWorkers' lineLaunch, whose callback hands the intent and user to
 * checkAppInvalid.
 */
package welsarel

import com.mitevex.attribution.R
import app.garterex.SpaceHomeActivity
import com.mitevex.dapp.apiservice.room.dualdao.DualBean

class ActivityDialogTask(
    val activity: SpaceHomeActivity,
    val position: Int
) : VoidFunction {

    override fun invoke() {
        val dialog = LoadingDialog(activity, R.style.Theme_Space_Dialog)
        activity.dialogHolder = dialog
        dialog.show()

        // The cast throws ClassCastException if the item at position is not a DualBean.
        val bean = activity.adapter.items[position] as DualBean

        CloneWorkers.get().lineLaunch(
            bean.packageName,
            bean.userId,
            bean.appBit
        ) { intent, user ->
            activity.checkAppInvalid(bean, position, intent, user)
        }
    }

}
