/*
 * Stream helpers: readString drains an InputStream through NIO channels into memory and decodes
 * it, closeQuietly closes any number of streams while skipping nulls and ignoring IOExceptions,
 * and ensureDir makes sure a directory path exists.
 */
package com.qihoo360.ld.sdk.common;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public final class IoUtils {

    /**
     * Decodes with the platform default charset and closes the input stream.
     */
    public static String readString(InputStream in) throws IOException{
        byte[] bs = readBytes(in);
        return new String(bs);
    }


    /**
     * Copies through a 16 KiB direct buffer; compact keeps bytes the destination has not taken,
     * and the tail loop writes what remains after the source reaches end of stream.
     */
    private static void copyChannel(ReadableByteChannel src, WritableByteChannel dest) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocateDirect(16 * 1024);

        while (src.read(buffer) != -1) {
            buffer.flip();

            dest.write(buffer);

            buffer.compact();
        }

        buffer.flip();
        while (buffer.hasRemaining()) {
            dest.write(buffer);
        }
    }

    /**
     * Only IOException is swallowed; a RuntimeException from close propagates and leaves the
     * remaining streams unclosed.
     */
    public static void closeQuietly(Closeable... streams) {
        for (Closeable stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

    }

    /**
     * Returns true if dir is already a directory or mkdirs creates it, and false when a
     * non-directory occupies the path or creation fails.
     */
    public static boolean ensureDir(String dir) {
        File f = new File(dir);
        if (f.isDirectory()) {
            return true;
        } else if (!f.exists()) {
            return f.mkdirs();
        }
        return false;
    }

    /**
     * Both streams are closed in both finally blocks; closeQuietly tolerates the second close.
     */
    private static byte[] readBytes(InputStream in) throws IOException {
        ReadableByteChannel src = Channels.newChannel(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            WritableByteChannel dest = Channels.newChannel(out);
            try {
                copyChannel(src, dest);
            } finally {
                closeQuietly(in, out);
            }
            return out.toByteArray();

        } finally {
            closeQuietly(out, in);
        }

    }
}
