package welsarel

import android.os.Build
import android.view.WindowManager

/**
 * Lets the window extend into the display cutout along the short edges, so full-screen dialogs
 * cover the whole screen. Only API 28 and later have cutout modes; older releases are untouched.
 */
fun WindowManager.LayoutParams.applyCutoutMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
