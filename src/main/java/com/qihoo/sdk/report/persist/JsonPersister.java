/*
 * Singleton key-value store that keeps one JSONObject in memory and mirrors it to a file in the
 * app data directory, named with DataCodec.getDataKey. Loading is lazy. While ReportConfig has no
 * context or data key, the store works only in memory and ensureLoaded retries on each access.
 * Once the file opens, ensureLoaded merges the unsaved values over the file's contents. Each put
 * writes the whole object with writeUTF, and getString and getLong return null when the key is
 * missing or its value cannot be converted.
 */
package com.qihoo.sdk.report.persist;

import android.content.Context;

import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.FileUtil;
import com.qihoo.sdk.report.common.ReportConfig;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Iterator;

import org.json.JSONObject;

public final class JsonPersister {
    private static JsonPersister INSTANCE = new JsonPersister();
    protected JSONObject json;
    protected File file;
    protected String filePath;
    /**
     * When true, errors passed to logError are rethrown as RuntimeException, and every read
     * reloads the file first.
     */
    protected static boolean debugMode = false;
    private boolean loaded;

    private JsonPersister() {
        load(debugMode);
        if (json == null) {
            json = new JSONObject();
        }
    }

    public static JsonPersister getInstance() {
        return INSTANCE;
    }

    private static void logError(Throwable t) {
        DataCodec.logError("QHA_JSON_PERSISTER", "", t);
        if (debugMode) {
            throw new RuntimeException(t);
        }
    }

    private void load(boolean debugMode) {
        RandomAccessFile raf = openFile();
        if (raf == null) {
            return;
        }
        // loaded turns true once the file opens, even if it is empty or unreadable, so
        // ensureLoaded does not try again.
        loaded = true;
        String jsonStr = null;
        try {
            // An empty file returns at once and leaves json as it was; the finally block still
            // closes the file.
            if (raf.length() <= 0) {
                return;
            }
            jsonStr = raf.readUTF();
        } catch (Throwable e) {
            logError(e);
        } finally {
            try {
                raf.close();
            } catch (Throwable ignored) {
            }
        }

        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                json = new JSONObject(jsonStr);
            } catch (Throwable e) {
                logError(e);
            }
        } else if (debugMode) {
            json = null;
        }

        if (json == null) {
            json = new JSONObject();
        }
    }

    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        // Values put while the file could not be opened are held aside and copied over the loaded
        // contents, so on a key clash the in-memory value wins.
        JSONObject pending = json;
        json = null;
        load(debugMode);
        if (json == null) {
            json = new JSONObject();
        }
        if (pending != null) {
            try {
                Iterator<String> keys = pending.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    json.put(k, pending.get(k));
                }
            } catch (Throwable e) {
                logError(e);
            }
        }
    }

    private RandomAccessFile openFile() {
        if (filePath == null) {
            Context context = ReportConfig.getContext();
            String dataKey = DataCodec.getDataKey(context);
            // The path is set the first time both the context and the data key exist; until then
            // openFile returns null.
            if (context != null && dataKey != null) {
                filePath = FileUtil.getDataDir(context) + "QHA_JSON_PERSISTER_" + dataKey;
            }
        }
        if (filePath == null) {
            return null;
        }
        try {
            if (file == null) {
                file = new File(filePath);
            }
            file.getParentFile().mkdirs();
            // Mode rws makes each write reach the storage device synchronously, both content and
            // metadata.
            return new RandomAccessFile(file, "rws");
        } catch (Throwable e) {
            logError(e);
            return null;
        }
    }

    private boolean hasKey(String key) {
        // 调试模式下每次读取前重新加载文件
        ensureLoaded();
        if (debugMode) {
            // In debug mode the file's current contents replace the in-memory copy before every
            // lookup.
            load(debugMode);
        }
        return json != null && json.has(key);
    }

    public final JsonPersister put(String key, Object value) {
        ensureLoaded();
        if (json == null) {
            json = new JSONObject();
        }

        try {
            json.put(key, value);

            if (json == null) {
                return this;
            }
            RandomAccessFile raf = openFile();
            if (raf == null) {
                return this;
            }
            try {
                raf.writeUTF(json.toString());
            } catch (Throwable e) {
                logError(e);
            } finally {
                try {
                    raf.close();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable e) {
            logError(e);
        }
        return this;
    }

    public final String getString(String key) {
        if (!hasKey(key)) {
            return null;
        }
        try {
            return json.getString(key);
        } catch (Throwable e) {
            logError(e);
            return null;
        }
    }

    public final Long getLong(String key) {
        if (!hasKey(key)) {
            return null;
        }
        try {
            return json.getLong(key);
        } catch (Throwable e) {
            logError(e);
            return null;
        }
    }
}
