package welsarel

import android.content.Context

/** Reads JSON files shipped in the app's assets. */
object JsonResources {
    /** The whole asset [name] as UTF-8 text. */
    @JvmStatic
    fun read(context: Context, name: String): String =
        context.assets.open(name).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
