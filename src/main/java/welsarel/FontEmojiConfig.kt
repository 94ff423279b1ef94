package welsarel

import android.graphics.Typeface

/**
 * Emoji font settings that take the font from the system's emoji font provider; the font is
 * loaded once, on first use.
 */
class FontEmojiConfig(@JvmField val loader: FontLoaderImpl) {
    @Volatile
    private var typeface: Typeface? = null
    @Volatile
    private var loaded = false

    @Synchronized
    fun typeface(): Typeface? {
        if (!loaded) {
            typeface = loader.loadTypeface()
            loaded = true
        }
        return typeface
    }
}
