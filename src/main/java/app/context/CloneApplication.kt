package app.context

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.tencent.mmkv.MMKV
import welsarel.Analytics
import welsarel.AppContextProvider
import welsarel.BillingManager

/**
 * The application: it publishes itself to [AppContextProvider], opens the MMKV stores that
 * NetworkState and the dialogs read, starts event reporting and makes the billing client.
 */
class CloneApplication : Application() {

    /**
     * Published as soon as the base context is attached: manifest receivers that read the
     * application in their constructors (AlarmNotificationReceiver) may be built before onCreate.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        AppContextProvider.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        Analytics.init(this)
        BillingManager.init(this)
    }

    /** Whether [pkg] is installed on the device, so that a copy of it can be made. */
    fun containsPkg(pkg: String): Boolean = try {
        packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
