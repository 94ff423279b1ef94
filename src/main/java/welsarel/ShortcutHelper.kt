package welsarel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/**
 * Home-screen shortcuts to clones. A shortcut opens this app's start screen with the clone it
 * stands for in the extras that the start screen hands on and Home reads ("from_shortcut", the
 * package and the space user id; see [HomeHelper.handleIntent]).
 */
object ShortcutHelper {
    /**
     * Asks the launcher to pin a shortcut named [name] with [icon] (encoded image bytes; the app's
     * own icon is used when missing) for the clone of [packageName] in space user [userId].
     * False when the launcher does not take pinned shortcuts or the app has no start screen.
     */
    @JvmStatic
    fun createShortcut(userId: Int, packageName: String, icon: ByteArray?, name: String?): Boolean {
        val context = AppContextProvider.get()
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            AppLogger.log("pinned shortcuts not supported", "Shortcut")
            return false
        }
        val start = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: return false
        val intent = Intent(start).apply {
            action = Intent.ACTION_VIEW
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("from_shortcut", true)
            putExtra(HomeHelper.EXTRA_SHORTCUT_PACKAGE, packageName)
            putExtra(HomeHelper.EXTRA_SHORTCUT_USER_ID, userId)
        }
        val bitmap = icon?.takeIf { it.isNotEmpty() }?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val iconCompat = IconCompat.createWithBitmap(bitmap ?: drawableBitmap(
            runCatching { context.packageManager.getApplicationIcon(packageName) }
                .getOrElse { context.packageManager.defaultActivityIcon }
        ))
        val label = name?.takeIf { it.isNotEmpty() } ?: packageName
        val info = ShortcutInfoCompat.Builder(context, "${packageName}_$userId")
            .setShortLabel(label)
            .setIcon(iconCompat)
            .setIntent(intent)
            .build()
        return ShortcutManagerCompat.requestPinShortcut(context, info, null)
    }

    internal fun drawableBitmap(drawable: Drawable): Bitmap {
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 96
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 96
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /** The home screen's name for [createShortcut]. */
    @JvmStatic
    fun launch(userId: Int, packageName: String, icon: ByteArray?, name: String?): Boolean =
        createShortcut(userId, packageName, icon, name)
}
