package welsarel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Takes the dex files out of an odex (oat) file, which stores them whole after its header. */
public final class OdexUtil {
    private static final int DEX_HEADER_SIZE = 0x70;
    private static final int FILE_SIZE_OFFSET = 32;

    private OdexUtil() {
    }

    /**
     * Writes each dex found in odexFile to outDir as classes.dex, classes2.dex, ... and tells whether
     * at least one was found.
     */
    public static boolean extractDex(File odexFile, File outDir) {
        try (RandomAccessFile raf = new RandomAccessFile(odexFile, "r");
             FileChannel channel = raf.getChannel()) {
            MappedByteBuffer buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            buf.order(ByteOrder.LITTLE_ENDIAN);
            int limit = buf.limit();
            int count = 0;
            int pos = 0;
            while (pos + DEX_HEADER_SIZE <= limit) {
                if (isDexMagic(buf, pos)) {
                    int size = buf.getInt(pos + FILE_SIZE_OFFSET);
                    if (size >= DEX_HEADER_SIZE && size <= limit - pos) {
                        count++;
                        File out = new File(outDir, count == 1 ? "classes.dex" : "classes" + count + ".dex");
                        write(buf, pos, size, out);
                        pos += size;
                        continue;
                    }
                }
                pos += 4;
            }
            return count > 0;
        } catch (IOException e) {
            return false;
        }
    }

    /** "dex\n" followed by a three-digit version and a NUL. */
    private static boolean isDexMagic(ByteBuffer buf, int pos) {
        return buf.get(pos) == 'd' && buf.get(pos + 1) == 'e' && buf.get(pos + 2) == 'x' && buf.get(pos + 3) == '\n'
                && Character.isDigit(buf.get(pos + 4)) && Character.isDigit(buf.get(pos + 5))
                && Character.isDigit(buf.get(pos + 6)) && buf.get(pos + 7) == 0;
    }

    private static void write(ByteBuffer buf, int pos, int size, File out) throws IOException {
        ByteBuffer slice = buf.duplicate();
        slice.position(pos);
        slice.limit(pos + size);
        try (FileOutputStream os = new FileOutputStream(out)) {
            os.getChannel().write(slice);
        }
    }
}
