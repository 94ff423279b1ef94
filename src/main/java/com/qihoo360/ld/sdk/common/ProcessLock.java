/*
 * A lock that keeps other threads of this process out of a section, and with processLock true also
 * other processes. All instances for the same path share one Semaphore(1) from a static map. In
 * process mode each instance also opens its own RandomAccessFile on the lock file and takes a
 * FileLock on its channel. The intended order is open, then lock or tryLock, then unlock, then
 * close; close only releases the file handles, not the semaphore.
 */
package com.qihoo360.ld.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

/**
 * 进程锁,支持同进程内和跨进程锁定的同步锁实现
 * <p>
 * <p><b>注意：</b>实例化时存在文件流的打开，使用完后请务必主动调用close方法</p>
 */
public final class ProcessLock implements Closeable {

    /**
     * Set from the first Context passed to open and reused for every later lock.
     */
    private static String lockDirectory = "";
    /**
     * A FileLock is held by the whole process, so this shared semaphore is what keeps threads of
     * one process apart for a given path.
     */
    private static HashMap<String, Semaphore> threadSemaphores = new HashMap<>();
    private RandomAccessFile lockFile = null;
    private FileChannel lockChannel = null;
    private FileLock fileLock = null;
    private Semaphore threadSemaphore;
    private String lockPath;
    private boolean processLock;

    private ProcessLock(String lockPath, boolean processLock) {
        this.lockPath = lockPath;
        this.processLock = processLock;
        Logger2.logDebug("current process lock is " + this.processLock);
        initChannel();
    }

    /**
     * Each call creates a new instance with its own file handle. Callers must close it even though
     * the semaphore is shared.
     */
    public static ProcessLock open(Context context, String lockName, boolean processLock) {
        if (TextUtils.isEmpty(lockDirectory)) {
            lockDirectory = context.getFilesDir().getPath() + File.separator + "LDSDK";
            IoUtils.ensureDir(lockDirectory);
        }
        String lockPath = lockDirectory + File.separator + lockName + ".lock";
        return createInstance(lockPath, processLock);
    }

    private static synchronized ProcessLock createInstance(String lockPath , boolean processLock) {
        // 初始化锁信息
        ProcessLock processLockInstance = new ProcessLock(lockPath , processLock) ;
        return processLockInstance ;
    }

    private void initChannel() {
        if (threadSemaphores.containsKey(lockPath)) {
            this.threadSemaphore = threadSemaphores.get(lockPath);
        } else {
            this.threadSemaphore = new Semaphore(1);
            threadSemaphores.put(lockPath, threadSemaphore);
        }

        // If opening the file fails here, lockChannel stays null and lock or tryLock retries the
        // open later.
        if (processLock) {
            try {
                File file = new File(this.lockPath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Throwable e) {

                    }
                }

                this.lockFile = new RandomAccessFile(this.lockPath, "rw");
                this.lockChannel = lockFile.getChannel();
            } catch (Throwable e) {
                Logger2.logDebug("open lock file failed: " + this.lockPath + ", " + e);
            }
        }
    }

    /**
     * The semaphore acquire still blocks; only the file lock is non-blocking. A false result
     * leaves the permit held, so unlock is still required.
     */
    public boolean tryLock() throws Exception {
        threadSemaphore.acquire();
        if (!processLock) return true;

        if (lockChannel == null) {
            initChannel();
        }

        try {
            if (lockChannel == null) {
                return false;
            }

            this.fileLock = lockChannel.tryLock();
            if (fileLock != null) return true;
        } catch (Throwable ignored) {

        }
        return false;
    }

    /**
     * Blocks first on the in-process semaphore and then on the file lock until the other process
     * releases it. If the file cannot be opened, the IOException is thrown while the permit is
     * held.
     */
    public void lock() throws Exception {
        threadSemaphore.acquire();
        if (!processLock) return;
        synchronized (threadSemaphore) {
            if (lockChannel == null) {
                initChannel();
            }

            if (lockChannel == null) {
                throw new IOException("Cannot open lock file: " + lockPath);
            }

            this.fileLock = lockChannel.lock();
        }
    }

    public void unlock() {
        synchronized (threadSemaphore) {
            // Releases only when no permit is free, so a repeated unlock cannot raise the count
            // above one.
            if (threadSemaphore.availablePermits() == 0) {
                threadSemaphore.release();
            }
            if (!processLock) return;
            if (fileLock != null) {
                try {
                    fileLock.release();
                    fileLock = null;
                } catch (Throwable ignored) {

                }
            }
        }
    }

    @Override
    public synchronized void close() {
        if (!processLock) return;

        if (lockChannel != null) {
            try {
                lockChannel.close();
                lockChannel = null;
            } catch (Throwable ignored) {

            }
        }

        if (lockFile != null) {
            try {
                lockFile.close();
                lockFile = null;
            } catch (Throwable ignored) {

            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        close();
    }
}
