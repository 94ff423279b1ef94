/*
 * Writes a server status and server id onto the stored crash records that match one timestamp,
 * packaged as a Runnable so it can run off the calling thread. The constructor captures every
 * input, and run performs a single update with them.
 */
package welsarel;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class ServerStatusUpdater implements Runnable {
  public final CrashTimestampDbHelper dbHelper;
  public final int serverStatus;
  public final String serverId;
  public final long crashTimestamp;

  public ServerStatusUpdater(
          int serverStatus, long crashTimestamp, CrashTimestampDbHelper dbHelper, String serverId) {
    this.dbHelper = dbHelper;
    this.serverStatus = serverStatus;
    this.serverId = serverId;
    this.crashTimestamp = crashTimestamp;
  }

  @Override
  public final void run() {
    int serverStatus = this.serverStatus;
    String serverId = this.serverId;
    long crashTimestamp = this.crashTimestamp;
    CrashTimestampDbHelper dbHelper = this.dbHelper;
    try {
      SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
      ContentValues contentValues = new ContentValues();
      contentValues.put("server_status", Integer.valueOf(serverStatus));
      contentValues.put("server_id", serverId);
      // Rows are matched on the timestamp compared as a string; if none match, the update changes
      // nothing and raises no error.
      writableDatabase.update("crash_timestamps", contentValues, "timestamp=?", new String[]{String.valueOf(crashTimestamp)});
    } catch (Throwable e) {
      // Any failure, including opening the database, is swallowed and logged only in debug builds.
      if (BuildConfig.DEBUG) {
        Log.e("CrashTimestampDbHelper", "updateServerStatus failed", e);
      }
    }
  }
}
