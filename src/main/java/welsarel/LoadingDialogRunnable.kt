package welsarel

import android.app.Activity
import app.garterex.HomeActivity
import app.garterex.SpaceHomeActivity

/**
 * A clone's install has started ([kind] 4: the home screen, 27: the private space): the screen's
 * loading dialog is up while it runs.
 */
class LoadingDialogRunnable(
    private val kind: Int,
    @Suppress("unused") private val callback: PackageTaskCallback,
    private val activity: Activity,
) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = if (kind == 27) (activity as SpaceHomeActivity).dialogHolder else (activity as HomeActivity).loadingDialog
        if (dialog != null && !dialog.isShowing) dialog.show()
    }
}
