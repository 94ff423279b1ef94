package welsarel

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/**
 * Run on the main thread when the app is asked (broadcast "com.mitevex.dapp.shortcut.create") to
 * put itself on the home screen: asks the launcher to pin a shortcut to this app's start screen,
 * with the app's own name and icon. Nothing happens when the launcher does not take pinned
 * shortcuts or the app has no start screen.
 */
class CreateShortcutTask(private val context: Context?) : Runnable {
    override fun run() {
        val context = context ?: return
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            AppLogger.log("pinned shortcuts not supported", "Shortcut")
            return
        }
        val pm = context.packageManager
        val start = pm.getLaunchIntentForPackage(context.packageName) ?: return
        val info = ShortcutInfoCompat.Builder(context, context.packageName)
            .setShortLabel(pm.getApplicationLabel(context.applicationInfo))
            .setIcon(IconCompat.createWithBitmap(ShortcutHelper.drawableBitmap(pm.getApplicationIcon(context.applicationInfo))))
            .setIntent(start)
            .build()
        ShortcutManagerCompat.requestPinShortcut(context, info, null)
    }
}
