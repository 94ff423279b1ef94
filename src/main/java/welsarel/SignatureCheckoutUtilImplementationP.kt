package welsarel

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import androidx.annotation.RequiresApi

/** From API 28: the signing certificates come from the package's signing info. */
@RequiresApi(Build.VERSION_CODES.P)
class SignatureCheckoutUtilImplementationP : SignatureCheckoutUtil() {
    @SuppressLint("PackageManagerGetSignatures")
    override fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature> {
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        return info.signingInfo?.apkContentsSigners ?: super.getSignatures(packageManager, packageName)
    }
}
