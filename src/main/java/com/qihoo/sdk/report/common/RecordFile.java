package com.qihoo.sdk.report.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A file of records, one encoded record a line. The lines are read when it is opened; changes
 * are written back on flush and close (and at once by removeFirst).
 */
public final class RecordFile {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File file;
    private final List<String> lines = new ArrayList<String>();
    private boolean dirty;

    public RecordFile(String path) {
        this.file = new File(path);
        if (file.exists()) {
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF8));
                try {
                    String line;
                    while ((line = r.readLine()) != null) {
                        if (line.length() > 0) {
                            lines.add(line);
                        }
                    }
                } finally {
                    r.close();
                }
            } catch (Throwable e) {
                DataCodec.logError("RecordFile", "read " + path, e);
            }
        }
    }

    public int size() {
        return lines.size();
    }

    public byte[] read(int index) {
        if (index < 0 || index >= lines.size()) {
            return new byte[0];
        }
        return lines.get(index).getBytes(UTF8);
    }

    public byte[] readLast() {
        return read(lines.size() - 1);
    }

    public void append(byte[] data) {
        add(data);
        dirty = true;
    }

    /** Replaces the last record; text with newlines becomes several records. */
    public void overwriteLast(byte[] data) {
        if (!lines.isEmpty()) {
            lines.remove(lines.size() - 1);
        }
        add(data);
        dirty = true;
    }

    private void add(byte[] data) {
        for (String line : new String(data, UTF8).split("\n")) {
            if (line.length() > 0) {
                lines.add(line);
            }
        }
    }

    /** Drops the first record (the one just sent); false when there was none. */
    public boolean removeFirst() {
        if (lines.isEmpty()) {
            return false;
        }
        lines.remove(0);
        dirty = true;
        flush();
        return true;
    }

    public void flush() {
        if (!dirty) {
            return;
        }
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(file, false);
            try {
                for (String line : lines) {
                    out.write(line.getBytes(UTF8));
                    out.write('\n');
                }
            } finally {
                out.close();
            }
            dirty = false;
        } catch (Throwable e) {
            DataCodec.logError("RecordFile", "write " + file, e);
        }
    }

    public void close() {
        flush();
    }
}
