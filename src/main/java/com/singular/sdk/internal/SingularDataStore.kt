/*
 * Keeps an in-memory Preferences snapshot for each store name, loaded once on first access and
 * then served to every get call without further disk reads. The first load blocks on DataStore's
 * first emission, which also runs the migration from the SharedPreferences file of the same name.
 * If that load throws, the snapshot is read from SharedPreferences directly and the instance stays
 * in legacy mode. Each put or remove replaces the snapshot at once under the instance lock, then
 * persists either straight to SharedPreferences or through a coroutine on the write scope.
 * Instances are shared per name through get.
 */
package com.singular.sdk.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

/**
 * A synchronous key-value store backed by DataStore Preferences.
 *
 * Uses [runBlocking] for the initial read. Migrates from legacy SharedPreferences on first read.
 *
 * Falls back to synchronous SharedPreferences if DataStore initialisation fails.
 */
internal class SingularDataStore private constructor(
    context: Context,
    private val name: String,
) {
    /**
     * The application context is held so this long-lived instance keeps no reference to an
     * activity.
     */
    private val appContext = context.applicationContext

    /**
     * Set by each snapshot load; write and remove check it to choose between SharedPreferences and
     * DataStore.
     */
    @Volatile private var usingLegacyPrefs = false

    /**
     * Null until the first load; after that it is replaced with a new Preferences object on each
     * change and never edited in place, so readers outside the lock always see a complete
     * snapshot.
     */
    @Volatile private var cache: Preferences? = null

    /**
     * Runs DataStore's internal work and the preload coroutine.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Single-threaded so that writes reach DataStore in call order
    @OptIn(ExperimentalCoroutinesApi::class)
    private val writeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    /**
     * DataStore applies the migration before its first emission, so the first snapshot already
     * includes values copied from SharedPreferences of the same name.
     */
    private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { appContext.preferencesDataStoreFile(name) },
        migrations = listOf(
            SharedPreferencesMigration(
                context = appContext,
                sharedPreferencesName = name,
            ),
        ),
        scope = scope,
    )

    /**
     * Double-checked locking: the fast path reads the volatile field without a lock, and the
     * second check inside the lock stops racing threads from loading twice.
     */
    private fun loadedCache(): Preferences {
        cache?.let { return it }
        synchronized(this) {
            cache?.let { return it }
            return loadInitialSnapshot().also { cache = it }
        }
    }

    private fun loadInitialSnapshot(): Preferences {
        return try {
            // Blocks the calling thread until DataStore has read the file and finished the
            // migration.
            val prefs = runBlocking { dataStore.data.first() }
            usingLegacyPrefs = false
            prefs
        } catch (e: Throwable) {
            logger.error("SingularDataStore init failed for '$name'; falling back to SharedPreferences", e)
            usingLegacyPrefs = true
            readLegacyPreferences(name)
        }
    }

    private fun readLegacyPreferences(name: String): Preferences {
        return try {
            val prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE)
            val mutable = mutablePreferencesOf()
            // Only String, Long, Int and Boolean values are copied; entries of any other type are
            // left out of the snapshot.
            for ((key, value) in prefs.all) {
                when (value) {
                    is String -> mutable[stringPreferencesKey(key)] = value
                    is Long -> mutable[longPreferencesKey(key)] = value
                    is Int -> mutable[intPreferencesKey(key)] = value
                    is Boolean -> mutable[booleanPreferencesKey(key)] = value
                }
            }
            mutable
        } catch (t: Throwable) {
            logger.error("Reading legacy SharedPreferences failed for '$name'", t)
            // With an empty snapshot, every get returns its default.
            emptyPreferences()
        }
    }

    private fun removeLegacyPreferences(keys: List<String>) {
        try {
            val editor = appContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            keys.forEach { editor.remove(it) }
            // apply commits to disk asynchronously, so this returns without waiting for the file
            // write.
            editor.apply()
        } catch (t: Throwable) {
            logger.error("SharedPreferences remove failed for '$name'", t)
        }
    }

    @Synchronized
    private fun <T> write(key: Preferences.Key<T>, value: T) {
        // Copy-on-write: the current snapshot is copied, changed and then published, so no reader
        // ever sees a half-applied change.
        val prefs = loadedCache()
        val mutable = prefs.toMutablePreferences()
        mutable[key] = value
        cache = mutable
        if (usingLegacyPrefs) {
            writeLegacyPreference(key.name, value)
        } else {
            // The caller returns before the disk write, and a failure is only logged, so the cache
            // can hold a value that was never persisted.
            writeScope.launch {
                try {
                    dataStore.edit { it[key] = value }
                } catch (t: Throwable) {
                    logger.error("DataStore write failed", t)
                }
            }
        }
    }

    private fun writeLegacyPreference(key: String, value: Any?) {
        try {
            val editor = appContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            // Same four types as the put methods, so every value written here has a branch.
            when (value) {
                is String -> editor.putString(key, value)
                is Long -> editor.putLong(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
            }
            editor.apply()
        } catch (t: Throwable) {
            logger.error("SharedPreferences write failed for '$name'", t)
        }
    }

    fun contains(key: String): Boolean {
        // Matches by name whatever the value type, so a name stored as an Int counts as present.
        return loadedCache().asMap().keys.any { it.name == key }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return loadedCache()[booleanPreferencesKey(key)] ?: defaultValue
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return loadedCache()[intPreferencesKey(key)] ?: defaultValue
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return loadedCache()[longPreferencesKey(key)] ?: defaultValue
    }

    fun getString(key: String, defaultValue: String?): String? {
        return loadedCache()[stringPreferencesKey(key)] ?: defaultValue
    }

    /**
     * Loads the snapshot in the background so a later get can find the cache already filled.
     */
    fun preload() {
        scope.launch {
            try {
                loadedCache()
            } catch (t: Throwable) {
                logger.error("SingularDataStore preload failed for '$name'", t)
            }
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        write(booleanPreferencesKey(key), value)
    }

    fun putInt(key: String, value: Int) {
        write(intPreferencesKey(key), value)
    }

    fun putLong(key: String, value: Long) {
        write(longPreferencesKey(key), value)
    }

    fun putString(key: String, value: String) {
        write(stringPreferencesKey(key), value)
    }

    @Synchronized
    fun remove(key: String) {
        // A name may be stored under keys of several value types; all of them are removed
        val match = loadedCache().asMap().keys.filter { it.name == key }
        // Nothing is edited when the name is absent.
        if (match.isEmpty()) return
        val mutable = loadedCache().toMutablePreferences()
        match.forEach { mutable.remove(it) }
        cache = mutable
        if (usingLegacyPrefs) {
            removeLegacyPreferences(match.map { it.name })
        } else {
            writeScope.launch {
                try {
                    dataStore.edit { mp -> match.forEach { matchedKey -> mp.remove(matchedKey) } }
                } catch (t: Throwable) {
                    logger.error("DataStore remove failed", t)
                }
            }
        }
    }

    companion object {
        /**
         * DataStore allows only one active instance per file, so each name maps to a single
         * object.
         */
        private val instances = ConcurrentHashMap<String, SingularDataStore>()

        @JvmStatic
        fun get(context: Context, name: String): SingularDataStore {
            // The context from the first call for a name is the one kept; contexts passed in later
            // calls for that name are ignored.
            return instances[name] ?: synchronized(instances) {
                instances[name] ?: SingularDataStore(context, name).also { instances[name] = it }
            }
        }
    }
}
