/*
 * Static helpers shared by the SDK. They build and cache a Base64 signature and an AES IV used by
 * CryptoUtil, compute local start-of-day timestamps, record API calls in the database under a
 * named process lock, and encrypt strings for storage. They also format hex and MD5 digests and
 * read basic device and OS values. The caches are static fields filled on first use and then
 * reused for the life of the process.
 */
package com.qihoo360.ld.sdk.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.qihoo360.ld.sdk.IDType;
import com.qihoo360.ld.sdk.LDConfig;
import com.qihoo360.ld.sdk.db.ApiCallRecordDao;

import welsarel.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.TimeZone;

import javax.crypto.spec.IvParameterSpec;

/**
 * 关于设备和API调用信息的工具类
 */
public final class DeviceUtil {

    /**
     * Uppercase table; bytesToHex lowercases its result afterwards.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * Filled once by getCachedIv and returned on every later call, so CryptoUtil's encrypt and
     * decrypt get the same IV within a process.
     */
    private static byte[] cachedIv = null ;
    /**
     * This cache is separate from the one in CryptoUtil and is used only by this class's
     * getSignature.
     */
    private static String cachedSignature = "";


    private static byte[] createIvSeedA() {
        try {
            byte[] seed = new byte[16];
            SecureRandom secureRandom = SecureRandom.getInstanceStrong();
            if (secureRandom != null) {
                secureRandom.nextBytes(seed);
            }
        } catch (Exception ignored) {
        }
        // Byte.parseByte reads the decoded text as a decimal number in -128..127. This call is
        // outside the try, so a NumberFormatException reaches the caller.
        return new byte[]{
                Byte.parseByte(
                        new String(
                                Base64.decode("MDA=", Base64.NO_WRAP)
                        )
                )
        };
    }

    private static byte[] createIvSeedB() {
        try {
            byte[] seed = new byte[16];
            SecureRandom secureRandom = SecureRandom.getInstanceStrong();
            if (secureRandom != null) {
                secureRandom.nextBytes(seed);
            }
        } catch (Exception ignored) {
        }
        return new byte[]{
                Byte.parseByte(
                        new String(
                                Base64.decode("MDAwMA==", Base64.NO_WRAP)
                        )
                )
        };
    }

    /**
     * Builds its signature the same way as CryptoUtil.getSignature, but joins with LogUtils.join
     * and stores it in its own cache. An empty cache after an encoding failure makes the next call
     * rebuild it.
     */
    public static String getSignature() {
        if (!cachedSignature.isEmpty()) {
            return cachedSignature;
        }

        String partC = FileCache.getIv();
        String partA = DeviceUtil.getSignaturePart();
        String partE = "";

        String partD = new String(Base64.decode("MzYw", Base64.NO_WRAP));
        String fullSignature = LogUtils.join(partD, partC, partA, partE);
        try {
            // 将 fullSignature 转换为字节数组
            byte[] signatureBytes = fullSignature.getBytes("UTF-8");
            // 转换为 Base64 编码字符串
            cachedSignature = Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            Logger2.logException("UnsupportedEncodingException", e);
        }

        return cachedSignature;
    }

    public static String getSignaturePart() {
        return new String(Base64.decode("c2Rr", Base64.NO_WRAP));
    }

    /**
     * 返回空字符串
     */
    public static String getEmptyString(){
        return "";
    }

    /**
     * 计算当前时间调整为时区零点 n 天前时间戳
     *
     * @param daysAgo 天数
     * @return 时区零点 n 天前时间戳
     */
    public static long startOfDayMillisAgo(int daysAgo) {
        // The raw offset leaves out daylight saving, so "local midnight" here is standard-time
        // midnight.
        long nowMillis = System.currentTimeMillis();
        int timeZoneOffset = TimeZone.getDefault().getRawOffset();
        // 转换为当地时区时间
        long zeroMillis = nowMillis + timeZoneOffset;
        // With a +8h offset (28800000) and now = 90000000, zeroMillis is 118800000. Its remainder
        // mod one day is 32400000, which gives 57600000, the moment local midnight began.
        long zeroDayMillis = nowMillis - (zeroMillis % 86400000L);
        // 获取n天之前的时间戳
        return zeroDayMillis - daysAgo * 86400000L;
    }

    /**
     * 记录API调用，返回记录ID
     */
    public static long recordApiUse(Context context, LDConfig request, IDType idType, String eik) {
        // Stays 0 when the lock or the insert fails, so callers get 0 instead of an exception.
        long recordId = 0L;
        ProcessLock processLock = null;
        try {
            // Uses the same lock name as ApiRecordQuery, so inserts and queries on the table do
            // not overlap across threads or, when file locking is on, across processes.
            processLock = ProcessLock.open(context, "LD_SP_LOCK_FILE", request.isEnableFileLock());
            processLock.lock();
            try {
                final long now = System.currentTimeMillis();
                // The time column and create_time both get the same now value. eik is passed as
                // the result and is encrypted inside insertRecord.
                recordId = ApiCallRecordDao.insertRecord(request.getAppkey(), idType.getType(), now, now, eik);
            } catch (Exception e) {
                Logger2.logException("handleUseApiRecord err", e);

            }
        } catch (Exception e) {
            Logger2.logException("enqueueTransaction", e);
        } finally {
            // unlock must come before close, and it runs even when lock() threw. This is because
            // lock() may already hold the semaphore permit at that point.
            try {
                if (processLock != null) {
                    processLock.unlock();
                    processLock.close();
                }
            } catch (Exception e) {

            }
        }
        return recordId;
    }

