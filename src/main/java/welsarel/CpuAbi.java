/*
 * Works out the process's CPU ABI name by reading the ELF header of the libc mapped into this
 * process. findLibcPath scans /proc/self/maps for the system libc and falls back to
 * /proc/self/exe. readElfHeader parses the first 52 bytes of that file. detectAbi maps the ELF
 * machine field to an ABI name once and caches it, using Build.CPU_ABI when that fails, and sets
 * is64Bit from the ELF class during the same pass.
 */
package welsarel;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CpuAbi {

    private static String abiName;
    private static boolean is64Bit;

    public static class ElfHeader {
        public byte elfClass;
        public byte dataEncoding;
        public short elfType;
        public short machine;

        public ElfHeader(ByteBuffer data) throws IOException {
            data.order(ByteOrder.LITTLE_ENDIAN);
            // Any first four bytes other than the expected magic value make the file count as
            // non-ELF, and the exception sends detectAbi to its fallback.
            if (data.getInt() != 1179403647) {
                throw new IOException("Not Elf File");
            } else {
                this.elfClass = data.get();
                this.dataEncoding = data.get();
                ((Buffer) data).position(data.position() + 10);
                this.elfType = data.getShort();
                this.machine = data.getShort();
            }
        }
    }

    public static boolean has64BitAbi() {
        String[] abis = Build.SUPPORTED_64_BIT_ABIS;
        return abis != null && abis.length > 0;
    }

    private static ElfHeader readElfHeader() throws IOException {
        FileInputStream f = new FileInputStream(findLibcPath());
        // 52 bytes is the size of a 32-bit ELF header; the fields read here end at byte 20, so the
        // same buffer also serves 64-bit files.
        byte[] header = new byte[52];
        // A short read throws, and detectAbi then uses Build.CPU_ABI.
        if (f.read(header) == header.length) {
            f.close();
            return new ElfHeader(ByteBuffer.wrap(header));
        }
        throw new IOException("File too short");
    }

    private static String detectAbi() {
        // Locking on the class lets detection run once even when several threads call getAbi
        // together; later calls find abiName set and skip the work.
        synchronized (CpuAbi.class) {
            if (abiName == null) {
                try {
                    ElfHeader header = readElfHeader();
                    // ELF class 2 marks a 64-bit object.
                    if (header.elfClass == 2) {
                        is64Bit = true;
                    }
                    // Machine numbers follow the ELF standard; for example, 183 gives arm64-v8a
                    // and 40 gives armeabi, and any unlisted value uses Build.CPU_ABI.
                    int i = header.machine;
                    if (i == 3) {
                        abiName = "x86";
                    } else if (i == 8) {
                        abiName = "mips";
                    } else if (i == 40) {
                        abiName = "armeabi";
                    } else if (i == 62) {
                        abiName = "x86_64";
                    } else if (i == 183) {
                        abiName = "arm64-v8a";
                    } else {
                        abiName = Build.CPU_ABI;
                    }
                } catch (IOException e) {
                    abiName = Build.CPU_ABI;
                }
            }
        }
        return abiName;
    }

    private static String findLibcPath() throws IOException {
        String selfLibcPath = "/proc/self/exe";
        BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"));
        String result = selfLibcPath;
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Both the 32-bit and 64-bit system libc paths are accepted, and the first
                // matching line wins.
                if (line.contains("/system/lib/libc.so") || line.contains("/system/lib64/libc.so")) {
                    // A maps line holds the mapped file's path after the address and inode columns
                    result = line.substring(line.indexOf('/'));
                    break;
                }
            }
        } catch (Throwable th) {
            // On a read error the /proc/self/exe fallback is returned instead of any partial
            // result.
            reader.close();
            return selfLibcPath;
        }
        reader.close();
        return result;
    }

    public static String getAbi() {
        // Runs detection if needed, then returns the cached name.
        detectAbi();
        return abiName;
    }

    public static boolean isSupported() {
        return true;
    }
}
