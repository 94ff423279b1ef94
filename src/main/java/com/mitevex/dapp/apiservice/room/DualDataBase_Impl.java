package com.mitevex.dapp.apiservice.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mitevex.dapp.apiservice.room.dualdao.DualDao;
import com.mitevex.dapp.apiservice.room.dualdao.DualDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of {@link DualDataBase}, found by Room.databaseBuilder: creates and checks
 * the DualBean table (the columns {@link DualDao_Impl} reads and writes) and hands out one DAO.
 */
public final class DualDataBase_Impl extends DualDataBase {
  private volatile DualDao _dualDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `DualBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `app_name` TEXT, `app_icon` BLOB, `default_app_icon` TEXT, `app_type` TEXT, `disguise_name` TEXT, `disguise_icon` BLOB, `position` INTEGER NOT NULL, `package_name` TEXT, `apk_path` TEXT, `app_order` INTEGER NOT NULL, `app_bit` TEXT, `install_type` TEXT, `install_time` INTEGER NOT NULL, `is_opened` INTEGER NOT NULL, `is_outside` INTEGER NOT NULL, `outside_pkg` TEXT, `last_update_Time` INTEGER NOT NULL, `app_version_code` INTEGER NOT NULL, `is_private_dual` INTEGER NOT NULL, `notify_enabled` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df83284b1727909622fcd8d2570e1bc1')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `DualBean`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsDualBean = new HashMap<String, TableInfo.Column>(22);
        _columnsDualBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("app_name", new TableInfo.Column("app_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("app_icon", new TableInfo.Column("app_icon", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("default_app_icon", new TableInfo.Column("default_app_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("app_type", new TableInfo.Column("app_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("disguise_name", new TableInfo.Column("disguise_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("disguise_icon", new TableInfo.Column("disguise_icon", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("apk_path", new TableInfo.Column("apk_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("app_order", new TableInfo.Column("app_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("app_bit", new TableInfo.Column("app_bit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("install_type", new TableInfo.Column("install_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("install_time", new TableInfo.Column("install_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("is_opened", new TableInfo.Column("is_opened", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("is_outside", new TableInfo.Column("is_outside", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("outside_pkg", new TableInfo.Column("outside_pkg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("last_update_Time", new TableInfo.Column("last_update_Time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("app_version_code", new TableInfo.Column("app_version_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("is_private_dual", new TableInfo.Column("is_private_dual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualBean.put("notify_enabled", new TableInfo.Column("notify_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDualBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDualBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDualBean = new TableInfo("DualBean", _columnsDualBean, _foreignKeysDualBean, _indicesDualBean);
        final TableInfo _existingDualBean = TableInfo.read(db, "DualBean");
        if (!_infoDualBean.equals(_existingDualBean)) {
          return new RoomOpenHelper.ValidationResult(false, "DualBean(com.mitevex.dapp.apiservice.room.dualdao.DualBean).\n"
                  + " Expected:\n" + _infoDualBean + "\n"
                  + " Found:\n" + _existingDualBean);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "df83284b1727909622fcd8d2570e1bc1", "df83284b1727909622fcd8d2570e1bc1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DualBean");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DualBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DualDao.class, DualDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DualDao getDualDao() {
    if (_dualDao != null) {
      return _dualDao;
    } else {
      synchronized (this) {
        if (_dualDao == null) {
          _dualDao = new DualDao_Impl(this);
        }
        return _dualDao;
      }
    }
  }
}