    public static void updateApiRecord(Context context, LDConfig request, long recordId, String eik) {
        // A null or empty result skips the update entirely, leaving the stored row as it was.
        if (eik != null && !eik.isEmpty()) {
            try {
                LockUtils.runInLock(context, request.isEnableFileLock(), new ActionWithArgs(recordId, eik));
            } catch (Exception e) {
                Logger2.logException("updateUseApiRecord err", e);
            }
        }
    }

    /**
     * 加密字符串并以 Base64 返回，失败时返回原值
     */
    public static String encryptString(String source) {
        try {
            // The output is the Base64 (NO_WRAP) of the ciphertext. For example, 5 ASCII
            // characters become 16 bytes, which encode to 24 characters. On failure the caller
            // gets the plaintext back and cannot tell the difference.
            return Base64.encodeToString(CryptoUtil.encrypt(CryptoUtil.getSignature(), source), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * byte转16进制
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns a negative byte into 0..255 so the table index is never
            // negative. For example, 0xAF gives 175, which maps to 'A' (175>>>4=10) and 'F'
            // (175&15=15), and then becomes "af".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars).toLowerCase();
    }

    public static String md5(String data) {
        try {
            java.security.MessageDigest m = java.security.MessageDigest.getInstance("MD5");
            m.update(toUtf8Bytes(data));
            byte[] bytes = m.digest();
            StringBuilder resultSb = new StringBuilder(64);
            for (int i = 0; i < bytes.length; i++) {
                int v = (int) bytes[i] & 0xFF;
                // Pads single-digit values so each of the 16 digest bytes takes two characters.
                // For example, 0x0A becomes "0a", and the total length is always 32.
                if (v < 0x10) resultSb.append("0");
                resultSb.append(Integer.toHexString(v));
            }
            return resultSb.toString();// 32
        } catch (Throwable th) {
            Logger2.logException("getMD5 error", th);
        }
        return "";
    }

    private static byte[] toUtf8Bytes(String source) {
        try {
            return source.getBytes("UTF-8");
        } catch (Throwable ignored) {
            // Falls back to the platform default charset if UTF-8 encoding fails.
            return source.getBytes();
        }
    }

    /**
     * 当前固定返回null
     */
    public static String getDeviceId() {
        return null;
    }

    /**
     * 获取 android_id，失败时返回null
     */
    public static String getAndroidId(Context context) {
        String result = null;
        try {
            result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger2.logException("getAndroidID", e);
        }
        return result;
    }

    /**
     * 当前固定返回null
     */
    @SuppressLint({"MissingPermission" ,"HardwareIds", "PrivateApi"})
    public static String getSubscriberId() {
        return null;
    }

    /**
     * 获取操作系统的API Level
     */
    public static int getSdkInt() {
        try {
            return android.os.Build.VERSION.SDK_INT;
        } catch (Exception ignored) {
        }
        return 0;
    }


    /**
     * 获取操作系统版本
     */
    public static String getOsVersion() {
        try {
            return android.os.Build.VERSION.RELEASE;
        } catch (Exception ignored) {
        }
        return null;
    }

    public static IvParameterSpec createIvParameterSpec(byte[] ivB, String iv) {
        try {
            /* 创建初始化向量的 Base64 编码 */
            String encodedIv = Base64.encodeToString(
                    iv.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
        }

        return new IvParameterSpec(ivB);
    }

    /**
     * Not synchronized, so two threads on first use may each build an array; the last assignment
     * wins.
     */
    public static byte[] getCachedIv() {
        if (cachedIv != null) {
            return cachedIv; // 如果已缓存，直接返回
        }

        // AES/CBC needs exactly 16 IV bytes; any other length would make cipher.init throw.
        byte[] result = new byte[16]; // 确保 IV 长度为 16 字节

        // 用第一个种子的首字节填充 IV 的前8字节
        byte[] randomFirst = createIvSeedA();
        for (int i = 0; i < 8; i++) {
            result[i] = randomFirst[0];
        }

        // 用第二个种子的首字节再次填充 IV 的前8字节
        byte[] randomLast = createIvSeedB();
        for (int i = 0; i < 8; i++) {
            result[i] = randomLast[0];
        }

        cachedIv = result; // 缓存生成的 IV
        return result; // 返回生成的 IV
    }
}
