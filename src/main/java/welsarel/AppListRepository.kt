package welsarel

import android.content.pm.ApplicationInfo
import androidx.lifecycle.MutableLiveData
import com.mitevex.dapp.apiservice.room.dualdao.DualDefaultBean
import com.mitevex.dapp.viewmodel.dual.AppInfo

/**
 * The app lists that [AppListLoader] builds and the picker shows. The loader clears and refills
 * the lists, then posts them; observers copy what they show.
 */
object AppListRepository {
    /** Installed popular apps, tagged "Popular apps". */
    val hot = ArrayList<AppInfo>()

    /** The popular packages read from assets/popular.json. */
    val popular = ArrayList<PopularInfo>()

    /** The letter index: "Hot" first when popular apps are installed, then each letter group. */
    val groups = ArrayList<String>()

    /** Headers and app rows, in list order. */
    val appList = ArrayList<AppListItem>()

    /** The home grid's built-in entries, one per package. */
    val defaultsUnique = ArrayList<DualDefaultBean>()

    val hotAppsData = MutableLiveData<ArrayList<AppInfo>>()
    val appListData = MutableLiveData<ArrayList<AppListItem>>()

    /** The letter index's groups, published on the main thread once a load is complete. */
    val groupsData = MutableLiveData<List<String>>()

    /** Called on the main thread when [AppListLoader] has finished the lists. */
    fun onAppListLoaded() {
        groupsData.value = ArrayList(groups)
    }

    /**
     * A list row for an installed app: its label, APK path and the letter group of its label's
     * first character ("#" for anything but A-Z).
     */
    fun toAppInfo(appInfo: ApplicationInfo): AppInfo {
        val pm = AppContext.get().packageManager
        val name = appInfo.loadLabel(pm).toString()
        val item = AppInfo(
            packageName = appInfo.packageName,
            apkPath = appInfo.sourceDir ?: "",
            appName = name,
            applicationInfo = appInfo
        )
        val first = name.trim().firstOrNull()?.uppercaseChar()
        item.letters = if (first != null && first in 'A'..'Z') first.toString() else "#"
        return item
    }
}
