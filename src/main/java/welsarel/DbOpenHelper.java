/*
 * SQLite helper that creates two event tables with identical columns when the database is first
 * created, and changes no table on upgrade.
 */
package welsarel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DbOpenHelper extends SQLiteOpenHelper {
   @Override
   public final void onCreate(SQLiteDatabase database) {
      Object logger;
      // A null database skips table creation, and only the logger is looked up.
      if (database == null) {
         logger = TrackingSdk.INSTANCE.getLogger();
      } else {
         // IF NOT EXISTS makes a repeated call harmless; eventId is the primary key in both
         // tables.
         database.execSQL("CREATE TABLE IF NOT EXISTS se_track_event(eventId test primary key , eventData test ,ts integer ,state integer ,tms integer,importanceLevel integer,trackEventName test )");
         database.execSQL("CREATE TABLE IF NOT EXISTS se_record_log(eventId test primary key , eventData test ,ts integer ,state integer ,tms integer,importanceLevel integer,trackEventName test )");
         logger = TrackingSdk.INSTANCE.logger;
      }

      // getClass throws NullPointerException if the logger is null.
      logger.getClass();
   }

   @Override
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      if (database == null) {
         return;
      } else if (newVersion == 3) {
         TrackingSdk.INSTANCE.logger.getClass();
      }

   }

   public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
      super(context, name, factory, version);
   }
}
