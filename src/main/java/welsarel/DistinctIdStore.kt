package welsarel

import android.content.Context

/** Keeps the distinct id record (a JSON text) in the app's private preferences. */
class DistinctIdStore private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("distinct_id_store", Context.MODE_PRIVATE)

    fun read(): String? = prefs.getString(KEY, null)

    fun write(value: String) = prefs.edit().putString(KEY, value).apply()

    companion object {
        private const val KEY = "distinct_id"

        @Volatile
        private var instance: DistinctIdStore? = null

        @JvmStatic
        fun getInstance(context: Context?): DistinctIdStore = instance ?: synchronized(this) {
            instance ?: DistinctIdStore(context!!.applicationContext ?: context).also { instance = it }
        }
    }
}
