/*
 * Shows a download dialog with a progress bar, a percentage, sizes in megabytes and a status line.
 * Action buttons appear once the download is completed. Callers set progress, byte counts, status
 * and completed, then call the matching update method. onViewCreated renders all three once the
 * binding exists. The screen is kept on from onStart until onStop or dismissal. pendingAction runs
 * in onResume, once per completion.
 */
package welsarel

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class ProgressDialogFragment : BaseBindingDialog<ProgressDialogBinding>() {

    /**
     * progress is in tenths of a percent, from 0 to 1000.
     */
    @JvmField
    var progress = 0
    var totalBytes = 0L
    var downloadedBytes = 0L
    var status: DownloadStatus = DownloadStatus.FETCHING

    var completed = false
    var pendingAction: ActionCallback? = null

    var binding2: DownloadHandle? = null
    /**
     * A value of -1 means no progress has been recorded yet, so the first setProgress always
     * records.
     */
    var lastProgress = -1

    override fun createBinding(): ProgressDialogBinding {
        // Each required view is looked up in turn. id tracks the view being checked, so the
        // exception names the first missing one.
        val view = layoutInflater.inflate(2131492940, null, false)
        var id = 2131296427
        val firstButton = DistinctIdReset.findViewInChildren(2131296427, view) as Button?
        if (firstButton != null) {
            id = 2131296432
            val layout = DistinctIdReset.findViewInChildren(2131296432, view) as LinearLayout?
            if (layout != null) {
                id = 2131296433
                val secondButton = DistinctIdReset.findViewInChildren(2131296433, view) as Button?
                if (secondButton != null) {
                    id = 2131297053
                    val bar = DistinctIdReset.findViewInChildren(2131297053, view) as ProgressBar?
                    if (bar != null) {
                        id = 2131297616
                        val progressText = DistinctIdReset.findViewInChildren(2131297616, view) as TextView?
                        if (progressText != null) {
                            id = 2131297628
                            val sizeText = DistinctIdReset.findViewInChildren(2131297628, view) as TextView?
                            if (sizeText != null) {
                                id = 2131297630
                                val statusText = DistinctIdReset.findViewInChildren(2131297630, view) as TextView?
                                if (statusText != null) {
                                    id = 2131297639
                                    // This last view must exist, but it is not kept in the
                                    // binding.
                                    if ((DistinctIdReset.findViewInChildren(2131297639, view) as TextView?) != null) {
                                        return ProgressDialogBinding(
                                            view as FrameLayout, firstButton, layout, secondButton, bar,
                                            progressText, sizeText, statusText
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateProgress()
        updateStatus()
        updateSize()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the action runs, so a later resume does not repeat it.
        if (completed) {
            completed = false
            pendingAction?.invoke()
        }
    }

    fun setProgress(i: Int) {
        // Input is clamped to 0..1000.
        val e = DistinctIdReset.coerceIn(i, 0, 1000)
        progress = e
        // lastProgress moves at either end, on the first call, or when the value crosses into a
        // later ten-percent bucket through integer division. From 250, a value of 340 records
        // (3-2=1), while 299 does not (2-2=0).
        if (e == 0 || e >= 1000 || lastProgress < 0 || e / 100 - lastProgress / 100 >= 1) {
            lastProgress = e
        }
        updateProgress()
    }

    fun updateProgress() {
        binding?.progressBar?.progress = progress
        // Tenths become whole percent, truncated: 457 shows 45%.
        binding?.progressText?.text = "${progress / 10}%"
    }

    fun updateSize() {
        // Sizes are truncated whole mebibytes: 5,000,000 bytes shows as 4MB.
        binding?.sizeText?.text = "${downloadedBytes / 1_048_576}MB/${totalBytes / 1_048_576}MB"
    }

    fun updateStatus() {
        // Before the view exists there is nothing to update; onViewCreated calls this again later.
        val views = binding ?: return
        val actions = views.actionLayout
        views.statusText.setText(
            if (completed) {
                actions.visibility = View.VISIBLE
                // The second button gets listener variant 0 and the first button gets variant 1.
                views.secondButton.setOnClickListener(DialogButtonListener(this, 0))
                views.firstButton.setOnClickListener(DialogButtonListener(this, 1))
                2131820606
            } else {
                actions.visibility = View.GONE
                // Status ordinals other than 2, 3 and 4 share the fallback text.
                when (status.ordinal) {
                    2 -> 2131820607
                    3 -> 2131820608
                    4 -> 2131820611
                    else -> 2131820609
                }
            }
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The keep-screen-on flag is cleared on dismissal as well as in onStop.
        this.dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * The dialog is always allowed to show.
     */
    override fun isShowAllowed(): Boolean = true
}
