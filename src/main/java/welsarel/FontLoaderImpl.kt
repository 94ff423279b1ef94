package welsarel

import android.content.Context
import android.graphics.Typeface
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat

/**
 * Loads the font that a font request names from its provider app. Blocking: call it off the main
 * thread.
 */
class FontLoaderImpl(context: Context, @JvmField val request: FontRequest) {
    private val context: Context = context.applicationContext ?: context

    /** The typeface, or null when the provider has no usable font. */
    fun loadTypeface(): Typeface? {
        val result = FontsContractCompat.fetchFonts(context, null, request)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) return null
        val fonts = result.fonts
        if (fonts.isEmpty() || fonts[0].resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) return null
        return FontsContractCompat.buildTypeface(context, null, fonts)
    }
}
