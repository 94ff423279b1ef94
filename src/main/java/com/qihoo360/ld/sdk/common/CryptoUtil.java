/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key made by SHA-256 hashing the
 * Base64-decoded signature and an IV taken from DeviceUtil.getCachedIv(). getSignature joins four
 * parts with FormatUtil.join, Base64-encodes the result and keeps it in a static cache. encrypt
 * and decrypt share deriveKey, the same transformation and the same IV source, so decrypt with a
 * given signature reverses encrypt with that signature. UTF-8 is used for the text in both
 * directions, and an UnsupportedEncodingException is logged and rethrown wrapped in a
 * GeneralSecurityException.
 */
package com.qihoo360.ld.sdk.common;

import android.util.Base64;

import welsarel.FormatUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加密工具类，用于处理敏感数据的加密和解密操作。
 * 支持 AES 算法，使用 SHA-256 进行密钥哈希，并使用带填充的 CBC 模式。
 */
public final class CryptoUtil {

    // 调试标志
    private static final boolean debug = Logger2.enabled;
    // 缓存签名以避免重复计算
    private static String cachedSignature = "";

    /**
     * 获取加密签名，用于密钥生成
     * 如果已缓存则直接返回
     *
     * @return Base64 编码的签名字符串
     */
    public static String getSignature() {
        // A non-empty cache means the signature was already built; if encoding failed earlier the
        // cache is still empty, so the next call tries again.
        if (!cachedSignature.isEmpty()) {
            return cachedSignature;
        }

        String partB = DeviceUtil.getEmptyString();
        String partC = FileCache.getIv();
        String partA = DeviceUtil.getSignaturePart();

        String partD = "360";
        // The joined string becomes the key material, so changing any part or their order changes
        // the key and stored ciphertext can no longer be decrypted.
        String fullSignature = FormatUtil.join(partD, partC, partA, partB);

        try {
            // 将签名转换为 Base64 字符串
            byte[] encoded = fullSignature.getBytes("UTF-8");
            // NO_WRAP keeps the output on one line with no newline, which matches the NO_WRAP
            // decode in deriveKey.
            cachedSignature = Base64.encodeToString(encoded, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            Logger2.logException("UnsupportedEncodingException", e);
        }

        return cachedSignature;
    }

    /**
     * 解密数据方法
     *
     * @param signature 用于生成密钥的签名（Base64 编码）
     * @param encryptedData 要解密的数据
     * @return 解密后的字符串
     * @throws GeneralSecurityException 如果解密过程中出现异常
     */
    public static String decrypt(
            String signature,
            byte[] encryptedData
    ) throws GeneralSecurityException {
        try {
            // 生成密钥
            SecretKeySpec keySpec = deriveKey(signature);

            // 初始化 Cipher 实例
            Cipher cipher = Cipher.getInstance(
                    CryptoConstants.cipherTransformation
            );

                /* 创建初始化向量 */
            IvParameterSpec ivSpec = FileCache.toIvSpec(
                    DeviceUtil.getCachedIv()
            );

            // 初始化 Cipher 为解密模式
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            // 执行解密并将结果返回
            byte[] decryptedBytes = cipher.doFinal(encryptedData);
            // The bytes are decoded with the same charset that encrypt used to encode the
            // plaintext.
            return new String(
                    decryptedBytes,
                    CryptoConstants.charsetName);
        } catch (UnsupportedEncodingException e) {
            Logger2.logException("UnsupportedEncodingException", e);
            throw new GeneralSecurityException(e);
        }
    }

    // 将签名转换为AES密钥
    private static SecretKeySpec deriveKey(String signature) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest sha = MessageDigest.getInstance(CryptoConstants.digestAlgorithm);
        // The signature must be valid Base64, because the hash is taken over the decoded bytes and
        // not over the text.
        byte[] decodedBytes = Base64.decode(signature, Base64.NO_WRAP); // Decode signature from Base64

        // 使用SHA-256哈希原始数据
        sha.update(decodedBytes, 0, decodedBytes.length);
        // SHA-256 always yields 32 bytes, so the AES key is 256 bits long whatever the signature
        // length.
        byte[] key = sha.digest(); // 直接使用哈希值作为密钥的字节
        return new SecretKeySpec(key, CryptoConstants.cipherAlgorithm); // 使用AES算法
    }

    /**
     * 使用 AES 加密数据
     *
     * @param signature 用于生成密钥的签名（Base64 编码）
     * @param eik 要加密的字符串
     * @return 加密后的字节数组
     * @throws GeneralSecurityException 如果加密过程中出现异常
     */
    public static byte[] encrypt(String signature, String eik) throws GeneralSecurityException {
        // PKCS7 padding rounds the output up to the next multiple of 16 bytes. For example, a
        // 5-byte UTF-8 input gives 16 bytes, and a 16-byte input gives 32.
        try {
            // 生成密钥
            SecretKeySpec keySpec = deriveKey(signature);

            // 初始化 Cipher 实例
            Cipher cipher = Cipher.getInstance(CryptoConstants.cipherTransformation);

            /* 创建初始化向量 */
            IvParameterSpec ivSpec = FileCache.toIvSpec(DeviceUtil.getCachedIv());

            // 初始化 Cipher 为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

            // 执行加密并返回结果
            return cipher.doFinal(eik.getBytes(CryptoConstants.charsetName));
        } catch (UnsupportedEncodingException e) {
            Logger2.logException("UnsupportedEncodingException", e);
            throw new GeneralSecurityException(e);
        }
    }

}
