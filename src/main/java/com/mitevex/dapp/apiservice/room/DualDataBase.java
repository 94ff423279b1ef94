package com.mitevex.dapp.apiservice.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.mitevex.dapp.apiservice.room.dualdao.DualDao;

/**
 * The app's database of clones: one table, DualBean. {@link #getInstance(Context)} opens it once
 * per process (file "dual_database"); {@link #getDualDao()} gives its DAO. Room builds the
 * implementation, {@link DualDataBase_Impl}.
 */
@Database(entities = {DualBean.class}, version = 1, exportSchema = false)
public abstract class DualDataBase extends RoomDatabase {
  public static final String NAME = "dual_database";

  private static volatile DualDataBase instance;

  public abstract DualDao getDualDao();

  public static DualDataBase getInstance(Context context) {
    DualDataBase db = instance;
    if (db == null) {
      synchronized (DualDataBase.class) {
        db = instance;
        if (db == null) {
          // The DAO is also called from the main thread (list callbacks, menus).
          db = Room.databaseBuilder(context.getApplicationContext(), DualDataBase.class, NAME)
              .allowMainThreadQueries()
              .build();
          instance = db;
        }
      }
    }
    return db;
  }
}
