package welsarel

import android.widget.Toast
import app.garterex.SpaceHomeActivity
import com.mitevex.attribution.R

/** The private space's clone install ended: the loading dialog closes; [kind] 4 (failure) also says so. */
class SpaceTaskRunnable(
    private val activity: SpaceHomeActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        activity.dialogHolder?.dismiss()
        if (kind == 4) {
            Toast.makeText(activity, R.string.clone_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
