package com.qihoo.sdk.report.common;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock over a lock file: a file lock keeps other processes out, an in-process lock per path
 * keeps other threads out (file locks are held per process).
 */
public final class FileLock2 {
    private static final Map<String, ReentrantLock> LOCKS = new HashMap<String, ReentrantLock>();

    private final String path;
    private final ReentrantLock threadLock;
    private RandomAccessFile file;
    private FileLock fileLock;

    private FileLock2(String path) {
        this.path = path;
        synchronized (LOCKS) {
            ReentrantLock l = LOCKS.get(path);
            if (l == null) {
                l = new ReentrantLock();
                LOCKS.put(path, l);
            }
            this.threadLock = l;
        }
    }

    public static String getLockPath(Context context, String name) {
        return FileUtil.getDataDir(context) + "lock/" + name + "_" + DataCodec.getDataKey(context) + ".lock";
    }

    public static FileLock2 obtain(String path) {
        return new FileLock2(path);
    }

    public static FileLock2 create(Context context, String name) {
        return obtain(getLockPath(context, name));
    }

    public static FileLock2 acquire(Context context, String name) {
        return create(context, name);
    }

    private FileChannel channel() throws Exception {
        if (file == null) {
            File f = new File(path);
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            file = new RandomAccessFile(f, "rw");
        }
        return file.getChannel();
    }

    public void lock() throws Exception {
        threadLock.lock();
        try {
            if (threadLock.getHoldCount() == 1) {
                fileLock = channel().lock();
            }
        } catch (Exception e) {
            threadLock.unlock();
            throw e;
        }
    }

    public boolean tryLock() {
        if (!threadLock.tryLock()) {
            return false;
        }
        try {
            if (threadLock.getHoldCount() == 1) {
                fileLock = channel().tryLock();
                if (fileLock == null) {
                    threadLock.unlock();
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            threadLock.unlock();
            DataCodec.logError("FileLock", "tryLock", e);
            return false;
        }
    }

    public void unlock() {
        if (!threadLock.isHeldByCurrentThread()) {
            return;
        }
        try {
            if (threadLock.getHoldCount() == 1 && fileLock != null) {
                fileLock.release();
                fileLock = null;
            }
        } catch (Throwable e) {
            DataCodec.logError("FileLock", "unlock", e);
        } finally {
            threadLock.unlock();
        }
    }

    public void close() {
        try {
            if (file != null) {
                file.close();
            }
        } catch (Throwable ignored) {
        }
        file = null;
    }
}
