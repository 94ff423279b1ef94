package welsarel

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mitevex.attribution.R

/**
 * Follows a star rating (RateDialogActivity): a score of four stars and up is asked to rate the app
 * on its store page, a lower one is thanked for the feedback. Confirming reports the score
 * ("score_send").
 */
class ScoreFeedbackDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val score = requireArguments().getInt(KEY_SCORE)
        val high = score >= 4
        return AlertDialog.Builder(requireContext())
            .setMessage(if (high) R.string.score_feedback_store else R.string.score_feedback_thanks)
            .setPositiveButton(if (high) R.string.score_feedback_rate else android.R.string.ok) { _, _ ->
                Analytics.logEvent("score_send", mapOf("num" to score.toString()))
                if (high) openStorePage()
            }
            .create()
    }

    // The store's web page, or the market app when no browser takes it.
    private fun openStorePage() {
        val context = activity?.applicationContext ?: return
        val packageName = context.packageName
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    companion object {
        private const val KEY_SCORE = "score"

        /** The fragment tag the dialog is shown under. */
        const val tag = "ScoreFeedbackDialog"

        @JvmStatic
        fun newInstance(score: Int): ScoreFeedbackDialog =
            ScoreFeedbackDialog().apply { arguments = Bundle().apply { putInt(KEY_SCORE, score) } }
    }
}
