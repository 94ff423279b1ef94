package welsarel

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.garterex.HomeActivity

/**
 * Result of the home screen's launcher (contract 1): whether the started screen answered OK goes
 * to the home listener's result handling.
 */
class HomeResultCallback(private val activity: HomeActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        HomeActivityListener(activity).onResult(result.resultCode == Activity.RESULT_OK)
    }
}
