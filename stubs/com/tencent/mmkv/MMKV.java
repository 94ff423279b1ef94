// Stand-in for com.tencent:mmkv, whose AAR holds only Android native libraries and cannot load on
// the JVM. Each store id is one SharedPreferences file; only the members the app calls are here.
// The one-letter methods are the names the minified callers use (see ExitAdManager).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> instances = new HashMap<>();
    private static Context appContext;

    private final String mmapID;
    private final ReentrantLock processLock = new ReentrantLock();

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /** The store's file in the application that initialized MMKV last (one per process here). */
    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(mmapID, Context.MODE_PRIVATE);
    }

    /** Remembers the application context; returns the directory the stores live in. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getDataDir() + "/shared_prefs";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        synchronized (instances) {
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(mmapID);
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    /** mmkvWithID */
    public static MMKV o(String mmapID) {
        return mmkvWithID(mmapID);
    }

    public String mmapID() {
        return mmapID;
    }

    /** Exclusive lock on this store; reentrant, like MMKV's inter-process lock. */
    public void lock() {
        processLock.lock();
    }

    public void unlock() {
        processLock.unlock();
    }

    // decodeBool(key)
    public boolean b(String key) {
        return prefs().getBoolean(key, false);
    }

    // decodeString(key)
    public String c(String key) {
        return prefs().getString(key, null);
    }

    // decodeLong(key)
    public long d(String key) {
        return prefs().getLong(key, 0L);
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        return e(key, defaultValue);
    }

    // decodeStringSet(key, defaultValue)
    public Set<String> e(String key, Set<String> defaultValue) {
        Set<String> value = prefs().getStringSet(key, null);
        return value != null ? new HashSet<>(value) : defaultValue;
    }

    // encode(key, String value); the minified callers pass the value first
    public boolean g(String value, String key) {
        return prefs().edit().putString(key, value).commit();
    }

    // encode(key, long value); the minified callers pass the value first
    public boolean h(long value, String key) {
        return prefs().edit().putLong(key, value).commit();
    }

    // encode(key, boolean value)
    public boolean i(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return i(key, value);
    }

    // encode(key, Set<String> value)
    public boolean j(String key, Set<String> value) {
        return prefs().edit().putStringSet(key, value).commit();
    }

    // removeValueForKey(key)
    public void q(String key) {
        prefs().edit().remove(key).commit();
    }

    // SharedPreferences

    @Override
    public Map<String, ?> getAll() {
        return prefs().getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs().getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs().contains(key);
    }

    /** MMKV writes at once, so the store is its own editor. */
    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    // SharedPreferences.Editor: each put is written at once

    @Override
    public Editor putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
        return this;
    }

    @Override
    public Editor putStringSet(String key, Set<String> values) {
        prefs().edit().putStringSet(key, values).commit();
        return this;
    }

    @Override
    public Editor putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
        return this;
    }

    @Override
    public Editor putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
        return this;
    }

    @Override
    public Editor putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).commit();
        return this;
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
        return this;
    }

    @Override
    public Editor remove(String key) {
        prefs().edit().remove(key).commit();
        return this;
    }

    @Override
    public Editor clear() {
        prefs().edit().clear().commit();
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }
}
