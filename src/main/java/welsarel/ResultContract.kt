package welsarel

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts a screen for its result: the launch input is the intent, the output the result code with
 * its data. [mode] tells the screen's launchers apart; all start an activity for its result.
 */
class ResultContract(val mode: Int) : ActivityResultContract<Intent, ActivityResult>() {
    private val delegate = ActivityResultContracts.StartActivityForResult()

    override fun createIntent(context: Context, input: Intent): Intent =
        delegate.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        delegate.parseResult(resultCode, intent)
}
