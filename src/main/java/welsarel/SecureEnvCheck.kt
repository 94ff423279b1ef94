package welsarel

import android.content.pm.ApplicationInfo
import android.content.res.XmlResourceParser
import app.context.CloneApplication

// Moved out of ErrorMessages' companion (whose other members wait on classes not yet written) so
// that AppListLoader can call it.
fun hasSecureEnvPermission(pkg: CloneApplication?, path: String?): Boolean {
    try {
        val pf = ItemModel(pkg, path)
        var xml: XmlResourceParser? = null
        try {
            // Parse failures are swallowed and leave the entry list as far as it got.
            // Other throwables close the parser and are then rethrown, where the outer
            // catch turns them into false.
            val appInfo = pf.applicationInfo as ApplicationInfo
            val sourceDir = appInfo.publicSourceDir
            xml = pf.openXmlParser(sourceDir)
            if (xml != null) {
                pf.parse(xml)
            }
        } catch (ignored: Exception) {
        } catch (t: Throwable) {
            try {
                xml?.close()
            } catch (ignored: Exception) {
            }
            throw t
        }
        // This closes the parser on the normal path as well.
        try {
            xml?.close()
        } catch (ignored: Exception) {
        }
        val permissions = pf.entries as ArrayList<ManifestEntry>
        for (item in permissions) {
            // True as soon as any parsed entry is named REQUIRE_SECURE_ENV.
            if ("REQUIRE_SECURE_ENV" == item.name) {
                return true
            }
        }
        return false
    } catch (e: Throwable) {
        return false
    }
}
