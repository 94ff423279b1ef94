package welsarel

import android.content.Intent
import android.widget.Toast
import app.garterex.HomeActivity
import com.mitevex.attribution.R
import com.mitevex.dapp.apiservice.room.dualdao.DualBean

/**
 * The end of a clone's launch check on the home screen (ProgressDialogTask), selected by [kind]:
 * 5 closes the loading dialog, then opens the clone at list position [position] when it has a
 * launch activity, or says that it can't be started.
 */
class DualAction(
    private val activity: HomeActivity,
    private val bean: DualBean,
    private val position: Int,
    private val kind: Int,
) : (Intent?, Int) -> Unit {

    override fun invoke(intent: Intent?, user: Int) {
        activity.loadingDialog?.dismiss()
        if (kind != 5 || activity.isFinishing || activity.isDestroyed) return
        if (intent == null) {
            Toast.makeText(activity, R.string.launch_failed, Toast.LENGTH_SHORT).show()
            return
        }
        activity.onGridItemClick(bean, position, false)
    }
}
