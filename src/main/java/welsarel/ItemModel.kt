package welsarel

import android.content.pm.ApplicationInfo
import android.content.res.AssetManager
import android.content.res.XmlResourceParser
import app.context.CloneApplication
import org.xmlpull.v1.XmlPullParser

/**
 * Reads an installed app's manifest straight from its APK: every element that carries an
 * android:name becomes one [ManifestEntry] in [entries], in document order.
 */
class ItemModel(context: CloneApplication?, packageName: String?) {
    @JvmField
    val applicationInfo: ApplicationInfo = context!!.packageManager.getApplicationInfo(packageName!!, 0)

    @JvmField
    val entries = ArrayList<ManifestEntry>()

    /** Opens the compiled AndroidManifest.xml of the APK at [apkPath], or null if the APK cannot be added. */
    fun openXmlParser(apkPath: String): XmlResourceParser? {
        val assets = AssetManager::class.java.getDeclaredConstructor().newInstance()
        try {
            val cookie = AssetManager::class.java.getMethod("addAssetPath", String::class.java)
                .invoke(assets, apkPath) as Int
            if (cookie == 0) return null
            return assets.openXmlResourceParser(cookie, "AndroidManifest.xml")
        } finally {
            assets.close()
        }
    }

    fun parse(xml: XmlResourceParser) {
        var event = xml.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                val name = xml.getAttributeValue(ANDROID_NS, "name")
                if (name != null) {
                    entries.add(ManifestEntry(xml.name, name))
                }
            }
            event = xml.next()
        }
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}

/** One manifest element ([tag], e.g. "uses-permission" or "property") and its android:name. */
class ManifestEntry(@JvmField val tag: String, @JvmField val name: String)
