/*
 * Keeps analytics records on disk in three kinds of files that share one name stem: per-level data
 * files, a report staging file and a backup file. Record calls take a cross-process file lock,
 * read the last record of a level's data file, change its JSON and write it back through
 * RecordFile, so each data file's newest record grows in place. flush moves data files into the
 * report file and then folds the report records into the backup file, filling referer and depth
 * fields in activity lists along the way. loadCache reads the first backup record, isEnabled
 * removes it and stop deletes the backup file. init must run before getInstance, because every
 * path is a static field set by the single constructor call.
 */
package com.qihoo.sdk.report.persist;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.QHStatAgent.DataUploadLevel;
import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.FallbackPayload;
import com.qihoo.sdk.report.common.FileLock2;
import com.qihoo.sdk.report.common.FileUtil;
import com.qihoo.sdk.report.common.HeaderBuilder;
import com.qihoo.sdk.report.common.JsonFieldUtil;
import com.qihoo.sdk.report.common.PrefUtil2;
import com.qihoo.sdk.report.common.RecordFile;
import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.common.ReportPrefs;
import com.qihoo.sdk.report.config.ControlFlag;

import welsarel.ErrorLogger;
import welsarel.ExceptionFormatter;
import welsarel.FormatUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton ReportSender whose static path fields are written once by the constructor and then
 * read by every instance method and static helper below.
 */
public final class FileReportStorage implements ReportSender {
    private final String baseDir;
    private final String lockPath;
    /**
     * Base path of the data files: level L5 uses it as is and other levels add "_" plus the level
     * name. When a group name is set, the path sits under groupPrefix.
     */
    protected static String dataPath;
    /**
     * File that loadCache and isEnabled read from and that stop deletes; checkReportFile fills it
     * from the report file.
     */
    protected static String backupPath;
    /**
     * Staging file: checkReportFile moves data files into it and then empties it into the backup
     * file.
     */
    protected static String reportPath;
    /**
     * Stays empty when no group name is configured; otherwise it holds "<baseDir>data/<group>-",
     * and the file listings include any file whose path starts with it.
     */
    protected static String groupPrefix = "";
    private static FileReportStorage instance = null;

    private FileReportStorage(Context context) {
        // Base directory for every path below: the app-private directory or the public one, as
        // QHConfig chooses.
        baseDir = QHConfig.isUsePrivatePath() ? FileUtil.getPrivateDir(context)
                : FileUtil.getPublicDir(context);
        String product;
        // The name stem is the app key, or, when that is empty, a digest of the Base64 package
        // name with "_TMP" appended. With the option off it is the digest alone. data/, report/
        // and backup/ all reuse this stem.
        if (QHConfig.isFileNameUseAppkey()) {
            // 用新的
            product = DataCodec.getAppKey(context);
            if (TextUtils.isEmpty(product)) {
                product = DataCodec.digest(Base64.encode(context.getPackageName()
                        .getBytes(), Base64.NO_WRAP))
                        + "_TMP";
            }
        } else {
            // 用老的
            product = DataCodec.digest(Base64.encode(context.getPackageName()
                    .getBytes(), Base64.NO_WRAP));
        }
        reportPath = FormatUtil.concat(baseDir, "report/", product);
        // Example with baseDir "/x/", group "g" and stem "p": dataPath becomes "/x/data/g-p" and
        // groupPrefix becomes "/x/data/g-". With no group it is "/x/data/p".
        if (!TextUtils.isEmpty(QHConfig.getGroupName())) {
            groupPrefix = ErrorLogger.builderOf(baseDir, "data/").
                    append(QHConfig.getGroupName()).append("-").toString();
            dataPath = ExceptionFormatter.appendAll(new StringBuilder(),
                    groupPrefix,
                    product);
        } else {
            dataPath = FormatUtil.concat(baseDir, "data/", product);
        }
        backupPath = FormatUtil.concat(baseDir, "backup/", product);
        // Every lock taken in this class uses this one "data" lock path, so record calls and the
        // first move step in checkReportFile serialize against each other, across processes as
        // well.
        this.lockPath = FileLock2.getLockPath(context, "data");
    }

