package welsarel

import android.content.pm.PackageManager
import android.content.pm.Signature

/** Reads the signing certificates of an installed package (before API 28). */
open class SignatureCheckoutUtil {
    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature> =
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: emptyArray()
}
