package welsarel

import android.app.Activity
import app.garterex.HomeActivity
import app.garterex.SpaceHomeActivity

/** A clone's install progress ([kind] 3: the home screen, 6: the private space) shown in the loading dialog. */
class ProgressRunnable(
    @Suppress("unused") private val callback: PackageTaskCallback,
    private val activity: Activity,
    private val progress: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val dialog = if (kind == 6) (activity as SpaceHomeActivity).dialogHolder else (activity as HomeActivity).loadingDialog
        dialog?.messageView?.text = "$progress%"
    }
}
