package com.qihoo360.ld.sdk.common;

/**
 * 对称加密算法常量类，定义了加密算法的相关配置
 */
public final class CryptoConstants {

    /**
     * 密钥算法
     */
    public static String cipherAlgorithm = "AES";

    /**
     * 摘要算法
     */
    public static String digestAlgorithm = "SHA-256";

    /**
     * 字符集
     */
    public static String charsetName = "UTF-8";

    /**
     * 加解密转换
     */
    public static String cipherTransformation = "AES/CBC/PKCS7Padding";

    /**
     * 权限名后缀
     */
    public static String permissionSuffix = ".permission.LDSDK_MESSAGE";
}