    /**
     * Synchronized so only the first call builds the instance and runs the one-time migration;
     * later calls do nothing, whatever context they pass.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {

            instance = new FileReportStorage(context);

            // 首次初始化时，把旧的 log 文件数据迁移到 data 文件
            String appName = new String(Base64.encode(context.getPackageName()
                    .getBytes(), Base64.NO_WRAP));
            // The legacy file is named by the raw Base64 package name, not its digest, under log/.
            String eventLog = instance.baseDir + "log/" + appName;

            String data = dataPath;

            if (eventLog == null || data == null) {
                return;
            }
            // Migration is skipped when either path is empty; the instance stays set either way.
            if (eventLog.length() == 0 || data.length() == 0) {
                return;
            }

            try {
                File f = new File(eventLog);
                // When a data file already exists, the legacy data is merged into it; otherwise
                // the legacy file is copied. In both cases the legacy file is deleted afterwards.
                // Any failure is logged and swallowed, so init never throws from this step.
                if (f.exists()) {
                    DataCodec.debug("QHFile", "将" + eventLog + "的数据迁移至" + data);
                    f = new File(data);
                    if (f.exists()) {
                        DataCodec.debug("QHFile", "当前文件大小：" + f.length());
                        DataCodec.debug("QHFile", "upgrade.merge: " + eventLog + ","
                                + data);

                        FileUtil.mergeFile(eventLog, data);
                        FileUtil.deletePath(eventLog);
                    } else {
                        DataCodec.debug("QHFile", "当前文件大小：不存在");
                        DataCodec.debug("QHFile", "upgrade.move: " + eventLog + ","
                                + data);

                        FileUtil.copyFile(eventLog, data);
                        FileUtil.deletePath(eventLog);
                    }
                    // At this point f points at the data file, so the logged length is its size
                    // after migration.
                    DataCodec.debug("QHFile", "迁移完毕：" + f.length());
                }
            } catch (Throwable e) {
                DataCodec.error("QHFile", "", e);
            }
        }
    }

    /**
     * Unsynchronized read of the singleton; it throws until init has run once.
     */
    public static ReportSender getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("must call init");
        } else {
            return instance;
        }
    }

    /**
     * Example: with dataPath "/x/data/p", L2 maps to "/x/data/p_L2" and L5 maps to "/x/data/p".
     * The underscore is what the file listings match on.
     */
    private static String getPathForLevel(QHStatAgent.DataUploadLevel level) {
        if (level == DataUploadLevel.L5) {
            return dataPath;
        } else {
            return dataPath + "_" + level.name();
        }
    }

    /**
     * True once the LastSendDate key is marked in ReportPrefs; loadCache and shouldUpload only
     * consider the low-space case when it is unmarked.
     */
    private static boolean isLastSendDateMarked(Context context) {
        return ReportPrefs.isMarked(context, ReportPrefs.PrefKey.LastSendDate.name());
    }

    /**
     * Only files longer than 35 bytes are counted. For example, pending files of 30 and 100 bytes
     * give 100. An error stops the scan and returns the sum collected so far.
     */
    private static long totalDataSize() {
        long data_size = 0;
        try {
            List<String> paths = listPendingDataFiles();
            for (String p : paths) {
                File f = new File(p);
                if (f.length() > 35L) {
                    data_size += f.length();
                }
            }
        } catch (Throwable e) {
            DataCodec.error("QHFile", "", e);
        }
        return data_size;
    }

    // 检查文件有效性，并进行合并
    private boolean checkReportFile() {
        // Runs three steps in order: data files into the report file, the report file into the
        // backup file, then a size cap on the backup. It returns false when a path is empty or
        // storage is low, and true otherwise.
        if (QHStatAgent.isLoggingEnabled()) {
            Log.i("QHFile", "check report file");
        }
        // Each of the three paths must be non-empty; missing parent directories are created before
        // any file is touched.
        if (TextUtils.isEmpty(dataPath)) {
            return false;
        }
        File dataDir = new File(dataPath).getParentFile();
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        if (TextUtils.isEmpty(backupPath)) {
            return false;
        }
        File backup = new File(backupPath);
        File backupDir = backup.getParentFile();
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        if (TextUtils.isEmpty(reportPath)) {
            return false;
        }
        File report = new File(reportPath);
        File reportDir = report.getParentFile();
        if (!reportDir.exists()) {
            reportDir.mkdirs();
        }
        // 可用空间不足，删除全部数据文件
        if (FileUtil.getAvailableSize() <= ReportConfig.getMinStorageSize()) {
            // When free space is at or below the minimum, every data file, the backup and the
            // report are deleted, so nothing is kept until space is available again.
            for (String path : listDataFiles()) {
                FileUtil.deleteFile(new File(path));
            }
            FileUtil.deleteFile(backup);
            FileUtil.deleteFile(report);
            return false;
        }
        // Creating an empty backup here sends a non-empty report into the mergeFiles branch below
        // rather than the plain copy branch.
        if (!backup.exists()) {
            try {
                backup.createNewFile();
            } catch (Throwable e) {
                DataCodec.error("QHFile", "", e);
            }
        }
        try {
            DataUploadLevel level = DataUploadLevel.L1;
            // First move: each pending data file of at least 35 bytes is merged into the report,
            // or copied when the report does not exist yet, and then deleted. The lock is taken
            // per file, so record calls from other processes can interleave between files.
            for (String path : listPendingDataFiles()) {
                File dataFile = new File(path);
                if (dataFile.exists() && dataFile.length() >= 35L) {
                    FileLock2 lock = FileLock2.obtain(lockPath);
                    try {
                        lock.lock();
                        if (report.exists()) {
                            if (QHStatAgent.isLoggingEnabled()) {
                                Log.i("QHFile", "log report merge");
                            }
                            FileUtil.mergeFile(dataFile.getAbsolutePath(), report.getAbsolutePath());
                            FileUtil.deletePath(dataFile.getAbsolutePath());
                        } else {
                            if (QHStatAgent.isLoggingEnabled()) {
                                Log.i("QHFile", "log copy to report");
                            }
                            FileUtil.copyFile(dataFile.getAbsolutePath(), report.getAbsolutePath());
                            FileUtil.deletePath(dataFile.getAbsolutePath());
                        }
                    } catch (Throwable e) {
                        DataCodec.error("QHFile", "", e);
                    } finally {
                        // Unlocking in finally means a failed merge or copy never leaves the
                        // shared lock held.
                        lock.unlock();
                        lock.close();
                    }
                }
            }
        } catch (Throwable e) {
            // A failure is passed to onError only when bit 2 of the exception flags is set; a
            // failure during that reporting is swallowed too.
            try {
                ReportConfig.getContext();
                if (DataCodec.hasFlag(ReportConfig.getExceptionFlags(), 2)) {
                    QHStatAgent.onError(ReportConfig.getContext(), DataCodec.getStackTrace(e), "dcsdk");
                }
            } catch (Throwable ignored) {
            }
        }
        try {
            // Second move, gated by the L1 upload interval: only when the interval has elapsed
            // does it repeat the same move, without taking the lock, and then mark the time.
            DataUploadLevel level = DataUploadLevel.L1;
            long interval = DataCodec.getUploadInterval(ReportConfig.getContext(), level);
            boolean isMerge = ReportPrefs.isIntervalElapsed(ReportConfig.getContext(), level.name(), interval);
            DataCodec.debug("QHFile", "Level:" + level.name() + ",Interval:" + interval + ",IsMerge:" + isMerge);
            if (isMerge) {
                for (String path : listPendingDataFiles()) {
                    File dataFile = new File(path);
                    if (dataFile.exists() && report.exists() && dataFile.length() >= 35L) {
                        if (QHStatAgent.isLoggingEnabled()) {
                            Log.i("QHFile", "log report merge:" + level.name());
                        }
                        FileUtil.mergeFile(dataFile.getAbsolutePath(), report.getAbsolutePath());
                        FileUtil.deletePath(dataFile.getAbsolutePath());
                        continue;
                    }
                    if (dataFile.exists() && dataFile.length() >= 35L) {
                        if (QHStatAgent.isLoggingEnabled()) {
                            Log.i("QHFile", "log copy to report");
                        }
                        FileUtil.copyFile(dataFile.getAbsolutePath(), report.getAbsolutePath());
                        FileUtil.deletePath(dataFile.getAbsolutePath());
                    }
                }
                // Stores the current time for L1, so the next interval check measures from here.
                // It is only reached when every file in the loop moved without throwing.
                ReportPrefs.markNow(ReportConfig.getContext(), level.name());
            }
        } catch (Throwable e) {
            try {
                ReportConfig.getContext();
                if (DataCodec.hasFlag(ReportConfig.getExceptionFlags(), 2)) {
                    QHStatAgent.onError(ReportConfig.getContext(), DataCodec.getStackTrace(e), "dcsdk");
                }
            } catch (Throwable ignored) {
            }
        }
        // A report of at least 35 bytes goes into the backup: record by record through mergeFiles
        // when the backup exists, otherwise by the copy loop below.
        if (report.exists() && backup.exists() && report.length() >= 35L) {
            if (QHStatAgent.isLoggingEnabled()) {
                Log.i("QHFile", "report backup merge");
            }
            mergeFiles(report.getAbsolutePath(), backup.getAbsolutePath());
        } else if (report.exists() && report.length() >= 35L) {
            if (QHStatAgent.isLoggingEnabled()) {
                Log.i("QHFile", "log copy to backup");
            }
            // Copy path: decoded records equal to "{}" or empty are dropped, the rest get referers
            // filled and are re-encoded and appended one by one. A record that fails to decode is
            // logged and lost, and the report is deleted after the loop.
            RecordFile srcFile = new RecordFile(report.getAbsolutePath());
            RecordFile dstFile = new RecordFile(backup.getAbsolutePath());
            try {
                for (int i = 0; i < srcFile.size(); i++) {
                    byte[] data = srcFile.read(i);
                    try {
                        String json = DataCodec.decode(data);
                        if (!json.equals("{}") && !json.equals("")) {
                            JSONObject root = new JSONObject(json);
                            fillActivityReferers(root);
                            dstFile.append(DataCodec.encode(root.toString()));
                            dstFile.flush();
                        }
                    } catch (Throwable e) {
                        DataCodec.error("QHFile", "", e);
                    }
                }
            } finally {
                srcFile.close();
                dstFile.close();
            }
            FileUtil.deletePath(report.getAbsolutePath());
        }
        // A backup above the maximum file size is deleted whole, dropping every record not yet
        // sent. The method still returns true.
        long length = backup.length();
        if (length > ReportConfig.getMaxFileSize()) {
            DataCodec.warn("QHFile",
                    FormatUtil.builderOf(length, "backup file  size is ", " max size is ")
                            .append(ReportConfig.getMaxFileSize()).append(" delete file ").toString(), null);
            FileUtil.deleteFile(backup);
        }
        return true;
    }

    @Override
    public final void flush() {
        // The boolean result of checkReportFile is discarded.
        checkReportFile();
    }

    /**
     * Stores a header record in the level's data file under the file lock. Type 1 writes a
     * header-plus-type record followed by an empty one. Other types either replace a last record
     * that already has a header with a fresh header-only record, or add the header to headerless
     * content. The lock is released exactly once, on the error path in the finally and otherwise
     * after the try.
     */
    @Override
    public final void recordDelayed(Context context, String key, JSONObject value, long type, DataUploadLevel level) {
        FileLock2 lock = FileLock2.obtain(this.lockPath);

        try {

            lock.lock();

            String path = getPathForLevel(level);

            if (type == 1) {
                // 读取一次文件，原有数据不再使用
                readRecordFile(path, key);
                JSONObject root = new JSONObject();
                try {
                    root.put("header", value);
                    root.put("type", type);
                } catch (Throwable e) {
                    DataCodec.error("QHFile", "", e);
                }

                // Each writeRecordToFile call overwrites the last record with the digest of the
                // current last record, a newline and the encoded object. The second call writes an
                // empty object in the same way.
                writeRecordToFile(context, root, path);
                root = new JSONObject();
                writeRecordToFile(context, root, path);

            } else {
                JSONObject root = readRecordFile(path, key);

                try {
                    // An existing header means the last record already belongs to a header; its
                    // other content is discarded and only the new header, plus type when positive,
                    // is written.
                    if (root.has("header")) {
                        root = new JSONObject();
                        root.put("header", value);
                        if (type > 0) {
                            root.put("type", type);
                        }

                        writeRecordToFile(context, root, path);
                    } else {

                        // No header yet: the accumulated categories are kept and the header and
                        // type are added on top of them.
                        root.put("header", value);
                        if (type > 0) {
                            root.put("type", type);
                        }

                        appendRecordWithHeader(path, key, root);
                    }
                } catch (Throwable e) {
                    DataCodec.error("QHFile", "", e);
                }

                // Type 3 also sets the "type3" preference flag, and does so even if the write
                // above failed.
                if (type == 3) {
                    PrefUtil2.setFlag(context, "type3");
                }
            }

        } catch (Throwable e) {
            try {
                if (DataCodec.hasFlag(ReportConfig.getExceptionFlags(), 2)) {
                    QHStatAgent.onError(context, DataCodec.getStackTrace(e),
                            "dcsdk");
                }
                DataCodec.error("QHFile", "", e);
            } finally {
                lock.unlock();
                lock.close();
            }
            return;
        }

        lock.unlock();
        lock.close();

    }

    /**
     * Removes the first record of the backup file and returns what removeFirst reports; any error
     * gives false.
     */
    @Override
    public final boolean isEnabled() {
        try {
            final RecordFile recordFile = new RecordFile(backupPath);
            try {
                return recordFile.removeFirst();
            } finally {
                recordFile.close();
            }
        } catch (Throwable e) {
            DataCodec.error("QHFile", "", e);
        }
        return false;
    }

    /**
     * Returns the first backup record as stored, or an empty array when it is under 35 bytes. The
     * exception is the low-space case with no LastSendDate mark, where it returns an encoded
     * fallback payload built from the free size. Errors also give an empty array.
     */
    @Override
    public final byte[] loadCache(Context context) {
        RecordFile recordFile = null;
        byte[] data;
        try {
            recordFile = new RecordFile(backupPath);
            data = recordFile.read(0);
            if (data.length < 35) {
                byte[] fallback = null;
                try {
                    if (!isLastSendDateMarked(context)) {
                        long aviableSize = FileUtil.getAvailableSize();
                        if (aviableSize <= ReportConfig.getMinStorageSize()) {
                            // 可用空间不足，返回兜底数据
                            DataCodec.debug("QHFile", "FreeSize=" + aviableSize + ",getMinStorageSize="
                                    + ReportConfig.getMinStorageSize());
                            JSONObject all = FallbackPayload.build(context, aviableSize);
                            fallback = DataCodec.encode(all.toString());
                        }
                    }
                } catch (Throwable e) {
                    DataCodec.error("QHFile", "", e);
                }
                if (fallback != null) {
                    data = fallback;
                } else {
                    // The short first record is removed only when more records follow, so the next
                    // call sees the next record, and a file holding a single record keeps it.
                    if (recordFile.size() > 1) {
                        recordFile.removeFirst();
                    }
                    data = new byte[0];
                }
            }
        } catch (Throwable e) {
            try {
                DataCodec.error("QHFile", "", e);
            } finally {
                recordFile.close();
            }
            return new byte[0];
        }
        recordFile.close();
        return data;
    }

    /**
     * Deleting the backup drops every stored record; data and report files are left alone.
     */
    @Override
    public final void stop() {
        // 删除backup文件
        try {
            final File file = new File(backupPath);
            if (file.exists()) {
                FileUtil.deleteFile(file);
            }
        } catch (Throwable e) {
            DataCodec.error("QHFile", "", e);
        }
    }

    /**
     * Returns false while there is data: a backup over 35 bytes or pending data files over 35
     * bytes in total. With nothing stored it returns true, except in the low-space case with no
     * LastSendDate mark. Empty paths give true.
     */
    @Override
    public final boolean shouldUpload(Context context) {
        if (TextUtils.isEmpty(backupPath)) {
            return true;
        }
        if (TextUtils.isEmpty(dataPath)) {
            return true;
        }
        File backup = new File(backupPath);
        DataUploadLevel level = DataUploadLevel.L1;

        long data_size = totalDataSize();

        // && binds tighter than ||. A missing backup has length 0, so the second clause also
        // covers it. Example: backup 20 bytes and data files of 30 and 40 bytes give a total of
        // 40, so the result is false.
        if (!backup.exists() && data_size == 0 || backup.length() <= 35 && data_size <= 35) {
            try {
                if (!isLastSendDateMarked(context)) {
                    long aviableSize = FileUtil.getAvailableSize();
                    if (aviableSize <= ReportConfig.getMinStorageSize()) {
                        DataCodec.debug("QHFile", "FreeSize=" + aviableSize + ",getMinStorageSize="
                                + ReportConfig.getMinStorageSize());
                        return false;
                    }
                }
            } catch (Throwable e) {
                DataCodec.error("QHFile", "", e);
            }
            return true;
        }
        return false;
    }

    /**
     * Appends jsonobj to the array under category in the level file's last record and writes the
     * record back. It is synchronized within the process and locked across processes, and a
     * default header is added when the record has none.
     */
    @Override
    public final synchronized void recordCategory(Context context, String key, String category, JSONObject jsonobj, DataUploadLevel level) {
        FileLock2 lock = FileLock2.obtain(this.lockPath);
        try {

            lock.lock();

            String path = getPathForLevel(level);
            // 读取原文件
            JSONObject up = readRecordFile(path, key);
            JsonFieldUtil.appendToArray(up, category, jsonobj);
            appendRecordWithHeader(path, key, up);

        } catch (Throwable e) {
            try {
                if (DataCodec.hasFlag(ReportConfig.getExceptionFlags(), 2)) {
                    QHStatAgent.onError(context, DataCodec.getStackTrace(e),
                            "dcsdk");
                }
                DataCodec.error("QHFile", "", e);
            } finally {
                lock.unlock();
                lock.close();
            }
            return;
        }

        lock.unlock();
        lock.close();

    }

    /**
     * Builds up[category][tag] as an array and adds jsonobj to it. With category "activity" the
     * tag becomes the session key that getActivityArray later looks up. A null tag returns before
     * any locking or I/O.
     */
    @Override
    public final synchronized void recordCategoryWithTag(Context context, String key, String category, String tag, JSONObject jsonobj, DataUploadLevel level) {
        if (tag == null) {
            // 保证不包含空tag
            return;
        }
        FileLock2 lock = FileLock2.obtain(this.lockPath);

        try {

            lock.lock();

            String path = getPathForLevel(level);

            // 读取原文件
            JSONObject up = readRecordFile(path, key);
            // 第一级
            JSONObject activty = null;
            try {
                if (up.has(category)) {
                    activty = up.getJSONObject(category);
                } else {
                    activty = new JSONObject();
                    up.put(category, activty);
                }

                JSONArray activity02 = null;
                // 第二级
                if (activty.has(tag)) {
                    activity02 = activty.getJSONArray(tag);
                } else {
                    activity02 = new JSONArray();
                    activty.put(tag, activity02);
                }
                activity02.put(jsonobj);

            } catch (Throwable e) {
                // A wrongly typed category or tag value is reported here, but the record is still
                // written back below in whatever state it reached.
                if (DataCodec.hasFlag(ReportConfig.getExceptionFlags(), 2)) {
                    QHStatAgent.onError(context, DataCodec.getStackTrace(e),
                            "dcsdk");
                }
                DataCodec.error("QHFile", "", e);
            }

            appendRecordWithHeader(path, key, up);

        } catch (Throwable e) {
            try {
                if (DataCodec.hasFlag(ReportConfig.getExceptionFlags(), 2)) {
                    QHStatAgent.onError(context, DataCodec.getStackTrace(e),
                            "dcsdk");
                }
                DataCodec.error("QHFile", "", e);
            } finally {
                lock.unlock();
                lock.close();
            }
            return;
        }

        lock.unlock();
        lock.close();

    }

    /**
     * Removes category from the last record of every data file of every level. A file is rewritten
     * only when its record had that category.
     */
    @Override
    public final void onStart(Context context, String key, String category) {

        FileLock2 lock = FileLock2.obtain(this.lockPath);
        try {

            lock.lock();

            for (String path : listDataFiles()) {
                JSONObject up = readRecordFile(path, key);
                if (up.has(category)) {
                    up.remove(category);
                    appendRecordWithHeader(path, key, up);
                }
            }

        } catch (Throwable e) {
            try {
                if (DataCodec.hasFlag(ReportConfig.getExceptionFlags(), 2)) {
                    QHStatAgent.onError(context, DataCodec.getStackTrace(e),
                            "dcsdk");
                }
                DataCodec.error("QHFile", "", e);
            } finally {
                lock.unlock();
                lock.close();
            }
            return;
        }

        lock.unlock();
        lock.close();
    }

    /**
     * Strips header fields from the last record of every data file: each listed key is removed
     * unless its flag bit is set. Every file is rewritten, and one with no header, including an
     * empty record, gets a default header from appendRecordWithHeader.
     */
    @Override
    public final void setControlFlag(Context context, String key, ControlFlag f) {
        FileLock2 lock = FileLock2.obtain(this.lockPath);
        try {

            lock.lock();

            for (String path : listDataFiles()) {
                JSONObject up = readRecordFile(path, key);
                if (up.has("header")) {
                    JSONObject header = up.getJSONObject("header");
                    // Bit-to-key pairs as checked: 3 bo, 4 br, 2 co, 13 cp, 9 im, 6 u, 10 la, 15
                    // lt, 14 lo, 5 mf, 0 mo, 1 op, 8 tag.
                    if (!f.isSet(3)) {
                        header.remove("bo");
                    }
                    if (!f.isSet(4)) {
                        header.remove("br");
                    }
                    if (!f.isSet(2)) {
                        header.remove("co");
                    }
                    if (!f.isSet(13)) {
                        header.remove("cp");
                    }
                    if (!f.isSet(9)) {
                        header.remove("im");
                    }
                    if (!f.isSet(6)) {
                        header.remove("u");
                    }
                    if (!f.isSet(10)) {
                        header.remove("la");
                    }
                    if (!f.isSet(15)) {
                        header.remove("lt");
                    }
                    if (!f.isSet(14)) {
                        header.remove("lo");
                    }
                    if (!f.isSet(5)) {
                        header.remove("mf");
                    }
                    if (!f.isSet(0)) {
                        header.remove("mo");
                    }
                    if (!f.isSet(1)) {
                        header.remove("op");
                    }
                    if (!f.isSet(8)) {
                        header.remove("tag");
                    }
                }
                appendRecordWithHeader(path, key, up);
            }

        } catch (Throwable e) {
            try {
                if (DataCodec.hasFlag(ReportConfig.getExceptionFlags(), 2)) {
                    QHStatAgent.onError(context, DataCodec.getStackTrace(e),
                            "dcsdk");
                }
                DataCodec.error("QHFile", "", e);
            } finally {
                lock.unlock();
                lock.close();
            }
            return;
        }

        lock.unlock();
        lock.close();

    }

    /**
     * Writes the digest of the current last record, a newline and the encoded value in place of
     * the last record. A write skipped for low space is not reported, and errors go to onError
     * when bit 2 is set, then are swallowed.
     */
    private static void writeRecordToFile(Context context, JSONObject value, String path) {
        try {

            String edata = DataCodec.encodeToString(value.toString());
            final RecordFile recordFile = new RecordFile(path);
            // If readLast or digest throws, the exception reaches the outer catch and nothing is
            // written.
            String crc = "";
            try {
                crc = DataCodec.digest(recordFile.readLast());
            } finally {
                recordFile.close();
            }
            // 覆盖之前的记录
            writeToFile(path, crc + '\n' + edata);
        } catch (Throwable e) {
            if (DataCodec.hasFlag(ReportConfig.getExceptionFlags(), 2)) {
                QHStatAgent.onError(context, DataCodec.getStackTrace(e),
                        "dcsdk");
            }
            DataCodec.error("QHFile", "", e);
        }
    }

    /**
     * Returns false without writing when free space is at or below the minimum. A file already
     * above the maximum size is deleted first, so the overwrite starts a new file; a failed delete
     * is logged and the write still goes ahead.
     */
    private static boolean writeToFile(String path, String text) throws IOException {
        DataCodec.debug("QHFile", "写入数据：" + String.valueOf(text));
        // 可用空间不足时不写入数据
        long aviableSize = FileUtil.getAvailableSize();
        if (aviableSize <= ReportConfig.getMinStorageSize()) {
            if (QHStatAgent.isLoggingEnabled()) {
                DataCodec.debug("QHFile", "SD卡可用空间不足，放弃本次写入数据!"
                        + String.valueOf(aviableSize));
            }
            return false;
        }
        // 限制文件大小
        try {
            File f = new File(path);
            final long length = f.length();
            if (length > ReportConfig.getMaxFileSize()) {
                if (QHStatAgent.isLoggingEnabled()) {
                    DataCodec.warn("QHFile", "文件超过最大限制，deleting"
                            + String.valueOf(length), null);
                }
                FileUtil.deleteFile(f);
            }
        } catch (Throwable e) {
            DataCodec.error("QHFile", "删除大文件失败", e);
        }

        // 覆盖文件旧数据
        final RecordFile recordFile = new RecordFile(path);
        try {
            recordFile.overwriteLast(text.getBytes());
        } finally {
            recordFile.close();
        }
        return true;
    }

    /**
     * Returns false only when root has no "activity" object; otherwise true, even if processing
     * failed partway. The persisted last session id is processed first with itself as the previous
     * id, so its depth and referer carry on. Other sessions follow in key iteration order, each
     * chained to the one before it. Example: stored "s1" and keys s1, s2 give update(s1, s1) and
     * then update(s2, s1), which resets depth and referer for s2.
     */
    private static boolean fillActivityReferers(JSONObject root) {
        if (!root.has("activity")) {
            return false;
        }
        JSONObject activity = null;
        try {
            activity = root.getJSONObject("activity");
            String sessionId = JsonPersister.getInstance().getString("KEY__UPDATE_ACTIVITIES_INFO__LAST_SESSION_ID");
            List<String> keys = null;
            boolean replaced = false;
            final Iterator<String> iterator = activity.keys();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                if (sessionId != null && key.equals(sessionId)) {
                    replaced = true;
                    continue;
                }
                if (keys == null) {
                    keys = new ArrayList<String>();
                }
                keys.add(key);
            }
            if (replaced) {
                updateActivitiesInfo(root, sessionId, sessionId);
            }

            if (keys != null) {
                for (String sId : keys) {
                    updateActivitiesInfo(root, sId, sessionId);
                    sessionId = sId;
                }

            }
        } catch (Throwable e) {
        }

        return true;
    }

    /**
     * Returns the activity[key] array, or null when root is null, has no activity, lacks the key
     * or the value is not an array.
     */
    private static JSONArray getActivityArray(JSONObject rootObject, String key) {
        JSONArray jarr = null;

        try {
            if (null != rootObject && rootObject.has("activity")) {
                final JSONObject activity = rootObject
                        .getJSONObject("activity");
                jarr = activity.getJSONArray(key);
            }
        } catch (Throwable e) {
            jarr = null;
        }
        return jarr;
    }

    /**
     * Lists files in dataPath's directory whose lowercased path equals dataPath ignoring case, or
     * starts with it and contains "_". With a group name, any file starting with groupPrefix is
     * included too. Example: "/x/data/p" and "/x/data/p_L1" match, "/x/data/q" does not. The
     * underscore test looks at the whole path, not only the suffix.
     */
    private static List<String> listDataFiles() {
        List<String> name_list = new ArrayList<String>();

        File dir = new File(dataPath);
        File[] files = dir.getParentFile().listFiles();
        if (null != files) {
            for (File f : files) {
                String name = f.getAbsolutePath().toLowerCase(Locale.ENGLISH);
                if (f.isFile()
                        && (name.equalsIgnoreCase(dataPath)
                        || (name.startsWith(dataPath.toLowerCase(Locale.ENGLISH)) && name
                        .contains("_")))) {
                    name_list.add(f.getAbsolutePath());
                } else if (f.isFile()
                        && (!TextUtils.isEmpty(QHConfig.getGroupName()))
                        && name.startsWith(groupPrefix.toLowerCase(Locale.ENGLISH))) {
                    name_list.add(f.getAbsolutePath());
                }
            }
        }

        return name_list;
    }

    /**
     * Applies the same matching as listDataFiles; totalDataSize and the move steps in
     * checkReportFile use it.
     */
    private static List<String> listPendingDataFiles() {
        List<String> name_list = new ArrayList<String>();

        File dir = new File(dataPath);
        File[] files = dir.getParentFile().listFiles();
        if (null != files) {
            for (File f : files) {
                String name = f.getAbsolutePath().toLowerCase(Locale.ENGLISH);
                if (f.isFile()
                        && (name.equalsIgnoreCase(dataPath)
                        || (name.startsWith(dataPath.toLowerCase(Locale.ENGLISH)) && name
                        .contains("_")))) {
                    name_list.add(f.getAbsolutePath());
                } else if (f.isFile()
                        && (!TextUtils.isEmpty(QHConfig.getGroupName()))
                        && name.startsWith(groupPrefix.toLowerCase(Locale.ENGLISH))) {
                    name_list.add(f.getAbsolutePath());
                }
            }
        }

        return name_list;
    }

    /**
     * Folds each source record into the destination's last record as far as mergeJsonObjects
     * allows, starting a new record whenever the encoded size reaches the max record length. The
     * source file is deleted at the end, even if some records failed and were only logged.
     */
    private static void mergeFiles(String srcPath, String dstPath) {
        RecordFile srcFile = new RecordFile(srcPath);
        RecordFile dstFile = new RecordFile(dstPath);
        boolean append = false;
        JSONObject destRoot = null;
        int totalCnt = 0;

        try {
            DataCodec.debug("QHFile", "共有" + srcFile.size()
                    + "条数据待合并，待上报数据" + dstFile.size() + "条");
            try {
                byte[] ldata = dstFile.readLast();
                // A last record under the max length becomes the merge target and is overwritten
                // later: an empty object under 35 bytes, otherwise its parsed JSON. A full last
                // record is left alone and the next write is appended.
                if (ldata.length < ReportConfig.getMaxRecordLength()) {
                    if (ldata.length < 35) {
                        destRoot = new JSONObject();
                        append = false;
                    } else {
                        // 解析为json
                        String earlyJson = DataCodec.decode(ldata);
                        destRoot = new JSONObject(earlyJson);
                        append = false;
                    }
                } else {
                    // 最后一条数据已达到长度限制，合并到新的记录
                    destRoot = new JSONObject();
                    append = true;
                }
            } catch (Throwable e) {
                DataCodec.error("QHFile", "", e);
                destRoot = new JSONObject();
                append = false;
            }

            for (int i = 0; i < srcFile.size(); i++) {
                byte[] data = srcFile.read(i);
                try {
                    String json = DataCodec.decode(data);

                    if (json.equals("{}") || json.equals("")) {
                        continue;
                    }

                    boolean canSendImediately = false;
                    JSONObject root = new JSONObject(json);

                    canSendImediately = fillActivityReferers(root);

                    // 如果具备合并条件，就合并
                    if (mergeJsonObjects(root, destRoot)) {
                        totalCnt += 1;
                        byte[] to = DataCodec.encode(destRoot.toString());
                        if (append) {
                            dstFile.append(to);
                            append = false;
                        } else {
                            dstFile.overwriteLast(to);
                        }
                        if (to.length >= ReportConfig.getMaxRecordLength()) {
                            destRoot = new JSONObject();
                            append = true;
                        }
                    } else if (canSendImediately) {
                        // 不能合并，重新编码后单独保存
                        data = DataCodec.toBytes(DataCodec.encodeToString(root.toString()));
                        dstFile.append(data);
                        if (data.length >= ReportConfig.getMaxRecordLength()) {
                            destRoot = new JSONObject();
                            append = true;
                        } else {
                            destRoot = root;
                        }
                    } else {
                        // 不能合并，原样保存
                        dstFile.append(data);
                        if (data.length >= ReportConfig.getMaxRecordLength()) {
                            destRoot = new JSONObject();
                            append = true;
                        } else {
                            destRoot = root;
                        }
                    }
                    dstFile.flush();
                } catch (Throwable e) {
                    DataCodec.error("QHFile", "", e);
                }
            }

            // The source is deleted only after the loop, and source records that failed are not
            // carried over.
            FileUtil.deletePath(srcPath);
            DataCodec.debug("QHFile", "完成" + totalCnt
                    + "条数据的合并，合并后有" + dstFile.size() + "条");
        } finally {
            srcFile.close();
            dstFile.close();
        }
    }

    /**
     * Gives each entry in the session's activity array that has no ext.depths a depth and a
     * referer, keeping the running depth and last page name in JsonPersister so numbering
     * continues across records and calls. A session different from lastSessionId resets both
     * values first. Example after a reset with entries A and B: A gets depth 1 and no referer, B
     * gets A's "activities" value as referer and depth 2, and the stored depth ends at 3.
     */
    private static void updateActivitiesInfo(JSONObject rootObject,
                                             String sessionId, String lastSessionId) throws JSONException {
        if (sessionId == null) {
            return;
        }
        // 获得 activity
        JSONArray activities = getActivityArray(rootObject, sessionId);
        if (activities == null) {
            return;
        }
        // A null lastSessionId skips the reset and continues from the stored values.
        if (lastSessionId != null) {
            if (!sessionId.equals(lastSessionId)) {
                JsonPersister.getInstance().put("KEY__UPDATE_ACTIVITIES_INFO__DEPTH",
                        null);
                JsonPersister
                        .getInstance()
                        .put("KEY__UPDATE_ACTIVITIES_INFO__LAST_PRE_PAGE_NAME",
                                null);
            }
        }
        JsonPersister.getInstance().put("KEY__UPDATE_ACTIVITIES_INFO__LAST_SESSION_ID",
                sessionId);
        // 设置depth,pagename
        long depth = 1;
        for (int i = 0; i < activities.length(); i++) {
            JSONObject jobj = activities.getJSONObject(i);
            JSONObject extObj = jobj.has("ext") ? jobj.getJSONObject("ext")
                    : null;
            // Entries that already have depths are skipped and neither advance the depth nor
            // change the last page name.
            if (extObj != null && extObj.has("depths")) {
                // 已经有depths了，不处理
                continue;
            }
            String preName = JsonPersister.getInstance().getString(
                    "KEY__UPDATE_ACTIVITIES_INFO__LAST_PRE_PAGE_NAME");
            if (preName != null) {
                jobj.put("referer", preName);
            }
            Long lTmp = JsonPersister.getInstance().getLong("KEY__UPDATE_ACTIVITIES_INFO__DEPTH");
            if (lTmp != null) {
                depth = lTmp.longValue();
            }
            if (extObj == null) {
                extObj = new JSONObject();
                jobj.put("ext", extObj);
            }
            extObj.put("depths", depth);
            if (jobj.has("activities")) {
                String pageName = jobj.getString("activities");
                JsonPersister.getInstance().put(
                        "KEY__UPDATE_ACTIVITIES_INFO__LAST_PRE_PAGE_NAME",
                        pageName);
            }
            depth++;
            JsonPersister.getInstance().put("KEY__UPDATE_ACTIVITIES_INFO__DEPTH",
                    depth);
        }
    }

    /**
     * Adds a default header for key when value has none and encodes the value. When the encoding
     * reaches the max record length, a newline and an encoded empty object are added after it. The
     * text then goes through writeToFile, which overwrites the last record, and false means it was
     * skipped for low space.
     */
    private static boolean appendRecordWithHeader(String path, String key, JSONObject value) throws Exception {
        try {
            if (!value.has("header"))
                value.put("header",
                        HeaderBuilder.build(ReportConfig.getContext(), key));
        } catch (Throwable e) {
            DataCodec.error("QHFile", "", e);
        }

        // 编码数据，过长时在后面追加一条空记录
        String data = DataCodec.encodeToString(value.toString());
        if (data.length() >= ReportConfig.getMaxRecordLength()) {
            data = ErrorLogger.builderOf(data, "\n").append(DataCodec.encodeToString("{}")).toString();
        }

        return writeToFile(path, data);
    }

    /**
     * Merges src into dst and returns false only from the header check. That check runs only when
     * both objects have a header: type is read from src and typeSrc from dst, and either being 1
     * or both being 3 blocks the merge; otherwise isSameHeader decides. If either object has no
     * header, the merge always proceeds.
     */
    private static boolean mergeJsonObjects(final JSONObject src,
                                            final JSONObject dst) throws Exception {
        // 检查header是否相同，不相同返回假
        if (dst.has("header") && src.has("header")) {
            final JSONObject leg = src.getJSONObject("header");
            final JSONObject tag = dst.getJSONObject("header");
            long type = JsonFieldUtil.getLong(src, "type", 0L);
            long typeSrc = JsonFieldUtil.getLong(dst, "type", 0L);
            // 当前数据和原始数据，只要有一个type为1，就不能合并
            if (type == 1 || typeSrc == 1) {
                return false;
            }
            // 两者type都为3时，也不合并
            if (type == 3 && typeSrc == 3) {
                return false;
            }
            if (!HeaderBuilder.isSameHeader(leg, type, tag, typeSrc)) {
                return false;
            }
        }

        String key = null;
        final Iterator<String> iterator = src.keys();
        while (iterator.hasNext()) {
            key = iterator.next();

            try {
                // header和type直接覆盖
                if (key.equalsIgnoreCase("header")) {
                    dst.put(key, src.getJSONObject(key));
                    continue;
                }
                if (key.equalsIgnoreCase("type")) {
                    dst.put(key, src.get(key));
                    continue;
                }

                //判断是否为JSONArray
                if (JSONArray.class.isInstance(src.get(key))) {
                    final JSONArray array = src.getJSONArray(key);
                    for (int i = 0; i < array.length(); i++) {
                        JsonFieldUtil.appendToArray(dst, key, array
                                .getJSONObject(i));
                    }
                    continue;
                }

                // Other values must be objects; a primitive makes getJSONObject throw, and that
                // key is logged and skipped.
                final JSONObject obj = src.getJSONObject(key);
                if (dst.has(key)) {
                    JSONObject dstObj = dst.getJSONObject(key);
                    Iterator<String> dstObjKeys = obj.keys();

                    while (dstObjKeys.hasNext()) {
                        String dstObjKey = dstObjKeys.next();
                        // When dst already has this object, only array members are carried over,
                        // element by element; other members of the src object are dropped.
                        if (JSONArray.class.isInstance(obj.get(dstObjKey))) {
                            JSONArray objArray = obj.getJSONArray(dstObjKey);
                            for (int i = 0; i < objArray.length(); i++) {
                                JsonFieldUtil.appendToArray(dstObj, dstObjKey, objArray.getJSONObject(i));
                            }
                        }
                    }
                } else {
                    dst.put(key, obj);
                }
            } catch (Throwable e) {
                DataCodec.error("QHFile", "", e);
            }
        }
        return true;
    }

    /**
     * Returns the last record of the file as JSON, or an empty object when the file is empty or
     * the record decodes to empty. A headerless record gets the default header, with "vn" set to
     * the current version name when present. If the last version differs, it is saved, replaced by
     * an empty record, and an empty object is returned. A header that differs from the current one
     * is also replaced, without saving.
     */
    private static JSONObject readRecordFile(String path, String key) throws Exception {
        JSONObject result = new JSONObject();

        final RecordFile file = new RecordFile(path);
        byte[] data;
        try {
            data = file.readLast();
        } finally {
            file.close();
        }

        if (data.length == 0) {
            return result;
        }

        // Decode and JSON parse errors are outside the inner try, so they propagate to the caller.
        String str = DataCodec.decode(data);
        String json = TextUtils.isEmpty(str) ? "{}" : str;
        result = new JSONObject(json);

        try {
            if (result.length() > 0) {
                if (!result.has("header")) {
                    // 没有 Header 时使用当前的默认 Header
                    JSONObject resultHeader = HeaderBuilder.build(
                            ReportConfig.getContext(),
                            DataCodec.getAppKey(ReportConfig.getContext()));
                    if (!TextUtils.isEmpty(ReportConfig.getVersionName())) {
                        // 需要重新序列化一个json对象
                        resultHeader = new JSONObject(resultHeader.toString());
                        resultHeader.put("vn", ReportConfig.getVersionName());
                    }
                    result.put("header", resultHeader);
                    if (!ReportConfig.getLastVersionName()
                            .equalsIgnoreCase(ReportConfig.getVersionName())) {
                        // 版本变化：保存旧数据后返回空记录
                        appendRecordWithHeader(path, key, result);
                        result = new JSONObject();
                        writeRecordToFile(ReportConfig.getContext(), result, path);
                        DataCodec.debug("QHFile", "LastVersion跟当前版本不同");
                        return result;
                    }
                } else if (!HeaderBuilder.isSameHeader(result.getJSONObject("header"), 0L,
                        HeaderBuilder.build(ReportConfig.getContext(), key), 0L)) {
                    // 当前使用的 header 同旧有数据的 header 不同
                    result = new JSONObject();
                    writeRecordToFile(ReportConfig.getContext(), result, path);
                    return result;
                }
            }
            return result;
        } catch (Throwable e) {
            DataCodec.error("QHFile", "", e);
            return result;
        }
    }
}
