package welsarel

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value store of the tracking SDK, usable before the SDK starts (install flags, device facts,
 * distinct id). Backed by private SharedPreferences; the context is the one given to init, or the
 * application's.
 */
object PreInitStore {
    private const val FILE = "se_pre_init_store"
    @Volatile
    private var store: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        if (store == null) {
            synchronized(this) {
                if (store == null) {
                    store = (context.applicationContext ?: context).getSharedPreferences(FILE, Context.MODE_PRIVATE)
                }
            }
        }
    }

    @JvmStatic
    val prefs: SharedPreferences
        get() {
            store?.let { return it }
            init(AppContextProvider.app())
            return store!!
        }

    @JvmStatic
    val preferences: SharedPreferences
        get() = prefs

    @JvmStatic
    fun getString(key: String): String? = prefs.getString(key, null)

    /** The stored text for key, "" when absent. */
    @JvmStatic
    fun value(key: String): String = prefs.getString(key, null) ?: ""

    @JvmStatic
    fun storedValue(key: String): String = value(key)

    @JvmStatic
    fun getValue(key: String): String? = getString(key)

    @JvmStatic
    fun readString(key: String): String? = getString(key)

    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
}
