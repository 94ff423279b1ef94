/*
 * Stores analytics events in SQLite and also serves several small, unrelated adapter roles,
 * choosing the role by the kind field and the delegate object each constructor stores. The
 * database methods all follow the same pattern: cast delegate to EventDbHelper, open the database,
 * work inside a transaction, and end it in finally through endTransactionQuietly. insertEvent
 * writes rows to se_track_event and then either reports lifecycle events at once or calls
 * scheduleFlushIfNeeded, which compares countTrackEvents against a batch size. The other members
 * work on a flat name/value header list, a content-info builder, a config store, an
 * HTTP-callback-to-continuation bridge, ad listeners and video frame callbacks. Each casts
 * delegate to the type it needs, so calling a method that does not match the constructor used
 * throws ClassCastException.
 */
package welsarel

import app.HostActivity
import android.app.Activity
import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.ContentInfo
import androidx.appcompat.app.AppCompatActivity
import ui.OffsetScrollView
import com.mitevex.dapp.IPendingIntentTracker
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.splashad.api.ATSplashAdExtraInfo
import com.brilano.sdk.splashad.api.ATSplashAdListener
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.util.Objects
import java.util.Optional
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation

class EventDbManager : ObjectFactory, LoaderFactory, FetcherFactory, ContentInfoBuilder, FrameCallback, TypeProvider,
    IntentSenderHandler, AdCallback, ApiCallback, LoadListener, FutureResolver, ValueConverter, ReadyCallback,
    Transformer, ATSplashAdListener {

    /**
     * Fixed by the constructor; buildLoader also reads it, taking the asset-loader branch only
     * when it is 3.
     */
    @JvmField
    val kind: Int

    // The object this instance works on; its type depends on kind
    @JvmField
    var delegate: Any? = null

    /**
     * Kind 12 gives an empty list with capacity 20, the form the header methods cast to; kind 18
     * gives a HashMap; every other value wraps this instance in a NodeProviderBridge.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> delegate = ArrayList<Any?>(20)
            18 -> delegate = HashMap<Any?, Any?>()
            else -> delegate = NodeProviderBridge(this)
        }
    }

    /**
     * Sets only kind and leaves delegate null, so any method that casts delegate to a non-null
     * type fails.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 7; build, setLinkUri, setExtras and setFlags all cast delegate back to
     * ContentInfo.Builder.
     */
    constructor(data: ClipData, flags: Int) {
        kind = 7
        delegate = ContentInfoCompatApi.newBuilder(data, flags)
    }

    /**
     * A cached pool: no core threads, no upper bound on threads, and idle threads end after 60
     * seconds. The SynchronousQueue holds no tasks, so each submit hands the task to an idle
     * thread or starts a new one.
     */
    constructor(threadFactory: WorkerThreadFactory) {
        kind = 27
        delegate = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    /**
     * Keeps holder.value, not the holder, so later changes to the holder do not reach this
     * instance.
     */
    constructor(holder: ValueHolder) {
        kind = 21
        delegate = holder.value
    }

    /**
     * Kind 22; transform casts delegate back to Invokable before calling it.
     */
    constructor(function: Invokable) {
        kind = 22
        delegate = function as LambdaBase
    }

    /**
     * Kind 0; parseCompositionStream uses the cache as its CacheHelper for temp files and the
     * cache directory.
     */
    constructor(cache: CacheHelper, options: CacheOptions) {
        kind = 0
        delegate = cache
    }

    /**
     * General form: the caller picks both the kind and the object that the later casts expect.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        delegate = value
    }

    /**
     * Kind 16; onSuccess and onLoadFailed cast delegate to InterstitialLoadTask.
     */
    constructor(name: String, task: InterstitialLoadTask) {
        kind = 16
        delegate = task
    }

    /**
     * Synchronized on this, like the other database methods, so inserts, counts, trims and state
     * updates on one instance never interleave. The one-time branch depends on a flag held in
     * SdkCore.instance, so it fires once per SdkCore instance and not once per manager. That first
     * event is never written to the table.
     */
    @Synchronized
    fun insertEvent(event: EventInfo) {
        val state = SdkCore.instance
        // The first event goes to the reporter directly and the table is trimmed once
        if (!state.initialInsertHandled) {
            ReporterHolder.reporter.trackInitialEvent(event)
            trimOldestTrackEvents()
            state.initialInsertHandled = true
            return
        }
        // Declared outside try so that finally can end the transaction even when the failure
        // happens after beginTransaction.
        var sQLiteDatabase: SQLiteDatabase? = null
        try {
            sQLiteDatabase = (delegate as EventDbHelper).getReadableDatabase()
            if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
                // Without a transaction, the insert would commit on its own; with it, the row is
                // kept only if setTransactionSuccessful runs before finally ends the transaction.
                sQLiteDatabase.beginTransaction()
                val contentValues = ContentValues()
                contentValues.put("eventData", event.eventData)
                contentValues.put("eventId", event.eventId)
                contentValues.put("ts", event.ts)
                contentValues.put("state", event.state)
                contentValues.put("tms", event.tms)
                contentValues.put("trackEventName", event.trackEventName)
                contentValues.put("importanceLevel", event.importanceLevel)
                sQLiteDatabase.insert("se_track_event", null as String?, contentValues)
                sQLiteDatabase.setTransactionSuccessful()
                // For the install event, a completed insert records the flags install_insert =
                // true and install_state = 201 in SdkPrefs and reports result code 20004 with a
                // success message.
                if (event.trackEventName == "_appInstall") {
                    SdkPrefs.putBoolean("install_insert", true)
                    SdkPrefs.putInt("install_state", 201)
                    SdkHelpers.reportInsertResult(
                        20004,
                        "_appInstall event insert success",
                        event,
                        "SolarEngineSDK.SeDbManager",
                        "insert()"
                    )
                }
            }
        } catch (e: Exception) {
            // On failure the install flags are written as false and 101, and the same code 20004
            // is reported with the exception text, so failure is told apart only by the message.
            if (event.trackEventName == "_appInstall") {
                SdkPrefs.putBoolean("install_insert", false)
                SdkPrefs.putInt("install_state", 101)
            }
            SdkHelpers.reportInsertResult(20004, e.toString(), event, "SolarEngineSDK.SeDbManager", "insert()")
            SdkCore.instance.logger()
        } finally {
            // Runs on every path, including the early return, and commits or rolls back depending
            // on whether setTransactionSuccessful was reached.
            endTransactionQuietly(sQLiteDatabase)
            // Lifecycle events are reported right away, all others in batches
            if (event.trackEventName == "_appEnd" || event.trackEventName == "_appStart" || event.trackEventName == "_appInstall") {
                val ins = EventMonitor.instance
                ins.reportNow()
            } else {
                scheduleFlushIfNeeded()
            }
        }
    }

    /**
     * Not synchronized itself, but it calls the synchronized countTrackEvents. A report runs only
     * when the network is available and the stored row count reaches the threshold.
     */
    fun scheduleFlushIfNeeded() {
        val companion = SdkCore.instance
        val config = companion.config()
        // Default threshold of 30, replaced by config.reportBatchSize when that is positive. For
        // example, a size of 0 keeps 30 and a size of 50 raises it to 50.
        var q: Int = 30
        if (Checks.isNotNull(config)) {
            if (config!!.reportBatchSize > 0) {
                q = config.reportBatchSize
            }
        }
        // Can be 0 when the database is not open, or -1 after a logged error; both stay below any
        // threshold of 1 or more, so no report is started.
        val countTrackEvents: Int = countTrackEvents()
        if (NetworkState.isAvailable() && countTrackEvents >= q) {
            val ins = ReporterHolder.reporter
            // The task runs on the reporter's own executor, so this method returns without waiting
            // for the upload.
            ins.executor.submit(ReportTask(ins, false, 2))
            // The flush timer is replaced only when a flush task already exists; if none exists,
            // no timer or task is created here.
            val timerTask: TimerTask? = companion.flushTask
            if (Checks.isNotNull(timerTask)) {
                timerTask!!.cancel()
                val timer: Timer? = companion.flushTimer
                if (Checks.isNotNull(timer)) {
                    timer!!.cancel()
                    // Cancelling and purging the old timer stops its thread and drops its queued
                    // tasks before the fresh Timer and FlushTimerTask take its place in SdkCore.
                    timer.purge()
                }
                val timer2 = Timer()
                companion.flushTask = FlushTimerTask(timer2)
                companion.flushTimer = timer2
            }
        }
    }

    /**
     * Returns count(*) of se_track_event: 0 when the database is null or closed, and -1 when an
     * Exception occurs and logging returns normally. If logging itself throws, or a non-Exception
     * Throwable is raised, it returns whatever count held so far, usually 0. In every case,
     * finally closes the cursor and ends the transaction after the return value is fixed.
     */
    @Synchronized
    fun countTrackEvents(): Int {
        var readableDatabase: SQLiteDatabase? = null
        var cursor: Cursor? = null
        var count: Int = 0
        try {
            readableDatabase = (delegate as EventDbHelper).getReadableDatabase()
            if (readableDatabase == null || !readableDatabase.isOpen()) {
                return 0
            }
            readableDatabase.beginTransaction()
            cursor = readableDatabase.rawQuery("select count(*) from se_track_event", null)
            if (Checks.isNotNull(cursor)) {
                // An aggregate count query always produces exactly one row, so the result of
                // moveToFirst is not checked here.
                cursor!!.moveToFirst()
                count = cursor.getInt(0)
            }
            readableDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            try {
                SdkCore.instance.logger()
            } catch (t: Throwable) {
                return count
            }
            return -1
        } catch (t: Throwable) {
            return count
        } finally {
            if (Checks.isNotNull(cursor)) {
                cursor!!.close()
            }
            endTransactionQuietly(readableDatabase)
        }
        return count
    }

    /**
     * Deletes up to 100 rows with the oldest ts from se_track_event and tells EventMonitor about
     * the deletion. Within this class it is called only from the first-event branch of
     * insertEvent.
     */
    @Synchronized
    fun trimOldestTrackEvents() {
        var readableDatabase: SQLiteDatabase? = null
        try {
            readableDatabase = (delegate as EventDbHelper).getReadableDatabase()
            if (readableDatabase != null && readableDatabase.isOpen()) {
                readableDatabase.beginTransaction()
                // The subquery selects eventIds, so any other row that shares an eventId with one
                // of the 100 oldest rows is deleted as well.
                readableDatabase.execSQL(
                    "delete from se_track_event where eventId in (select eventId from se_track_event order by ts asc limit ?)",
                    arrayOf<Any>(100)
                )
                // The change is dispatched before setTransactionSuccessful, so listeners hear
                // about the delete before it is committed in finally.
                val change = TrackEventChange(TrackEventChangeType.TRACK_EVENT_TYPE_DELETE, "", null, null)
                val ins = EventMonitor.instance
                ins.dispatch(change)
                readableDatabase.setTransactionSuccessful()
            }
        } catch (e: Exception) {
            // Errors are reported with code 20002 and a method label, and then logged; the method
            // never rethrows.
            SdkHelpers.reportDbError(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "findAllAndDelete(int limitNum)", 0)
            SdkCore.instance.logger()
        } finally {
            endTransactionQuietly(readableDatabase)
        }
    }

    /**
     * Two steps in one transaction: first remove every state-2 row, then count what is left. If
     * more than 10000 rows remain, the 100 oldest by ts are deleted. For example, 10050 rows go
     * down to 9950, while exactly 10000 rows stay untouched. Only one batch of 100 is removed per
     * call, so a table far over the limit shrinks gradually over several calls.
     */
    @Synchronized
    fun trimTrackEventOverflow() {
        var readableDatabase: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            readableDatabase = (delegate as EventDbHelper).getReadableDatabase()
            if (readableDatabase == null || !readableDatabase.isOpen()) {
                return
            }
            readableDatabase.beginTransaction()
            readableDatabase.execSQL(
                "delete from se_track_event where state = ?",
                arrayOf<Any>(2)
            )
            cursor = readableDatabase.rawQuery("select count(*) from se_track_event", null)
            // The cursor is read only if moveToFirst succeeds; otherwise the trim is skipped and
            // the state-2 delete still commits.
            if (Checks.isNotNull(cursor) && cursor!!.moveToFirst()) {
                if (cursor.getInt(0) > 10000) {
                    readableDatabase.execSQL(
                        "delete from se_track_event where eventId in (select eventId from se_track_event order by ts asc limit ?)",
                        arrayOf<Any>(100)
                    )
                    val change = TrackEventChange(TrackEventChangeType.TRACK_EVENT_TYPE_DELETE, "", null, null)
                    val ins = EventMonitor.instance
                    ins.dispatch(change)
                }
            }
            readableDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            SdkHelpers.reportDbError(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "findAllAndDelete(int limitNum)", 0)
            SdkCore.instance.logger()
        } finally {
            if (Checks.isNotNull(cursor)) {
                cursor!!.close()
            }
            endTransactionQuietly(readableDatabase)
        }
    }

    /**
     * Reads up to 100 rows with state 3 or 0. They are ordered by ascending importanceLevel, so
     * lower values come first, and within a level the newest ts comes first. Any error leaves the
     * list holding the rows built before the failure, or an empty list if none were built.
     */
    @Synchronized
    fun queryTrackEventsForReport(): ArrayList<EventInfo> {
        val list = ArrayList<EventInfo>()
        var readableDatabase: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            readableDatabase = (delegate as EventDbHelper).readableDatabase
            if (readableDatabase != null && readableDatabase.isOpen) {
                readableDatabase.beginTransaction()
                cursor = readableDatabase.rawQuery(
                    "select * from se_track_event where state in (?,?) order by importanceLevel asc, ts desc limit ?",
                    arrayOf<String>(3.toString(), 0.toString(), 100.toString())
                )
                // getColumnIndexOrThrow throws when a column is missing, and the catch below
                // handles that like any other query failure.
                while (cursor!!.moveToNext()) {
                    val eventInfo = EventInfo()
                    eventInfo.eventData = cursor.getString(cursor.getColumnIndexOrThrow("eventData"))
                    eventInfo.eventId = cursor.getString(cursor.getColumnIndexOrThrow("eventId"))
                    eventInfo.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"))
                    eventInfo.tms = cursor.getLong(cursor.getColumnIndexOrThrow("tms"))
                    eventInfo.ts = cursor.getLong(cursor.getColumnIndexOrThrow("ts"))
                    eventInfo.trackEventName = cursor.getString(cursor.getColumnIndexOrThrow("trackEventName"))
                    eventInfo.importanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("importanceLevel"))
                    // restore runs only after every column has been copied into the EventInfo, so
                    // it sees a fully filled object.
                    EventInfoUtils.restore(eventInfo)
                    list.add(eventInfo)
                }
                readableDatabase.setTransactionSuccessful()
            }
        } catch (e: Exception) {
            SdkHelpers.reportDbError(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "findAllOrderByTms(int limitNum)", 0)
            SdkCore.instance.logger()
        } finally {
            if (Checks.isNotNull(cursor)) {
                cursor!!.close()
            }
            endTransactionQuietly(readableDatabase)
        }
        return list
    }

    /**
     * Sets the state column to i for each listed event, matching on eventId, with one UPDATE per
     * event inside a single transaction. The in-memory states change only after
     * setTransactionSuccessful is reached, so a failed update leaves both the table and the
     * objects as they were. An empty list still opens and ends a transaction, but changes nothing.
     */
    @Synchronized
    fun updateTrackEventStates(i: Int, list: ArrayList<EventInfo>) {
        var sQLiteDatabase: SQLiteDatabase? = null
        try {
            sQLiteDatabase = (delegate as EventDbHelper).getReadableDatabase()
            if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
                return
            }
            sQLiteDatabase.beginTransaction()
            for (event in list) {
                val contentValues: ContentValues = ContentValues()
                contentValues.put("state", Integer.valueOf(i))
                sQLiteDatabase.update(
                    "se_track_event", contentValues,
                    "eventId = ?", arrayOf(event.eventId)
                )
            }
            sQLiteDatabase.setTransactionSuccessful()
            for (event in list) {
                event.state = i
            }
        } catch (e: Exception) {
            SdkHelpers.reportDbError(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "updateAll(List<EventInfo> needReportEvents, int state)", 0)
            SdkCore.instance.logger()
        } finally {
            endTransactionQuietly(sQLiteDatabase)
        }
    }

    /**
     * Reads up to 100 se_record_log rows whose state is 3. They are ordered by ascending
     * importanceLevel and then oldest ts first, which is the reverse time order of
     * queryTrackEventsForReport. Unlike the track-event queries, it does not call
     * EventInfoUtils.restore.
     */
    @Synchronized
    fun queryPendingRecordLogs(): ArrayList<EventInfo> {
        val list = ArrayList<EventInfo>()
        var readableDatabase: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            readableDatabase = (delegate as EventDbHelper).readableDatabase
            if (readableDatabase == null || !readableDatabase.isOpen) {
                return list
            }
            readableDatabase.beginTransaction()
            val strArr = arrayOf(3.toString(), 100.toString())
            cursor = readableDatabase.rawQuery(
                "select * from se_record_log where state = ? order by importanceLevel asc, ts asc limit ?",
                strArr
            )
            while (cursor!!.moveToNext()) {
                val eventInfo = EventInfo()
                eventInfo.eventData = cursor.getString(cursor.getColumnIndexOrThrow("eventData"))
                eventInfo.eventId = cursor.getString(cursor.getColumnIndexOrThrow("eventId"))
                eventInfo.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"))
                eventInfo.tms = cursor.getLong(cursor.getColumnIndexOrThrow("tms"))
                eventInfo.ts = cursor.getLong(cursor.getColumnIndexOrThrow("ts"))
                eventInfo.trackEventName = cursor.getString(cursor.getColumnIndexOrThrow("trackEventName"))
                eventInfo.importanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("importanceLevel"))
                list.add(eventInfo)
            }
            readableDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            SdkCore.instance.logger()
        } finally {
            if (Checks.isNotNull(cursor)) {
                cursor!!.close()
            }
            endTransactionQuietly(readableDatabase)
        }
        return list
    }

    /**
     * Reads up to 99 se_record_log rows with state 0 or 3, leaving out the row whose eventId is
     * given. Rows are ordered by importanceLevel and then oldest ts first. Errors are only logged,
     * and the list built so far is returned.
     */
    @Synchronized
    fun queryRecordLogsExcluding(eventId: String?): ArrayList<EventInfo> {
        val list = ArrayList<EventInfo>()
        var readableDatabase: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            readableDatabase = (delegate as EventDbHelper).readableDatabase
            if (readableDatabase == null || !readableDatabase.isOpen) {
                return list
            }
            readableDatabase.beginTransaction()
            cursor = readableDatabase.rawQuery(
                "select * from se_record_log where state in (?,?) and eventId != ? order by importanceLevel asc, ts asc limit ?",
                arrayOf<String?>(0.toString(), 3.toString(), eventId, 99.toString())
            )
            while (cursor!!.moveToNext()) {
                val eventInfo = EventInfo()
                eventInfo.eventData = cursor.getString(cursor.getColumnIndexOrThrow("eventData"))
                eventInfo.eventId = cursor.getString(cursor.getColumnIndexOrThrow("eventId"))
                // restore is called here, after only eventData and eventId have been read; the
                // remaining fields are filled in afterwards.
                EventInfoUtils.restore(eventInfo)
                eventInfo.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"))
                eventInfo.tms = cursor.getLong(cursor.getColumnIndexOrThrow("tms"))
                eventInfo.ts = cursor.getLong(cursor.getColumnIndexOrThrow("ts"))
                eventInfo.trackEventName = cursor.getString(cursor.getColumnIndexOrThrow("trackEventName"))
                eventInfo.importanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("importanceLevel"))
                list.add(eventInfo)
            }
            readableDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            SdkCore.instance.logger()
        } finally {
            if (Checks.isNotNull(cursor)) {
                cursor!!.close()
            }
            endTransactionQuietly(readableDatabase)
        }
        return list
    }

    /**
     * Updates every listed row in one statement, with the ids joined by
     * EventInfoUtils.joinEventIds and written into the IN clause. Only the state value is bound as
     * a parameter. When the joined ids are empty, the SQL is skipped, but the in-memory states are
     * still set to i.
     */
    @Synchronized
    fun updateRecordLogStates(i: Int, list: ArrayList<EventInfo>) {
        var sQLiteDatabase: SQLiteDatabase? = null
        try {
            sQLiteDatabase = (delegate as EventDbHelper).readableDatabase
            if (sQLiteDatabase == null || !sQLiteDatabase.isOpen) {
                return
            }
            sQLiteDatabase.beginTransaction()
            val ids: String? = EventInfoUtils.joinEventIds(list)
            if (Checks.isNotEmpty(ids)) {
                sQLiteDatabase.execSQL("update se_record_log set state = ? where eventId in ($ids)", arrayOf<Any?>(i))
            }
            // Objects are updated before setTransactionSuccessful, so they already show the new
            // state while the commit is still pending in finally.
            for (event: EventInfo in list) {
                event.state = i
            }
            sQLiteDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            SdkCore.instance.logger()
        } finally {
            endTransactionQuietly(sQLiteDatabase)
        }
    }

    /**
     * Writes one se_record_log row with all seven columns bound as parameters. It does no
     * trimming; trimRecordLogOverflow handles that separately.
     */
    @Synchronized
    fun insertRecordLog(event: EventInfo) {
        var sQLiteDatabase: SQLiteDatabase? = null
        try {
            sQLiteDatabase = (delegate as EventDbHelper).readableDatabase
            if (sQLiteDatabase == null || !sQLiteDatabase.isOpen) {
                return
            }
            sQLiteDatabase.beginTransaction()
            sQLiteDatabase.execSQL(
                "insert into se_record_log(eventData,eventId,ts,state,tms,trackEventName,importanceLevel) values (?,?,?,?,?,?,?)",
                arrayOf<Any?>(event.eventData, event.eventId, event.ts, event.state, event.tms, event.trackEventName, event.importanceLevel)
            )
            sQLiteDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            SdkCore.instance.logger()
        } finally {
            endTransactionQuietly(sQLiteDatabase)
        }
    }

    /**
     * Removes every state-2 row, and then, if more than 1000 rows remain, deletes the rows whose
     * ts is among the 100 oldest ts values. Because the match is on ts, rows that share one of
     * those timestamps are also removed, so more than 100 rows can go. Errors are only logged.
     */
    @Synchronized
    fun trimRecordLogOverflow() {
        var readableDatabase: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            readableDatabase = (delegate as EventDbHelper).readableDatabase
            if (readableDatabase == null || !readableDatabase.isOpen()) {
                return
            }
            readableDatabase.beginTransaction()
            readableDatabase.execSQL("delete from se_record_log where state = ?", arrayOf<Any?>(2))
            cursor = readableDatabase.rawQuery("select count(*) from se_record_log", null)
            if (Checks.isNotNull(cursor)) {
                cursor!!.moveToFirst()
                if (cursor.getInt(0) > 1000) {
                    readableDatabase.execSQL(
                        "delete from se_record_log where ts in (select ts from se_record_log order by ts asc limit ?)",
                        arrayOf<Any?>(100)
                    )
                }
            }
            readableDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            SdkCore.instance.logger()
        } finally {
            if (Checks.isNotNull(cursor)) {
                cursor!!.close()
            }
            endTransactionQuietly(readableDatabase)
        }
    }

    /**
     * Returns every _appInstall row with state 3 or 0, each passed through restore. No limit is
     * applied, and on error it returns what was collected so far.
     */
    fun queryAppInstallEvents(): ArrayList<EventInfo> {
        val list = ArrayList<EventInfo>()
        var sQLiteDatabase: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            sQLiteDatabase = (delegate as EventDbHelper).readableDatabase
            if (sQLiteDatabase != null && sQLiteDatabase.isOpen) {
                sQLiteDatabase.beginTransaction()
                cursor = sQLiteDatabase.rawQuery(
                    "select * from se_track_event where trackEventName = ? and state in (?,?) ",
                    arrayOf("_appInstall", 3.toString(), 0.toString())
                )
                while (cursor!!.moveToNext()) {
                    val eventInfo = EventInfo()
                    eventInfo.eventData = cursor.getString(cursor.getColumnIndexOrThrow("eventData"))
                    eventInfo.eventId = cursor.getString(cursor.getColumnIndexOrThrow("eventId"))
                    eventInfo.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"))
                    eventInfo.tms = cursor.getLong(cursor.getColumnIndexOrThrow("tms"))
                    eventInfo.ts = cursor.getLong(cursor.getColumnIndexOrThrow("ts"))
                    eventInfo.trackEventName = cursor.getString(cursor.getColumnIndexOrThrow("trackEventName"))
                    eventInfo.importanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("importanceLevel"))
                    EventInfoUtils.restore(eventInfo)
                    list.add(eventInfo)
                }
                sQLiteDatabase.setTransactionSuccessful()
            }
        } catch (e: Exception) {
            SdkHelpers.reportDbError(20002, e.toString(), null, "SolarEngineSDK.SeDbManager", "findAppInstallOnly()", 0)
            SdkCore.instance.logger()
        } finally {
            if (Checks.isNotNull(cursor)) {
                cursor!!.close()
            }
            endTransactionQuietly(sQLiteDatabase)
        }
        return list
    }

    /**
     * Returns true when at least one _appInstall row exists, whatever its state. Every matching
     * row is still read and restored before the result is returned. It returns false when the
     * database is closed, when no cursor is obtained, or on any Exception; finally closes the
     * cursor and ends the transaction after the return.
     */
    @Synchronized
    fun hasAppInstallEvent(): Boolean {
        var readableDatabase: SQLiteDatabase? = null
        var found = false
        var cursor: Cursor? = null
        try {
            readableDatabase = (delegate as EventDbHelper).readableDatabase
            if (readableDatabase == null || !readableDatabase.isOpen) {
                return false
            }
            readableDatabase.beginTransaction()
            cursor = readableDatabase.rawQuery("select * from se_track_event where trackEventName = ?", arrayOf("_appInstall"))
            if (!Checks.isNotNull(cursor)) {
                return false
            }
            while (cursor!!.moveToNext()) {
                found = true
                val eventInfo = EventInfo()
                eventInfo.eventData = cursor.getString(cursor.getColumnIndexOrThrow("eventData"))
                eventInfo.eventId = cursor.getString(cursor.getColumnIndexOrThrow("eventId"))
                eventInfo.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"))
                eventInfo.tms = cursor.getLong(cursor.getColumnIndexOrThrow("tms"))
                eventInfo.ts = cursor.getLong(cursor.getColumnIndexOrThrow("ts"))
                eventInfo.trackEventName = cursor.getString(cursor.getColumnIndexOrThrow("trackEventName"))
                eventInfo.importanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("importanceLevel"))
                EventInfoUtils.restore(eventInfo)
            }
            readableDatabase.setTransactionSuccessful()
            return found
        } catch (e: Exception) {
            SdkCore.instance.logger()
            return false
        } finally {
            if (Checks.isNotNull(cursor)) {
                cursor!!.close()
            }
            endTransactionQuietly(readableDatabase)
        }
    }

    fun createNodeInfo(virtualViewId: Int): NodeInfo? {
        return null
    }

    fun findFocusedNode(focus: Int): NodeInfo? {
        return null
    }

    fun getCryptoConfig(): CryptoConfig? {
        return null
    }

    /**
     * Valid only when the constructor stored a DatabaseHelper as delegate; otherwise the cast
     * throws.
     */
    fun getDatabaseHelper(): DatabaseHelper {
        return this.delegate as DatabaseHelper
    }

    fun handleAction(action: Int, data: Int, extdata: Bundle?): Boolean {
        return false
    }

    /**
     * Reads the long value cached under exit_app_time in the ConfigStore while holding the store's
     * lock. It returns 0 when the store is null, the entry is missing, or the read throws.
     */
    val exitAppTime: Long
        get() {
            val key = "exit_app_time"
            var time: Long = 0
            if (Checks.isNotEmpty(key)) {
                val store = delegate as ConfigStore?
                if (Checks.isNotNull(store)) {
                    try {
                        synchronized(store!!) {
                            val entry: LongEntry? = store.cache[key] as LongEntry?
                            if (entry != null) {
                                time = entry.value
                            }
                        }
                    } catch (e: Exception) {
                        SdkCore.instance.logger().error(e)
                    }
                }
            }
            return time
        }

    /**
     * Returns an empty string for an empty key, a null store, a missing entry, or any error.
     * Encrypted entries go through store.decrypt, while plain entries return their value, which
     * may be null. The cast in the condition sits outside try, so a delegate of another type
     * throws instead of returning an empty string.
     */
    fun getConfigString(key: String?): String? {
        if (Checks.isNotEmpty(key) && Checks.isNotNull(delegate as ConfigStore?)) {
            try {
                val store = delegate as ConfigStore
                synchronized(store) {
                    val entry = store.cache[key] as StringEntry? ?: return ""
                    return if (entry.encrypted) store.decrypt(entry) else entry.value as String?
                }
            } catch (e: Exception) {
                SdkCore.instance.logger().error(e)
                return ""
            }
        }
        return ""
    }

    /**
     * Does nothing when the key or data is empty or the store is null. Write errors are logged and
     * not thrown.
     */
    fun putConfigValue(key: String?, data: String?) {
        val b = delegate as ConfigStore?
        if (Checks.isNotEmpty(key) && Checks.isNotEmpty(data)) {
            if (Checks.isNotNull(b)) {
                try {
                    b!!.putString(key, data)
                } catch (e: Exception) {
                    SdkCore.instance.logger().error(e)
                }
            }
        }
    }

    fun acquire(listener: SessionListener?) {
    }

    fun release(listener: SessionListener?) {
    }

    fun requiresSecureDecoder(mimeType: String?): Boolean {
        return false
    }

    /**
     * Always returns the NIL constant, never a fresh id.
     */
    fun getInstanceUuid(): UUID? {
        return UuidConstants.NIL
    }

    fun getDefaultOrder(): Int {
        return 1
    }

    /**
     * The list is flat: names sit at even indexes and each value follows its name. The scan starts
     * at the last pair and moves back, comparing names without regard to case, so the most
     * recently added value wins. For example, with ["A","1","a","2"], looking up "A" starts at
     * index 2, matches "a" and returns "2". An empty list gives the range -2 down to 0, which is
     * empty, so it returns null.
     */
    fun getHeaderValue(name: String): String? {
        val b: ArrayList<String> = delegate as ArrayList<String>
        for (i in b.size - 2 downTo 0 step 2) {
            if (name.equals(b[i], ignoreCase = true)) {
                return b[i + 1]
            }
        }
        return null
    }

    /**
     * A null content type is treated as application/json. The ZIP path is chosen when the type
     * mentions a zip type or when the URL, with its query string removed, ends in .lottie. For
     * example, "a/anim.lottie?v=2" splits to "a/anim.lottie" and is parsed as ZIP. When str2 is
     * non-null, the stream is first copied to a temp file and parsed from that file with the url
     * as the key; otherwise it is parsed directly with a null key.
     */
    @Throws(IOException::class)
    fun parseCompositionStream(context: Context, url: String, inputStream: InputStream, str: String?, str2: String?): CompositionResult {
        val ob = delegate as CacheHelper
        var str = str
        if (str == null) {
            str = "application/json"
        }
        val fileType: CacheFileType
        val result: CompositionResult
        if (!str.contains("application/zip") && !str.contains("application/x-zip")
            && !str.contains("application/x-zip-compressed") && !url.split("?")[0].endsWith(".lottie")
        ) {
            DebugLogs.trace()
            fileType = CacheFileType.JSON
            if (str2 != null) {
                val file: File = ob.writeTempFile(url, inputStream, fileType)
                result = CompositionFactory.fromJsonStream(FileInputStream(file.absolutePath), url)
            } else {
                result = CompositionFactory.fromJsonStream(inputStream, null)
            }
        } else {
            DebugLogs.trace()
            fileType = CacheFileType.ZIP
            if (str2 != null) {
                val file: File = ob.writeTempFile(url, inputStream, fileType)
                result = CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                result = CompositionFactory.fromZipStream(context, ZipInputStream(inputStream), null)
            }
        }
        // Move the finished temp file to its final cache name
        if (str2 != null && result.value != null) {
            // The temp file name comes from cacheFileName with true as the third argument. The
            // final path is formed by removing every ".temp" from the absolute path.
            val fileName = CacheHelper.cacheFileName(url, fileType, true)
            val file = File(ob.cacheDir(), fileName)
            val path = file.absolutePath.replace(".temp", "")
            val file2 = File(path)
            val renameTo = file.renameTo(file2)
            file2.toString()
            DebugLogs.trace()
            // A failed rename only logs a warning; the parsed result is still returned, and the
            // temp file stays in place.
            if (!renameTo) {
                DebugLogs.warn("Unable to rename cache file " + file.absolutePath + " to " + file2.absolutePath + ".")
            }
        }
        return result
    }

    /**
     * Adds the offset, then keeps it within the range from minus the view height to plus the view
     * height. When it has to be clamped, the running fling is stopped so it cannot push past the
     * limit again. For example, with a height of 500 and an offset of 620 after the add, the
     * offset becomes 500 and the scroller is force-finished.
     */
    fun scrollByOffset(newOffset: Int) {
        OffsetScrollView.offsetBy(delegate as OffsetScrollView, newOffset)
        val height = (delegate as OffsetScrollView).getHeight()
        val current = (delegate as OffsetScrollView).offset
        if (current > height) {
            (delegate as OffsetScrollView).offset = height
            (delegate as OffsetScrollView).flinger.scroller.forceFinished(true)
        } else if (current < (0 - height)) {
            (delegate as OffsetScrollView).offset = 0 - height
            (delegate as OffsetScrollView).flinger.scroller.forceFinished(true)
        }
    }

    /**
     * Checks names at even indexes. On a match it removes the name and then the value; both
     * removals use index i because the list shifts after the first. The i -= 2 cancels the
     * following += 2, so the pair that moved into slot i is checked too. For example, removing "a"
     * from ["a","1","A","2","b","3"] leaves ["b","3"].
     */
    fun removeHeader(name: String) {
        val b: ArrayList<String> = delegate as ArrayList<String>
        var i = 0
        while (i < b.size) {
            if (name.equals(b[i], ignoreCase = true)) {
                b.removeAt(i) // name
                b.removeAt(i) // value
                i -= 2
            }
            i += 2
        }
    }

    override fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(PlatformContentInfo((delegate as ContentInfo.Builder).build()))
    }

    /**
     * Fails fast if no output surface is set. The first-frame event, stamped with elapsed
     * realtime, is posted only when the dispatcher has a handler, but firstFrameReported is set in
     * either case.
     */
    override fun onFirstFrameRendered() {
        val renderer = delegate as VideoRenderer
        Asserts.checkNotNull(renderer.outputSurface)
        val events = renderer.eventDispatcher
        val surface = renderer.outputSurface
        val handler = events.handler
        if (handler != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(DispatchTask(2, events, surface, elapsedRealtime))
        }
        renderer.firstFrameReported = true
    }

    /**
     * The delegate converter's result is wrapped in an Optional, so a null result becomes an empty
     * Optional instead of null.
     */
    override fun convert(value: Any?): Any? {
        val body = value as RawBody?
        return Optional.ofNullable((delegate as ValueConverter).convert(body))
    }

    /**
     * The future is returned to the caller, and a cancellation listener built around it is
     * registered on the completer.
     */
    override fun attachCompleter(completer: Completer): Any {
        val future = CompleterFuture(completer)
        completer.addCancellationListener(CacheHelper(future, 5))
        return future
    }

    override fun getType(): Type {
        return delegate as Type
    }

    /**
     * After an ad closes, it shows a fullscreen ad for placement "main" using the main unit id. An
     * AppCompatActivity also gets a banner attached; other activities do not.
     */
    override fun onAdClosed() {
        val activity = delegate as Activity
        InterstitialAds.showAd(activity, AdKind.FULLSCREEN, "main", InterstitialAds.mainUnitId)
        if (activity is AppCompatActivity) {
            SdkHelpers.bannerAd("ad", AdActions(16), AdActions(16)).attachTo(activity)
        }
    }

    /**
     * Kind 3 builds an asset loader that uses this instance as its fetcher factory through go. Any
     * other kind expects Resources and uses the registry's loader from Uri to
     * ParcelFileDescriptor.
     */
    override fun buildLoader(registry: LoaderRegistry): UriLoader {
        when (kind) {
            3 -> return LocalUriLoader(0, delegate as AssetManager, this)
            else -> return LocalUriLoader(delegate as Resources, registry.build(Uri::class.java, ParcelFileDescriptor::class.java))
        }
    }

    /**
     * Starts the host session first, then the shared AppServices.
     */
    override fun onReady() {
        val host = delegate as HostActivity
        host.session()
        AppServices.instance.start()
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoCompatApi.setLinkUri(delegate as ContentInfo.Builder, uri)
    }

    /**
     * Forwards to the tracker and returns 0 when delegate is null.
     */
    override fun handleIntentSender(intents: Array<Intent>?, resolvedType: String?, requestCode: Int, flags: Int): Int {
        val b = delegate as IPendingIntentTracker?
        return b?.handleIntentSender(intents, resolvedType, requestCode, flags) ?: 0
    }

    /**
     * Counts one dropped frame against the renderer, passing 0 for the other counter.
     */
    override fun onFrameDropped() {
        (delegate as VideoRenderer).updateFrameCounters(0, 1)
    }

    /**
     * Bridges an HTTP callback into a coroutine continuation and resumes it exactly once on each
     * path. A successful response with a null body fails with KotlinNullPointerException, and the
     * message names the declaring class and method taken from the request's CallInvocation tag. A
     * non-successful response fails with HttpStatusException. The !! on the tag throws if the
     * request carries no CallInvocation.
     */
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        val continuation = delegate as Continuation<Any?>
        if ((response.raw as RawResponse).isSuccessful()) {
            val body = response.body
            if (body == null) {
                val invocation = CallInvocation::class.java.cast(call.request().tags[CallInvocation::class.java])!!
                val method = invocation.method
                val declaringClass = method.declaringClass
                val message = "Response from " + declaringClass.name + "." + method.name +
                    " was null but response body type was declared as non-null"
                continuation.resumeWith(Result.failure(KotlinNullPointerException(message)))
                return
            }
            continuation.resumeWith(Result.success(body))
            return
        }
        continuation.resumeWith(Result.failure(HttpStatusException(response)))
    }

    /**
     * Same as onAdClosed, except that it falls back to the backup unit id.
     */
    override fun onAdFailed() {
        val activity = delegate as Activity
        InterstitialAds.showAd(activity, AdKind.FULLSCREEN, "main", InterstitialAds.backupUnitId)
        if (activity is AppCompatActivity) {
            SdkHelpers.bannerAd("ad", AdActions(16), AdActions(16)).attachTo(activity)
        }
    }

    /**
     * Allocates an instance of the stored class through InstanceAllocator, so no constructor is
     * required. Any failure is rethrown as a RuntimeException that names the type and keeps the
     * cause.
     */
    override fun construct(): Any? {
        val type = delegate as Class<*>
        try {
            return InstanceAllocator.instance.allocate(type)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of " + type +
                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    /**
     * Uses the backup unit id like onAdFailed, but attaches no banner.
     */
    override fun onAdTimeout() {
        InterstitialAds.showAd(delegate as Activity, AdKind.FULLSCREEN, "main", InterstitialAds.backupUnitId)
    }

    override fun transform(input: TransformInput): Any? {
        return ((delegate as LambdaBase) as Invokable).invoke(input)
    }

    override fun onAdClick(info: ATAdInfo?) {
    }

    override fun onAdDismiss(info: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
    }

    /**
     * A load timeout is reported to the loader's listener as a failure with code -1.
     */
    override fun onAdLoadTimeout() {
        ((delegate as SplashAdLoader).listener as LoadListener).onLoadFailed(
            AdLoadError(-1, "TopOn splash ad load timeout.", "topOn", null)
        )
    }

    /**
     * Passes the loader itself, not an ad object, to the listener's onSuccess.
     */
    override fun onAdLoaded(flag: Boolean) {
        val loader = delegate as SplashAdLoader
        (loader.listener as LoadListener).onSuccess(loader)
    }

    override fun onAdShow(info: ATAdInfo?) {
        Objects.toString(info)
    }

    /**
     * The platform error is converted through AdErrors before it is passed to the loader's
     * listener as a load failure.
     */
    override fun onNoAdError(error: AdError?) {
        Objects.toString(error)
        ((delegate as SplashAdLoader).listener as LoadListener).onLoadFailed(
            AdErrors.fromTopOn(error, "TopOn splash ad failed to load.")
        )
    }

    /**
     * Links the loaded ad and its handle to each other, then logs the load time in milliseconds
     * and sends an analytics event with whole seconds. Integer division makes 2500 ms report as
     * "2". The handle is returned even when this result is stale and nothing is published.
     */
    override fun onSuccess(o: Any?): Any {
        val ad = o as LoadedAd
        val handle = AdHandle()
        handle.ad = ad
        ad.handle = handle
        val task = delegate as InterstitialLoadTask
        val message = "adUnitId : " + task.adUnitId + " load success \uff0c mec second : " +
            (System.currentTimeMillis() - task.loadStartMs)
        TagLog.debug(message, "InterstitialAdHelper")
        AnalyticsLogger.logEvent(
            "ad_return",
            mapOf(
                "id" to task.adUnitId,
                "result" to "success",
                "type" to task.adType,
                "time" to ((System.currentTimeMillis() - task.loadStartMs) / 1000).toString()
            )
        )
        val context = task.context
        val adUnitId = task.adUnitId
        val request = task.request
        val placement = task.placement
        val loading = InterstitialAds.loadingTasks
        // Only the request still registered for this ad unit may publish the result
        val listeners = synchronized(loading) {
            if (loading[adUnitId] !== request) {
                null
            } else {
                loading.remove(adUnitId, request)
                InterstitialAds.pendingTimeouts.remove(adUnitId)
                InterstitialAds.loadedAds.put(adUnitId, handle)
                val timestamp = synchronized(request) { request.timestamp }
                val last = InterstitialAds.lastShownTimes[adUnitId] as Long?
                val max = Math.max(timestamp, last ?: 0L)
                InterstitialAds.onAdCached(max, context, handle, adUnitId, placement)
                request.drainListeners(LoadState.LOADED) as List<AdLoadCallback>
            }
        }
        // Listeners are called after the lock is released. Each call is wrapped in runCatching, so
        // one failing listener does not stop the others.
        if (listeners != null) {
            for (listener in listeners) {
                runCatching { listener.onSuccess() }
            }
        }
        return handle
    }

    /**
     * Every load error is turned into a single failure with code -5442 that wraps the original
     * error.
     */
    override fun onLoadFailed(error: AdLoadError) {
        error.toString()
        (delegate as InterstitialLoadTask).fail(AdLoadFailure(-5442, "load error", "unknownError", error))
    }

    /**
     * Validates the name and value before storing them, unlike addLenient, which accepts anything.
     */
    fun add(name: String, value: String) {
        HeaderChecks.checkName(name)
        HeaderChecks.checkValue(value, name)
        addLenient(name, value)
    }

    override fun onFailure(call: ApiCall, t: Throwable) {
        (delegate as Continuation<Any?>).resumeWith(Result.failure(t))
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoCompatApi.setExtras(delegate as ContentInfo.Builder, bundle)
    }

    override fun setFlags(flags: Int) {
        ContentInfoCompatApi.setFlags(delegate as ContentInfo.Builder, flags)
    }

    /**
     * The parameter named delegate hides the field, so the fetcher is built from the AssetManager
     * passed in, not from this instance's delegate.
     */
    override fun go(delegate: AssetManager, fileName: String): DataFetcher {
        return AssetFetcher(delegate, fileName, 0)
    }

    /**
     * The colon search starts at index 1, so a leading colon is kept as part of the name. For
     * example, ":x:y" splits into ":x" and "y", "a: b" gives "a" and "b", ":x" gives an empty name
     * and "x", and "plain" gives an empty name and "plain". An empty line gets -1 from indexOf and
     * then fails on line[0].
     */
    fun addLenientLine(line: String) {
        val index = line.indexOf(':', 1)
        if (index != -1) {
            addLenient(line.substring(0, index), line.substring(index + 1))
            return
        }
        if (line[0] == ':') {
            addLenient("", line.substring(1))
            return
        }
        addLenient("", line)
    }

    /**
     * Appends a name/value pair to the flat list. Only the value is trimmed; the name is stored as
     * given.
     */
    fun addLenient(name: String, value: String) {
        val b: ArrayList<String> = delegate as ArrayList<String>
        b.add(name)
        b.add(value.trim())
    }

    /**
     * Copies the current pairs into an array, so later adds or removes do not change the
     * HeaderList that was built.
     */
    fun buildHeaders(): HeaderList {
        return HeaderList((delegate as ArrayList<String>).toTypedArray())
    }

    companion object {
        /**
         * Accepts null. It ends a transaction only when one is open on the calling thread.
         * endTransaction commits if setTransactionSuccessful was called and rolls back otherwise,
         * and any exception is logged instead of thrown, so the cleanup in finally cannot hide the
         * method's own result.
         */
        @JvmStatic
        fun endTransactionQuietly(sQLiteDatabase: SQLiteDatabase?) {
            try {
                if (sQLiteDatabase != null && sQLiteDatabase.inTransaction()) {
                    sQLiteDatabase.endTransaction()
                }
            } catch (e: Exception) {
                SdkCore.instance.logger().error(e)
            }
        }
    }
}
