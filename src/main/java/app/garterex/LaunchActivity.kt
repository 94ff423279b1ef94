package app.garterex

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.mitevex.attribution.R
import com.mitevex.dapp.viewmodel.dual.AppInfo
import welsarel.ActivityTask
import welsarel.BannerListener
import welsarel.LaunchAppCoroutine
import welsarel.ShowCallback
import welsarel.SwitchedInvokable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The launch screen of a clone: the starters ([welsarel.DualLauncher], DualLaunchAction) pass the
 * clone as "appInfo" (with "fromPrivate", "showLoading", "useMultiple"); the engine starts it and
 * this screen closes. [LaunchAppCoroutine] starts it; a clone that cannot start is reported with a toast.
 */
class LaunchActivity : AppCompatActivity() {
    @JvmField val tag = "LaunchActivity"

    /** Whether the screen is in the foreground. */
    @JvmField var active = false

    @JvmField val handler = Handler(Looper.getMainLooper())

    /** Taken once by the first ad terminal, as the splash's flag of that name. */
    @JvmField val loadStarted = AtomicBoolean(false)

    /** The pending retry of the ad wait, if one is posted. */
    @JvmField var retryRunnable: Runnable? = null

    fun cancelPendingRetry() {
        retryRunnable?.let { handler.removeCallbacks(it) }
    }

    // The launch-bridge ad wait that ActivityTask's steps run (nothing starts it: the clone starts at once).
    @JvmField val adLoadTimeoutMs = 5000L
    @JvmField val checkIntervalMs = 500L
    @JvmField var retryCount = 0
    @JvmField val gmsCheckPending = AtomicBoolean(false)
    @JvmField var adCallback: ShowCallback? = null
    @JvmField val launchRunnable: Runnable = ActivityTask(this, 2)

    /** Runs an ad terminal's step on the main thread, once and only while the screen is active. */
    fun runWhenActive(listener: BannerListener) {
        runOnUiThread { SwitchedInvokable(3, this, listener).invoke() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchApp()
    }

    override fun onResume() {
        super.onResume()
        active = true
    }

    override fun onPause() {
        super.onPause()
        active = false
    }

    fun launchApp() {
        val appInfo = intent.getParcelableExtra<AppInfo>("appInfo")
        // Main.immediate: the clone starts before finish(); a failure still reports after it.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            LaunchAppCoroutine(appInfo, { ok ->
                if (!ok) Toast.makeText(this@LaunchActivity, getString(R.string.launch_failed), Toast.LENGTH_SHORT).show()
            }, null).invoke(this)
        }
        finish()
    }

    companion object {
        @JvmField
        val defaultValue = 0
    }
}
