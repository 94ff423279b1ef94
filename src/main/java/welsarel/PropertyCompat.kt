package welsarel

import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Manifest properties of other packages (API 31+). */
object PropertyCompat {
    /** The REQUIRE_SECURE_ENV property that [pkg] declares; throws NameNotFoundException when it has none. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.S)
    fun getSecureEnvProperty(pm: PackageManager, pkg: String): PackageManager.Property =
        pm.getProperty("REQUIRE_SECURE_ENV", pkg)
}
