package welsarel

import androidx.activity.result.ActivityResultCallback
import app.garterex.HomeActivity

/**
 * Result of the home screen's launcher (contract 1): the Boolean answer goes to the home
 * listener's result handling.
 */
class HomeResultCallback(private val activity: HomeActivity) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        HomeActivityListener(activity).onResult(result == true)
    }
}
