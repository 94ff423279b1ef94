package app.context

import android.app.Application
import com.tencent.mmkv.MMKV
import welsarel.Analytics
import welsarel.AppContextProvider

/**
 * The application: it publishes itself to [AppContextProvider], opens the MMKV stores that
 * NetworkState and the dialogs read, and starts event reporting.
 */
class CloneApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContextProvider.init(this)
        MMKV.initialize(this)
        Analytics.init(this)
    }
}
