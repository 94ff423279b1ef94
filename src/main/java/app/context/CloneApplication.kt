package app.context

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.tencent.mmkv.MMKV
import welsarel.AdSdkManager
import welsarel.AdSourceConfig
import welsarel.AdUnits
import welsarel.Analytics
import welsarel.AppContextProvider
import welsarel.BillingManager

/**
 * The application: it publishes itself to [AppContextProvider], opens the MMKV stores that
 * NetworkState and the dialogs read, starts event reporting, makes the billing client and starts
 * the ad layer.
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
        // The ad layer starts on TopOn; its end sets AdInitState (AdCallbackBridge kind 27).
        AdSdkManager.adNetworks.add(AdSourceConfig("topon", AdUnits.toponAppId, AdUnits.toponAppKey))
        AdSdkManager.initialize(this, null, null)
    }

    /** Whether [pkg] is installed on the device, so that a copy of it can be made. */
    fun containsPkg(pkg: String): Boolean = try {
        packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
