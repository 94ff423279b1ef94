package app.context

import android.app.Application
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

    override fun onCreate() {
        super.onCreate()
        AppContextProvider.init(this)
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
