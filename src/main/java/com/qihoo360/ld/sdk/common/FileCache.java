/*
 * Keeps a small key-value store as one JSON object, encrypted with CryptoUtil under
 * DeviceUtil.getSignature() and kept in ld_cache_file inside an LDSDK folder under the app's files
 * directory. Every read goes through readContent, which loads and decrypts the whole file.
 * putValue reads the whole object, sets one key and hands the result to writeContent, which writes
 * a temp file and renames it over the cache file. A file over 100 KiB, or one that fails to read
 * or decrypt, is deleted and treated as empty.
 */
package com.qihoo360.ld.sdk.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

public final class FileCache {

    /**
     * Decodes a fixed Base64 constant with the platform default charset; toIvSpec passes the
     * result to DeviceUtil.createIvParameterSpec.
     */
    public static String getIv() {
        return new String(Base64.decode("ZGF0YWNlbnRlcg==", Base64.NO_WRAP));
    }

    /**
     * Returns the decrypted file text, or an empty string when the file is missing, too large or
     * unreadable; the last two cases also delete the file, so the next write starts from an empty
     * object.
     */
    private static String readContent(@NonNull Context context) {
        File cacheFile = new File(getCacheDir(context), "ld_cache_file");

        if (!cacheFile.exists()) {
            return "";
        }
        long cacheFileLenth = cacheFile.length();
        // 100 * 1024 = 102400 bytes, so a 102401-byte file is deleted and a 102400-byte one is
        // read.
        final long limitMaxlength = 100 * 1024;

        if (cacheFileLenth > limitMaxlength) {
            Logger2.logDebug("超出大小限制:大小是: " + cacheFileLenth);
            cacheFile.delete();
            return "";
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(cacheFile);

            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int nRead = -1;
            // Copies the whole file into memory in 1024-byte chunks until read reports end of
            // stream.
            while ((nRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, nRead);
            }
            outputStream.flush();
            byte[] encrypted = ((ByteArrayOutputStream) outputStream).toByteArray();
            // Uses the same signature call as writeContent; if decryption throws, the catch below
            // deletes the file.
            return CryptoUtil.decrypt(DeviceUtil.getSignature(), encrypted);
        } catch (Throwable t) {
            Logger2.logException("getContent", t);
            // Removing a file that cannot be read or decrypted stops later reads from failing on
            // it, and putValue then rebuilds from an empty object.
            cacheFile.delete();
        } finally {
            IoUtils.closeQuietly(inputStream, outputStream);
        }

        return "";
    }

    /**
     * 获取对应key的string类型的值
     *
     * @param key key
     * @return 对应key的string类型的值
     */
    public static String getValue(@NonNull Context context, @NonNull String key) {
        // Returns null when the store is empty, the key is absent, or anything throws, including
        // content that is not a JSON object; getString turns a non-string value into its string
        // form.
        try {
            String content = readContent(context);
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            JSONObject obj = new JSONObject(content);
            String value = null;
            if (obj.has(key)) {
                value = obj.getString(key);
            }
            Logger2.logDebug("get key to file   key is %s, value is %s", key, value);
            return value;
        } catch (Throwable t) {
            //ignored
        }
        return null;
    }


    @NonNull
    public static IvParameterSpec toIvSpec(@NonNull final byte[] md5Signature) {
        return DeviceUtil.createIvParameterSpec(md5Signature, getIv());
    }

    /**
     * Read-modify-write: loads the stored object or starts an empty one, sets key to value
     * (replacing any earlier value; a null value removes the key), and rewrites the whole file.
     * Returns true only when writeContent's final rename succeeds; any exception, such as
     * JSONObject.put rejecting a NaN or infinite number, yields false.
     */
    public static boolean putValue(@NonNull Context context, @NonNull String key, Object value) {
        boolean saved = false;
        try {
            Logger2.logDebug("save key to file   key is %s, value is %s", key, value);
            String content = readContent(context);
            JSONObject obj;
            if (TextUtils.isEmpty(content)) {
                obj = new JSONObject();
            } else {
                obj = new JSONObject(content);
            }

            obj.put(key, value);
            saved = writeContent(context, obj.toString());
        } catch (Throwable e) {
            Logger2.logException("put", e);
        }
        return saved;
    }

    /**
     * 获得对应key的long类型的值
     *
     * @param key key
     * @return 对应key的long类型的值
     */
    public static long getLongValue(@NonNull Context context, @NonNull String key) {
        // Returns 0 for an empty store, a missing key or any failure, so a stored 0 cannot be told
        // apart from absence; getLong also accepts numeric strings, e.g. "42" gives 42.
        try {
            String content = readContent(context);
            if (TextUtils.isEmpty(content)) {
                return 0;
            }
            JSONObject obj = new JSONObject(content);
            long value = 0;
            if (obj.has(key)) {
                value = obj.getLong(key);
            }
            Logger2.logDebug("get key to file   key is %s, value is %d", key, value);
            return value;

        } catch (Throwable t) {
            //ignore
        }
        return 0;
    }

    /**
     * Builds <filesDir>/LDSDK and tries to create it; ensureDir's result is ignored, so a failure
     * shows up later as a read or write error.
     */
    private static String getCacheDir(@NonNull Context context) {
        String baseDir =
                context.getFilesDir().getPath() + File.separator + "LDSDK";
        IoUtils.ensureDir(baseDir);
        return baseDir;
    }

    /**
     * Encrypts the content into ld_cache_file_temp and then renames that over ld_cache_file, so
     * the cache file is replaced as a whole; returns false if any step throws or the rename fails.
     */
    private static boolean writeContent(@NonNull Context context, String content) {
        if (content == null) {
            content = "";
        }


        FileOutputStream os = null;
        boolean renameSuccess = false;
        String dir = getCacheDir(context);
        try {

            File cache = new File(dir, "ld_cache_file_temp");

            if (!cache.getParentFile().exists()) {
                cache.getParentFile().mkdirs();
            }
            // A createNewFile failure is only logged; the FileOutputStream below creates the file
            // when it opens it.
            if (!cache.exists()) {
                Logger2.logDebug("开始创建文件" + "ld_cache_file");
                try {
                    cache.createNewFile();
                    Logger2.logDebug("文件" + "ld_cache_file" + "创建成功" + "ld_cache_file");
                } catch (IOException e) {
                    Logger2.logException("createNewFile", e);
                }
            }

            final byte[] bytes = CryptoUtil.encrypt(DeviceUtil.getSignature(), content);
            // Passing false opens the file for overwrite, so the contents of an earlier leftover
            // temp file are truncated.
            os = new FileOutputStream(cache, false);
            os.write(bytes);
            os.flush();

            // If the rename fails, the temp file stays and ld_cache_file keeps its earlier
            // content.
            boolean rename = cache.renameTo(new File(dir, "ld_cache_file"));
            renameSuccess = rename;
            if (!rename) {
                Logger2.logError("file " + cache.getAbsolutePath() + " rename is " + rename);
            }
        } catch (Throwable e) {
            Logger2.logException("setContent", e);
            return false;
        } finally {
            IoUtils.closeQuietly(os);
        }
        return renameSuccess;
    }
}
