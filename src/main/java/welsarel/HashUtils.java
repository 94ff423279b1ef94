/*
 * Static helpers that turn files and streams into lowercase hexadecimal MD5 strings, read a stream
 * into text, and parse integers with a fallback. Both digest methods build the raw digest bytes,
 * set them to null when any exception occurs, and close their stream in a finally block. Only
 * after that do they pass non-null bytes to bytesToHex.
 */
package welsarel;

import com.qihoo360.ld.sdk.common.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtils {
    public static String md5OfFile(File file) {
        FileInputStream fileInputStream = null;
        byte[] digest;
        try {
            fileInputStream = new FileInputStream(file);
            // Maps the whole file read-only, from offset 0 to file.length(), so the digest is fed
            // from a single buffer instead of a read loop.
            MappedByteBuffer map = fileInputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(map);
            digest = messageDigest.digest();
        } catch (Exception e) {
            e.printStackTrace();
            digest = null;
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
        if (digest == null) {
            return null;
        }
        return bytesToHex(digest);
    }

    /**
     * Reads in 1024-byte chunks and feeds only the count actually read into the digest. On any
     * exception it returns null without printing, and the caller's stream is closed through the
     * buffered wrapper.
     */
    public static String md5OfStream(InputStream stream) {
        BufferedInputStream bufferedInputStream = null;
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            bufferedInputStream = new BufferedInputStream(stream);
            byte[] bArr2 = new byte[1024];
            while (true) {
                int read = bufferedInputStream.read(bArr2);
                if (read == -1) {
                    break;
                }
                messageDigest.update(bArr2, 0, read);
            }
            digest = messageDigest.digest();
        } catch (Exception unused) {
            digest = null;
        } finally {
            IoUtils.closeQuietly(bufferedInputStream);
        }
        if (digest == null) {
            return null;
        }
        return bytesToHex(digest);
    }

    /**
     * Each line is followed by \r\n, including the last, so "a\nb" becomes "a\r\nb\r\n". Bytes are
     * decoded with the platform default charset, and text read before a failure is kept.
     */
    public static String readStreamText(InputStream inputStream) {
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append("\r\n");
            }
        } catch (Throwable unused) {
            // on failure the text read so far is returned
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] charArray = "0123456789abcdef".toCharArray();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Writes the high nibble, then the low nibble. Masking with 15 cancels sign extension,
            // so byte -1 gives "ff" and byte 10 gives "0a".
            sb.append(charArray[(b >> 4) & 15]);
            sb.append(charArray[b & 15]);
        }
        return sb.toString();
    }

    /**
     * Returns i for null or unparseable text, so "12a" yields i.
     */
    public static int parseIntOrDefault(String str, int i) {
        try {
            return Integer.parseInt(str);
        } catch (Exception unused) {
            return i;
        }
    }
}
