package com.qihoo.sdk.report.common;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** MD5 in lower-case hex. */
public final class Md5Util {
    private Md5Util() {
    }

    public static String md5(String text) {
        return md5(text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8")));
    }

    static String md5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
