/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, using a key and IV
 * derived once at class load from a SHA-384 digest of a fixed passphrase. Ciphertext travels as
 * Base64 text: encrypt returns it and decrypt expects it. Both methods send any exception to the
 * tracking reporter and return null rather than throwing, so callers must handle a null result.
 */
package welsarel;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipherUtil {
    /**
     * Filled by the static initializer and shared by every call; the arrays are public and
     * mutable.
     */
    public static final byte[] key = new byte[32];
    public static final byte[] iv = new byte[16];

    static {
        byte[] buff = "PASSPHRASE_PLACEHOLDER".getBytes();
        String str = new String(buff);
        if (!TextUtils.isEmpty(str)) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("sha-384");
                byte[] sha = messageDigest.digest(str.getBytes());
                // The 48-byte SHA-384 digest is split: bytes 0 to 31 become the 256-bit AES key
                // and bytes 32 to 47 become the 16-byte IV.
                System.arraycopy(sha, 0, key, 0, 32);
                System.arraycopy(sha, 32, iv, 0, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public AesCipherUtil() {
    }

    public static String decrypt(String str) {
        byte[] keyBytes = key;
        byte[] ivBytes = iv;
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKeySpec, ivParameterSpec);
            return new String(instance.doFinal(Base64.decode(str, Base64.DEFAULT)));
        } catch (Exception e) {
            TrackingSdk.instance.getReporter().report(e);
            return null;
        }
    }

    public static String encrypt(String str) {
        byte[] keyBytes = key;
        byte[] ivBytes = iv;
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            // Adds CryptoProvider to the JVM security providers on each call, before the cipher is
            // looked up.
            Security.addProvider(new CryptoProvider());
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, secretKeySpec, ivParameterSpec);
            // Base64.DEFAULT wraps long output with line breaks; Base64.decode with the same flag
            // accepts them.
            return new String(Base64.encode(instance.doFinal(str.getBytes()), Base64.DEFAULT));
        } catch (Exception e) {
            TrackingSdk.instance.getReporter().report(e);
            return null;
        }
    }
}
