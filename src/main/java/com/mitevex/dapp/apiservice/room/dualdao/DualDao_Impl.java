/*
 * Stores and reads DualBean rows in one SQLite table through Room, using a single RoomDatabase
 * handle that every method shares. Writes go through one insertion adapter and seven reusable
 * prepared statements built in the constructor. Each write acquires its statement, binds its
 * arguments, runs inside a transaction and releases the statement afterwards. Reads acquire a
 * pooled query, walk the cursor and rebuild DualBean objects column by column, or return a single
 * aggregate value that falls back to 0. The two getAllObserve variants instead hand their query to
 * the invalidation tracker, which re-runs it whenever the DualBean table changes.
 */
package com.mitevex.dapp.apiservice.room.dualdao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DualDao against the DualBean table. An instance holds no row data of its own, only
 * the database handle and the reusable statements, so all state lives in the database.
 */
public final class DualDao_Impl implements DualDao {
  /**
   * Database handle shared by every method; it owns the transactions, the query pool and the
   * invalidation tracker that the observing queries rely on.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole DualBean as one INSERT row; its bind order must match the column list in
   * createQuery position for position.
   */
  private final EntityInsertionAdapter<DualBean> __insertionAdapterOfDualBean;

  /**
   * Each SharedSQLiteStatement field wraps one fixed write. acquire hands out a compiled statement
   * and release makes it reusable, so the SQL is compiled once and reused as long as every acquire
   * is paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOne;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPkgType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBit;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOpenByPkg;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNotifyEnabled;

  /**
   * Used by updateOrder to shift many rows in one statement rather than one row at a time.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOrder;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAppIconAndNameById;

  /**
   * Only records the handle and builds the statement wrappers. No SQL runs and nothing is compiled
   * here, because each wrapper compiles its query the first time it is acquired.
   */
  public DualDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter whose compiled statement is filled once per inserted bean by bind below.
    this.__insertionAdapterOfDualBean = new EntityInsertionAdapter<DualBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception instead of
        // replacing or skipping the row. nullif(?, 0) sends a zero id as NULL, so a bean whose id
        // is still 0 is inserted without an explicit id value, and any other id is stored as
        // given. The column list holds 22 names and the VALUES list 22 placeholders, in the same
        // order that bind uses.
        return "INSERT OR ABORT INTO `DualBean` (`id`,`user_id`,`app_name`,`app_icon`,`default_app_icon`,`app_type`,`disguise_name`,`disguise_icon`,`position`,`package_name`,`apk_path`,`app_order`,`app_bit`,`install_type`,`install_time`,`is_opened`,`is_outside`,`outside_pkg`,`last_update_Time`,`app_version_code`,`is_private_dual`,`notify_enabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies the bean into placeholders 1 to 22. Nullable strings and byte arrays are bound as
      // NULL when absent, because Android statements reject a null passed to bindString or
      // bindBlob. Booleans become 1 or 0.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final DualBean entity) {
        // The id passes through nullif in the SQL, so binding 0 here means no explicit id.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        if (entity.getAppName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAppName());
        }
        if (entity.getAppIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindBlob(4, entity.getAppIcon());
        }
        // defaultAppIcon, appType, disguiseName, disguiseIcon and position are read as fields
        // rather than through getters, and the read-back code later writes the same fields
        // directly.
        if (entity.defaultAppIcon == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.defaultAppIcon);
        }
        if (entity.appType == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.appType);
        }
        if (entity.disguiseName == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.disguiseName);
        }
        if (entity.disguiseIcon == null) {
          statement.bindNull(8);
        } else {
          statement.bindBlob(8, entity.disguiseIcon);
        }
        // position is a primitive int, so it is always bound as a number and never as NULL.
        statement.bindLong(9, entity.position);
        if (entity.getPackageName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPackageName());
        }
        if (entity.getApkPath() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getApkPath());
        }
        statement.bindLong(12, entity.getAppOrder());
        // app_bit and install_type are stored as plain text. The deleteByBit, getListByBit and
        // install-type queries compare them by exact equality, so the stored text must match those
        // later arguments exactly.
        if (entity.getAppBit() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAppBit());
        }
        if (entity.getInstallType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getInstallType());
        }
        statement.bindLong(15, entity.getInstallTime());
        // Booleans are stored as integers: true binds 1 and false binds 0. Every reader in this
        // class treats any non-zero value as true.
        final int _tmp = entity.isOpened() ? 1 : 0;
        statement.bindLong(16, _tmp);
        final int _tmp_1 = entity.isOutside() ? 1 : 0;
        statement.bindLong(17, _tmp_1);
        if (entity.getOutside_pkg() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getOutside_pkg());
        }
        // Times and the version code are bound as 64-bit integers with no conversion, so a default
        // of 0 is stored as 0, not NULL.
        statement.bindLong(19, entity.getLastUpdateTime());
        statement.bindLong(20, entity.getAppVersionCode());
        final int _tmp_2 = entity.isPrivateDual() ? 1 : 0;
        statement.bindLong(21, _tmp_2);
        final int _tmp_3 = entity.isNotifyEnabled() ? 1 : 0;
        statement.bindLong(22, _tmp_3);
      }
    };
    // Deletes by the pair of user id and package name. When several rows share that pair, all of
    // them are removed.
    this.__preparedStmtOfDeleteOne = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from DualBean where user_id = ? and package_name = ?";
        return _query;
      }
    };
    // Deletes by package and install type together, across every user id.
    this.__preparedStmtOfDeleteByPkgType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from DualBean where package_name = ? and install_type= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from DualBean where app_bit = ?";
        return _query;
      }
    };
    // The is_opened and notify_enabled updates both match on package plus user id. They touch
    // every row of that pair and leave rows of other users alone.
    this.__preparedStmtOfUpdateOpenByPkg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update DualBean set is_opened = ? where package_name = ? and user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotifyEnabled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update DualBean set notify_enabled = ? where package_name = ? and user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Shifts every row whose order is above the argument up by one, across all users and
        // packages. app_order+1 is evaluated separately for each row.
        final String _query = "update DualBean set app_order = (app_order+1) where app_order > ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAppIconAndNameById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes only the two disguise columns of the row with the given primary key; app_name and
        // app_icon stay untouched.
        final String _query = "update DualBean set disguise_name = ?,disguise_icon=? where id = ? ";
        return _query;
      }
    };
  }

  /**
   * Inserts one bean inside its own transaction. If the insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the transaction back, leaving the table as it was. On the
   * main thread the call fails at assertNotMainThread unless the database allows main-thread
   * queries.
   */
  @Override
  public void insertOne(final DualBean dualBean) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // A constraint violation throws here because of OR ABORT. The exception reaches the caller
      // after the rollback in finally.
      __insertionAdapterOfDualBean.insert(dualBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the user id and then the package name, in the order the placeholders appear. A null
   * package binds NULL, and because package_name = NULL is never true in SQL, that call deletes
   * nothing.
   */
  @Override
  public void deleteOne(final int userId, final String pkgName) {
    __db.assertNotMainThread();
    // acquire returns the cached statement when it is free. The bindings below overwrite whatever
    // an earlier call left, since every placeholder is bound on each call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOne.acquire();
    _stmt.bindLong(1, userId);
    if (pkgName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, pkgName);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which this method drops. A pair
      // with no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release runs after endTransaction, even when execution throws, so the shared statement is
      // free for the next caller. Without it, the statement would stay marked as taken and later
      // calls would compile a fresh statement every time.
      __preparedStmtOfDeleteOne.release(_stmt);
    }
  }

  /**
   * Removes every row for the package that has the given install type, whatever its user id. If
   * either argument is null the comparison can never be true, so nothing is deleted.
   */
  @Override
  public void deleteByPkgType(final String pkgName, final String installType) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPkgType.acquire();
    if (pkgName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, pkgName);
    }
    if (installType == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, installType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPkgType.release(_stmt);
    }
  }

  /**
   * Removes all rows whose app_bit equals bit and discards the count. A null bit deletes nothing,
   * because SQL equality with NULL is never true.
   */
  @Override
  public void deleteByBit(final String bit) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBit.acquire();
    if (bit == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, bit);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByBit.release(_stmt);
    }
  }

  /**
   * The placeholders run value, package, user, following the SET clause first and then the WHERE
   * clause. That is why the flag is bound before the method's first parameter. false stores 0.
   */
  @Override
  public void updateOpenByPkg(final String pkgName, final int userId, final boolean isOpened) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenByPkg.acquire();
    final int _tmp = isOpened ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    if (pkgName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, pkgName);
    }
    _stmt.bindLong(3, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOpenByPkg.release(_stmt);
    }
  }

  /**
   * Works like updateOpenByPkg but writes notify_enabled. Rows for the same package under other
   * user ids keep their flag.
   */
  @Override
  public void updateNotifyEnabled(final String pkgName, final int userId,
      final boolean isNotifyEnabled) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotifyEnabled.acquire();
    final int _tmp = isNotifyEnabled ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    if (pkgName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, pkgName);
    }
    _stmt.bindLong(3, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNotifyEnabled.release(_stmt);
    }
  }

  /**
   * Opens a gap in app_order after the given position and returns how many rows moved. Example:
   * orders 1, 2, 3, 4 with order 2 turn 3 and 4 into 4 and 5, leaving 3 free, and the call returns
   * 2. An order at or above the current maximum moves nothing and returns 0.
   */
  @Override
  public int updateOrder(final int order) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrder.acquire();
    // The order is compared with >, so the row holding exactly this order stays put and only the
    // rows after it move.
    _stmt.bindLong(1, order);
    __db.beginTransaction();
    try {
      // The count is read inside the transaction, but the method returns it only after finally has
      // committed through endTransaction.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrder.release(_stmt);
    }
  }

  /**
   * Despite the parameter names, appName and appIcon are written to disguise_name and
   * disguise_icon; null values set those columns to NULL. An id that matches no row changes
   * nothing and raises no error.
   */
  @Override
  public void updateAppIconAndNameById(final int id, final String appName, final byte[] appIcon) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAppIconAndNameById.acquire();
    if (appName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, appName);
    }
    if (appIcon == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindBlob(2, appIcon);
    }
    _stmt.bindLong(3, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAppIconAndNameById.release(_stmt);
    }
  }

  /**
   * Runs whatever query the caller built and reads column 0 of each result row as a boolean, with
   * 0 as false and any other value as true; extra columns are ignored. Unlike the fixed writes, it
   * opens no transaction of its own. It returns one element per row, so a query that yields no
   * rows gives an empty list.
   */
  @Override
  public List<Object> updateOrderById(final SupportSQLiteQuery updateOrder) {
    __db.assertNotMainThread();
    // The caller's query object is executed as given. Nothing is bound here, so the query must
    // carry its own arguments.
    final Cursor _cursor = __db.query(updateOrder);
    try {
      // getCount sizes the list up front. The cursor is closed in finally even when reading
      // throws.
      final List<Object> _result = new ArrayList<Object>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final boolean _item;
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _item = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns one more than the largest id, not the largest app_order. An aggregate without GROUP BY
   * always yields exactly one row. On an empty table MAX(id) is NULL, NULL + 1 stays NULL, and
   * getInt reads it as 0. Example: ids 3 and 7 give 8, and no rows give 0.
   */
  @Override
  public int getNextOrderId() {
    final String _sql = "SELECT MAX(id) + 1 FROM DualBean";
    // The query is taken from the shared pool with zero argument slots and handed back in finally
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column in this result.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest app_order among rows with this app_name: sorting in descending order and
   * keeping one row picks the maximum. No match, or a null name, gives no row and therefore 0,
   * which cannot be told apart from a stored order of 0.
   */
  @Override
  public int getOrderByAppName(final String appName) {
    final String _sql = "SELECT app_order FROM DualBean where app_name = ? ORDER BY app_order DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (appName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, appName);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every row of every user, ordered by app_order from low to high. Rows with equal order
   * come back in an order the query does not fix.
   */
  @Override
  public List<DualBean> getAll() {
    final String _sql = "SELECT * FROM DualBean ORDER BY app_order ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    // The returned cursor belongs to this method and must be closed; finally does so on every
    // path, including a throw from a column lookup.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter, and a
      // missing column throws instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfDefaultAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "default_app_icon");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfDisguiseName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_name");
      final int _cursorIndexOfDisguiseIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
      final int _cursorIndexOfAppOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "app_order");
      final int _cursorIndexOfAppBit = CursorUtil.getColumnIndexOrThrow(_cursor, "app_bit");
      final int _cursorIndexOfInstallType = CursorUtil.getColumnIndexOrThrow(_cursor, "install_type");
      final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "install_time");
      final int _cursorIndexOfIsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "is_opened");
      final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "is_outside");
      final int _cursorIndexOfOutsidePkg = CursorUtil.getColumnIndexOrThrow(_cursor, "outside_pkg");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_Time");
      final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version_code");
      final int _cursorIndexOfIsPrivateDual = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private_dual");
      final int _cursorIndexOfNotifyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_enabled");
      // An empty table yields an empty list, never null.
      final List<DualBean> _result = new ArrayList<DualBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DualBean _item;
        final int _tmpUserId;
        // Each row is rebuilt in two steps. First the eleven values that the DualBean constructor
        // takes are read; then id and the remaining columns are set on the new object through
        // setters and public fields.
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final byte[] _tmpAppIcon;
        if (_cursor.isNull(_cursorIndexOfAppIcon)) {
          _tmpAppIcon = null;
        } else {
          _tmpAppIcon = _cursor.getBlob(_cursorIndexOfAppIcon);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpApkPath;
        if (_cursor.isNull(_cursorIndexOfApkPath)) {
          _tmpApkPath = null;
        } else {
          _tmpApkPath = _cursor.getString(_cursorIndexOfApkPath);
        }
        final int _tmpAppOrder;
        _tmpAppOrder = _cursor.getInt(_cursorIndexOfAppOrder);
        final String _tmpAppBit;
        if (_cursor.isNull(_cursorIndexOfAppBit)) {
          _tmpAppBit = null;
        } else {
          _tmpAppBit = _cursor.getString(_cursorIndexOfAppBit);
        }
        final String _tmpInstallType;
        if (_cursor.isNull(_cursorIndexOfInstallType)) {
          _tmpInstallType = null;
        } else {
          _tmpInstallType = _cursor.getString(_cursorIndexOfInstallType);
        }
        final long _tmpInstallTime;
        // install_time is read as a long, so values beyond the int range survive the round trip
        // from bindLong.
        _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
        final boolean _tmpIsPrivateDual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivateDual);
        _tmpIsPrivateDual = _tmp != 0;
        // The argument order here differs from the column order: position comes after installTime,
        // and isPrivateDual is last. A change to the constructor's parameters must be mirrored in
        // every copy of this call.
        _item = new DualBean(_tmpUserId,_tmpAppName,_tmpAppIcon,_tmpPackageName,_tmpApkPath,_tmpAppOrder,_tmpAppBit,_tmpInstallType,_tmpInstallTime,_tmpPosition,_tmpIsPrivateDual);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // id is set after construction because the constructor takes no id.
        _item.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfDefaultAppIcon)) {
          _item.defaultAppIcon = null;
        } else {
          _item.defaultAppIcon = _cursor.getString(_cursorIndexOfDefaultAppIcon);
        }
        if (_cursor.isNull(_cursorIndexOfAppType)) {
          _item.appType = null;
        } else {
          _item.appType = _cursor.getString(_cursorIndexOfAppType);
        }
        if (_cursor.isNull(_cursorIndexOfDisguiseName)) {
          _item.disguiseName = null;
        } else {
          _item.disguiseName = _cursor.getString(_cursorIndexOfDisguiseName);
        }
        if (_cursor.isNull(_cursorIndexOfDisguiseIcon)) {
          _item.disguiseIcon = null;
        } else {
          // A NULL disguise_icon stays null here rather than becoming an empty array.
          _item.disguiseIcon = _cursor.getBlob(_cursorIndexOfDisguiseIcon);
        }
        final boolean _tmpIsOpened;
        final int _tmp_1;
        // Flags come back as integers: 0 reads as false, and any other value, for example 2, reads
        // as true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOpened);
        _tmpIsOpened = _tmp_1 != 0;
        _item.setOpened(_tmpIsOpened);
        final boolean _tmpIsOutside;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutside);
        _tmpIsOutside = _tmp_2 != 0;
        _item.setOutside(_tmpIsOutside);
        final String _tmpOutside_pkg;
        if (_cursor.isNull(_cursorIndexOfOutsidePkg)) {
          _tmpOutside_pkg = null;
        } else {
          _tmpOutside_pkg = _cursor.getString(_cursorIndexOfOutsidePkg);
        }
        // outside_pkg is set after construction, together with is_opened, is_outside,
        // last_update_Time, app_version_code and notify_enabled, because the constructor takes
        // none of them.
        _item.setOutside_pkg(_tmpOutside_pkg);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final long _tmpAppVersionCode;
        _tmpAppVersionCode = _cursor.getLong(_cursorIndexOfAppVersionCode);
        _item.setAppVersionCode(_tmpAppVersionCode);
        final boolean _tmpNotifyEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotifyEnabled);
        _tmpNotifyEnabled = _tmp_3 != 0;
        _item.setNotifyEnabled(_tmpNotifyEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released only after the cursor is closed, so it can serve other
      // queries.
      _statement.release();
    }
  }

  /**
   * Returns a LiveData over the rows whose is_private_dual matches the flag, across all users,
   * ordered by app_order. The statement is bound once here. The callable re-runs it whenever the
   * invalidation tracker reports a change to the DualBean table while the LiveData is observed, so
   * a write to any row of that table triggers a re-query.
   */
  @Override
  public LiveData<List<DualBean>> getAllObserve(final boolean isPrivateDual) {
    final String _sql = "SELECT * FROM DualBean where is_private_dual = ? ORDER BY app_order ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final int _tmp = isPrivateDual ? 1 : 0;
    _statement.bindLong(1, _tmp);
    // The table-name array lists what the tracker watches, and false means the query is not
    // wrapped in a transaction. No main-thread assertion is made here because the query runs later
    // inside call, not in this method.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DualBean"}, false, new Callable<List<DualBean>>() {
      @Override
      public List<DualBean> call() throws Exception {
        // The same bound statement is reused on every re-run, so it must not be released inside
        // call.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
          final int _cursorIndexOfDefaultAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "default_app_icon");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfDisguiseName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_name");
          final int _cursorIndexOfDisguiseIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
          final int _cursorIndexOfAppOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "app_order");
          final int _cursorIndexOfAppBit = CursorUtil.getColumnIndexOrThrow(_cursor, "app_bit");
          final int _cursorIndexOfInstallType = CursorUtil.getColumnIndexOrThrow(_cursor, "install_type");
          final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "install_time");
          final int _cursorIndexOfIsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "is_opened");
          final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "is_outside");
          final int _cursorIndexOfOutsidePkg = CursorUtil.getColumnIndexOrThrow(_cursor, "outside_pkg");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_Time");
          final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version_code");
          final int _cursorIndexOfIsPrivateDual = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private_dual");
          final int _cursorIndexOfNotifyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_enabled");
          // Each re-run builds a new list, so lists delivered earlier are not changed by later
          // runs.
          final List<DualBean> _result = new ArrayList<DualBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DualBean _item;
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final byte[] _tmpAppIcon;
            if (_cursor.isNull(_cursorIndexOfAppIcon)) {
              _tmpAppIcon = null;
            } else {
              _tmpAppIcon = _cursor.getBlob(_cursorIndexOfAppIcon);
            }
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpApkPath;
            if (_cursor.isNull(_cursorIndexOfApkPath)) {
              _tmpApkPath = null;
            } else {
              _tmpApkPath = _cursor.getString(_cursorIndexOfApkPath);
            }
            final int _tmpAppOrder;
            _tmpAppOrder = _cursor.getInt(_cursorIndexOfAppOrder);
            final String _tmpAppBit;
            if (_cursor.isNull(_cursorIndexOfAppBit)) {
              _tmpAppBit = null;
            } else {
              _tmpAppBit = _cursor.getString(_cursorIndexOfAppBit);
            }
            final String _tmpInstallType;
            if (_cursor.isNull(_cursorIndexOfInstallType)) {
              _tmpInstallType = null;
            } else {
              _tmpInstallType = _cursor.getString(_cursorIndexOfInstallType);
            }
            final long _tmpInstallTime;
            _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
            final boolean _tmpIsPrivateDual;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPrivateDual);
            _tmpIsPrivateDual = _tmp != 0;
            // This repeats getAll's mapping. A new column needs its read added in all seven places
            // in this class that turn a row into a DualBean.
            _item = new DualBean(_tmpUserId,_tmpAppName,_tmpAppIcon,_tmpPackageName,_tmpApkPath,_tmpAppOrder,_tmpAppBit,_tmpInstallType,_tmpInstallTime,_tmpPosition,_tmpIsPrivateDual);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            if (_cursor.isNull(_cursorIndexOfDefaultAppIcon)) {
              _item.defaultAppIcon = null;
            } else {
              _item.defaultAppIcon = _cursor.getString(_cursorIndexOfDefaultAppIcon);
            }
            if (_cursor.isNull(_cursorIndexOfAppType)) {
              _item.appType = null;
            } else {
              _item.appType = _cursor.getString(_cursorIndexOfAppType);
            }
            if (_cursor.isNull(_cursorIndexOfDisguiseName)) {
              _item.disguiseName = null;
            } else {
              _item.disguiseName = _cursor.getString(_cursorIndexOfDisguiseName);
            }
            if (_cursor.isNull(_cursorIndexOfDisguiseIcon)) {
              _item.disguiseIcon = null;
            } else {
              _item.disguiseIcon = _cursor.getBlob(_cursorIndexOfDisguiseIcon);
            }
            final boolean _tmpIsOpened;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOpened);
            _tmpIsOpened = _tmp_1 != 0;
            _item.setOpened(_tmpIsOpened);
            final boolean _tmpIsOutside;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutside);
            _tmpIsOutside = _tmp_2 != 0;
            _item.setOutside(_tmpIsOutside);
            final String _tmpOutside_pkg;
            if (_cursor.isNull(_cursorIndexOfOutsidePkg)) {
              _tmpOutside_pkg = null;
            } else {
              _tmpOutside_pkg = _cursor.getString(_cursorIndexOfOutsidePkg);
            }
            _item.setOutside_pkg(_tmpOutside_pkg);
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            _item.setLastUpdateTime(_tmpLastUpdateTime);
            final long _tmpAppVersionCode;
            _tmpAppVersionCode = _cursor.getLong(_cursorIndexOfAppVersionCode);
            _item.setAppVersionCode(_tmpAppVersionCode);
            final boolean _tmpNotifyEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNotifyEnabled);
            _tmpNotifyEnabled = _tmp_3 != 0;
            _item.setNotifyEnabled(_tmpNotifyEnabled);
            _result.add(_item);
          }
          // The list returned here becomes the LiveData's next value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when the garbage collector finalizes the
      // callable, because the LiveData may re-run the query at any time until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The same live query as the single-argument variant, narrowed to one user id. The user id is
   * bound to placeholder 1 and the flag to placeholder 2, following their order in the WHERE
   * clause.
   */
  @Override
  public LiveData<List<DualBean>> getAllObserve(final int userId, final boolean isPrivateDual) {
    final String _sql = "SELECT * FROM DualBean where user_id = ? and is_private_dual = ? ORDER BY app_order ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, userId);
    final int _tmp = isPrivateDual ? 1 : 0;
    _statement.bindLong(2, _tmp);
    // Watches the whole DualBean table, so writes for other users also cause a re-query, even
    // though the result for this user may not change.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DualBean"}, false, new Callable<List<DualBean>>() {
      @Override
      public List<DualBean> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
          final int _cursorIndexOfDefaultAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "default_app_icon");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfDisguiseName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_name");
          final int _cursorIndexOfDisguiseIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
          final int _cursorIndexOfAppOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "app_order");
          final int _cursorIndexOfAppBit = CursorUtil.getColumnIndexOrThrow(_cursor, "app_bit");
          final int _cursorIndexOfInstallType = CursorUtil.getColumnIndexOrThrow(_cursor, "install_type");
          final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "install_time");
          final int _cursorIndexOfIsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "is_opened");
          final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "is_outside");
          final int _cursorIndexOfOutsidePkg = CursorUtil.getColumnIndexOrThrow(_cursor, "outside_pkg");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_Time");
          final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version_code");
          final int _cursorIndexOfIsPrivateDual = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private_dual");
          final int _cursorIndexOfNotifyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_enabled");
          final List<DualBean> _result = new ArrayList<DualBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DualBean _item;
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final byte[] _tmpAppIcon;
            if (_cursor.isNull(_cursorIndexOfAppIcon)) {
              _tmpAppIcon = null;
            } else {
              _tmpAppIcon = _cursor.getBlob(_cursorIndexOfAppIcon);
            }
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpApkPath;
            if (_cursor.isNull(_cursorIndexOfApkPath)) {
              _tmpApkPath = null;
            } else {
              _tmpApkPath = _cursor.getString(_cursorIndexOfApkPath);
            }
            final int _tmpAppOrder;
            _tmpAppOrder = _cursor.getInt(_cursorIndexOfAppOrder);
            final String _tmpAppBit;
            if (_cursor.isNull(_cursorIndexOfAppBit)) {
              _tmpAppBit = null;
            } else {
              _tmpAppBit = _cursor.getString(_cursorIndexOfAppBit);
            }
            final String _tmpInstallType;
            if (_cursor.isNull(_cursorIndexOfInstallType)) {
              _tmpInstallType = null;
            } else {
              _tmpInstallType = _cursor.getString(_cursorIndexOfInstallType);
            }
            final long _tmpInstallTime;
            _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
            final boolean _tmpIsPrivateDual;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPrivateDual);
            _tmpIsPrivateDual = _tmp != 0;
            // user_id read here always equals the bound userId, since the WHERE clause filters on
            // it.
            _item = new DualBean(_tmpUserId,_tmpAppName,_tmpAppIcon,_tmpPackageName,_tmpApkPath,_tmpAppOrder,_tmpAppBit,_tmpInstallType,_tmpInstallTime,_tmpPosition,_tmpIsPrivateDual);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            if (_cursor.isNull(_cursorIndexOfDefaultAppIcon)) {
              _item.defaultAppIcon = null;
            } else {
              _item.defaultAppIcon = _cursor.getString(_cursorIndexOfDefaultAppIcon);
            }
            if (_cursor.isNull(_cursorIndexOfAppType)) {
              _item.appType = null;
            } else {
              _item.appType = _cursor.getString(_cursorIndexOfAppType);
            }
            if (_cursor.isNull(_cursorIndexOfDisguiseName)) {
              _item.disguiseName = null;
            } else {
              _item.disguiseName = _cursor.getString(_cursorIndexOfDisguiseName);
            }
            if (_cursor.isNull(_cursorIndexOfDisguiseIcon)) {
              _item.disguiseIcon = null;
            } else {
              _item.disguiseIcon = _cursor.getBlob(_cursorIndexOfDisguiseIcon);
            }
            final boolean _tmpIsOpened;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOpened);
            _tmpIsOpened = _tmp_1 != 0;
            _item.setOpened(_tmpIsOpened);
            final boolean _tmpIsOutside;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutside);
            _tmpIsOutside = _tmp_2 != 0;
            _item.setOutside(_tmpIsOutside);
            final String _tmpOutside_pkg;
            if (_cursor.isNull(_cursorIndexOfOutsidePkg)) {
              _tmpOutside_pkg = null;
            } else {
              _tmpOutside_pkg = _cursor.getString(_cursorIndexOfOutsidePkg);
            }
            _item.setOutside_pkg(_tmpOutside_pkg);
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            _item.setLastUpdateTime(_tmpLastUpdateTime);
            final long _tmpAppVersionCode;
            _tmpAppVersionCode = _cursor.getLong(_cursorIndexOfAppVersionCode);
            _item.setAppVersionCode(_tmpAppVersionCode);
            final boolean _tmpNotifyEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNotifyEnabled);
            _tmpNotifyEnabled = _tmp_3 != 0;
            _item.setNotifyEnabled(_tmpNotifyEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every row for the package with this install type, across all users. Without ORDER BY,
   * the row order is whatever SQLite returns. A null argument matches nothing and yields an empty
   * list.
   */
  @Override
  public List<DualBean> getListByPkgType(final String packageName, final String installType) {
    final String _sql = "SELECT * FROM DualBean where package_name = ? and install_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    if (installType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, installType);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once per call, before the loop, rather than once per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfDefaultAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "default_app_icon");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfDisguiseName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_name");
      final int _cursorIndexOfDisguiseIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
      final int _cursorIndexOfAppOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "app_order");
      final int _cursorIndexOfAppBit = CursorUtil.getColumnIndexOrThrow(_cursor, "app_bit");
      final int _cursorIndexOfInstallType = CursorUtil.getColumnIndexOrThrow(_cursor, "install_type");
      final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "install_time");
      final int _cursorIndexOfIsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "is_opened");
      final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "is_outside");
      final int _cursorIndexOfOutsidePkg = CursorUtil.getColumnIndexOrThrow(_cursor, "outside_pkg");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_Time");
      final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version_code");
      final int _cursorIndexOfIsPrivateDual = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private_dual");
      final int _cursorIndexOfNotifyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_enabled");
      final List<DualBean> _result = new ArrayList<DualBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DualBean _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final byte[] _tmpAppIcon;
        if (_cursor.isNull(_cursorIndexOfAppIcon)) {
          _tmpAppIcon = null;
        } else {
          _tmpAppIcon = _cursor.getBlob(_cursorIndexOfAppIcon);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpApkPath;
        if (_cursor.isNull(_cursorIndexOfApkPath)) {
          _tmpApkPath = null;
        } else {
          _tmpApkPath = _cursor.getString(_cursorIndexOfApkPath);
        }
        final int _tmpAppOrder;
        _tmpAppOrder = _cursor.getInt(_cursorIndexOfAppOrder);
        final String _tmpAppBit;
        if (_cursor.isNull(_cursorIndexOfAppBit)) {
          _tmpAppBit = null;
        } else {
          _tmpAppBit = _cursor.getString(_cursorIndexOfAppBit);
        }
        final String _tmpInstallType;
        if (_cursor.isNull(_cursorIndexOfInstallType)) {
          _tmpInstallType = null;
        } else {
          _tmpInstallType = _cursor.getString(_cursorIndexOfInstallType);
        }
        final long _tmpInstallTime;
        _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
        final boolean _tmpIsPrivateDual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivateDual);
        _tmpIsPrivateDual = _tmp != 0;
        // install_type read back equals the installType argument for every row here, because the
        // WHERE clause requires it.
        _item = new DualBean(_tmpUserId,_tmpAppName,_tmpAppIcon,_tmpPackageName,_tmpApkPath,_tmpAppOrder,_tmpAppBit,_tmpInstallType,_tmpInstallTime,_tmpPosition,_tmpIsPrivateDual);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfDefaultAppIcon)) {
          _item.defaultAppIcon = null;
        } else {
          _item.defaultAppIcon = _cursor.getString(_cursorIndexOfDefaultAppIcon);
        }
        if (_cursor.isNull(_cursorIndexOfAppType)) {
          _item.appType = null;
        } else {
          _item.appType = _cursor.getString(_cursorIndexOfAppType);
        }
        if (_cursor.isNull(_cursorIndexOfDisguiseName)) {
          _item.disguiseName = null;
        } else {
          _item.disguiseName = _cursor.getString(_cursorIndexOfDisguiseName);
        }
        if (_cursor.isNull(_cursorIndexOfDisguiseIcon)) {
          _item.disguiseIcon = null;
        } else {
          _item.disguiseIcon = _cursor.getBlob(_cursorIndexOfDisguiseIcon);
        }
        final boolean _tmpIsOpened;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOpened);
        _tmpIsOpened = _tmp_1 != 0;
        _item.setOpened(_tmpIsOpened);
        final boolean _tmpIsOutside;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutside);
        _tmpIsOutside = _tmp_2 != 0;
        _item.setOutside(_tmpIsOutside);
        final String _tmpOutside_pkg;
        if (_cursor.isNull(_cursorIndexOfOutsidePkg)) {
          _tmpOutside_pkg = null;
        } else {
          _tmpOutside_pkg = _cursor.getString(_cursorIndexOfOutsidePkg);
        }
        _item.setOutside_pkg(_tmpOutside_pkg);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final long _tmpAppVersionCode;
        _tmpAppVersionCode = _cursor.getLong(_cursorIndexOfAppVersionCode);
        _item.setAppVersionCode(_tmpAppVersionCode);
        final boolean _tmpNotifyEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotifyEnabled);
        _tmpNotifyEnabled = _tmp_3 != 0;
        _item.setNotifyEnabled(_tmpNotifyEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows of a package, whatever their user id or install type. The trailing space in
   * the SQL has no effect.
   */
  @Override
  public List<DualBean> getListByPkg(final String packageName) {
    final String _sql = "SELECT * FROM DualBean where package_name = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfDefaultAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "default_app_icon");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfDisguiseName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_name");
      final int _cursorIndexOfDisguiseIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
      final int _cursorIndexOfAppOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "app_order");
      final int _cursorIndexOfAppBit = CursorUtil.getColumnIndexOrThrow(_cursor, "app_bit");
      final int _cursorIndexOfInstallType = CursorUtil.getColumnIndexOrThrow(_cursor, "install_type");
      final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "install_time");
      final int _cursorIndexOfIsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "is_opened");
      final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "is_outside");
      final int _cursorIndexOfOutsidePkg = CursorUtil.getColumnIndexOrThrow(_cursor, "outside_pkg");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_Time");
      final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version_code");
      final int _cursorIndexOfIsPrivateDual = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private_dual");
      final int _cursorIndexOfNotifyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_enabled");
      final List<DualBean> _result = new ArrayList<DualBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DualBean _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final byte[] _tmpAppIcon;
        if (_cursor.isNull(_cursorIndexOfAppIcon)) {
          _tmpAppIcon = null;
        } else {
          _tmpAppIcon = _cursor.getBlob(_cursorIndexOfAppIcon);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpApkPath;
        if (_cursor.isNull(_cursorIndexOfApkPath)) {
          _tmpApkPath = null;
        } else {
          _tmpApkPath = _cursor.getString(_cursorIndexOfApkPath);
        }
        final int _tmpAppOrder;
        _tmpAppOrder = _cursor.getInt(_cursorIndexOfAppOrder);
        final String _tmpAppBit;
        if (_cursor.isNull(_cursorIndexOfAppBit)) {
          _tmpAppBit = null;
        } else {
          _tmpAppBit = _cursor.getString(_cursorIndexOfAppBit);
        }
        final String _tmpInstallType;
        if (_cursor.isNull(_cursorIndexOfInstallType)) {
          _tmpInstallType = null;
        } else {
          _tmpInstallType = _cursor.getString(_cursorIndexOfInstallType);
        }
        final long _tmpInstallTime;
        _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
        final boolean _tmpIsPrivateDual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivateDual);
        _tmpIsPrivateDual = _tmp != 0;
        // Rows of different users for the same package each become a separate bean, told apart by
        // user_id and id.
        _item = new DualBean(_tmpUserId,_tmpAppName,_tmpAppIcon,_tmpPackageName,_tmpApkPath,_tmpAppOrder,_tmpAppBit,_tmpInstallType,_tmpInstallTime,_tmpPosition,_tmpIsPrivateDual);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfDefaultAppIcon)) {
          _item.defaultAppIcon = null;
        } else {
          _item.defaultAppIcon = _cursor.getString(_cursorIndexOfDefaultAppIcon);
        }
        if (_cursor.isNull(_cursorIndexOfAppType)) {
          _item.appType = null;
        } else {
          _item.appType = _cursor.getString(_cursorIndexOfAppType);
        }
        if (_cursor.isNull(_cursorIndexOfDisguiseName)) {
          _item.disguiseName = null;
        } else {
          _item.disguiseName = _cursor.getString(_cursorIndexOfDisguiseName);
        }
        if (_cursor.isNull(_cursorIndexOfDisguiseIcon)) {
          _item.disguiseIcon = null;
        } else {
          _item.disguiseIcon = _cursor.getBlob(_cursorIndexOfDisguiseIcon);
        }
        final boolean _tmpIsOpened;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOpened);
        _tmpIsOpened = _tmp_1 != 0;
        _item.setOpened(_tmpIsOpened);
        final boolean _tmpIsOutside;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutside);
        _tmpIsOutside = _tmp_2 != 0;
        _item.setOutside(_tmpIsOutside);
        final String _tmpOutside_pkg;
        if (_cursor.isNull(_cursorIndexOfOutsidePkg)) {
          _tmpOutside_pkg = null;
        } else {
          _tmpOutside_pkg = _cursor.getString(_cursorIndexOfOutsidePkg);
        }
        _item.setOutside_pkg(_tmpOutside_pkg);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final long _tmpAppVersionCode;
        _tmpAppVersionCode = _cursor.getLong(_cursorIndexOfAppVersionCode);
        _item.setAppVersionCode(_tmpAppVersionCode);
        final boolean _tmpNotifyEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotifyEnabled);
        _tmpNotifyEnabled = _tmp_3 != 0;
        _item.setNotifyEnabled(_tmpNotifyEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Selects by the same app_bit equality that deleteByBit uses, so on an unchanged table both
   * methods touch the same rows. A null appBit returns an empty list.
   */
  @Override
  public List<DualBean> getListByBit(final String appBit) {
    final String _sql = "SELECT * FROM DualBean where app_bit = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (appBit == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, appBit);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfDefaultAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "default_app_icon");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfDisguiseName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_name");
      final int _cursorIndexOfDisguiseIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
      final int _cursorIndexOfAppOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "app_order");
      final int _cursorIndexOfAppBit = CursorUtil.getColumnIndexOrThrow(_cursor, "app_bit");
      final int _cursorIndexOfInstallType = CursorUtil.getColumnIndexOrThrow(_cursor, "install_type");
      final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "install_time");
      final int _cursorIndexOfIsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "is_opened");
      final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "is_outside");
      final int _cursorIndexOfOutsidePkg = CursorUtil.getColumnIndexOrThrow(_cursor, "outside_pkg");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_Time");
      final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version_code");
      final int _cursorIndexOfIsPrivateDual = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private_dual");
      final int _cursorIndexOfNotifyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_enabled");
      final List<DualBean> _result = new ArrayList<DualBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DualBean _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final byte[] _tmpAppIcon;
        if (_cursor.isNull(_cursorIndexOfAppIcon)) {
          _tmpAppIcon = null;
        } else {
          _tmpAppIcon = _cursor.getBlob(_cursorIndexOfAppIcon);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpApkPath;
        if (_cursor.isNull(_cursorIndexOfApkPath)) {
          _tmpApkPath = null;
        } else {
          _tmpApkPath = _cursor.getString(_cursorIndexOfApkPath);
        }
        final int _tmpAppOrder;
        _tmpAppOrder = _cursor.getInt(_cursorIndexOfAppOrder);
        final String _tmpAppBit;
        if (_cursor.isNull(_cursorIndexOfAppBit)) {
          _tmpAppBit = null;
        } else {
          _tmpAppBit = _cursor.getString(_cursorIndexOfAppBit);
        }
        final String _tmpInstallType;
        if (_cursor.isNull(_cursorIndexOfInstallType)) {
          _tmpInstallType = null;
        } else {
          _tmpInstallType = _cursor.getString(_cursorIndexOfInstallType);
        }
        final long _tmpInstallTime;
        _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
        final boolean _tmpIsPrivateDual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivateDual);
        _tmpIsPrivateDual = _tmp != 0;
        _item = new DualBean(_tmpUserId,_tmpAppName,_tmpAppIcon,_tmpPackageName,_tmpApkPath,_tmpAppOrder,_tmpAppBit,_tmpInstallType,_tmpInstallTime,_tmpPosition,_tmpIsPrivateDual);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfDefaultAppIcon)) {
          _item.defaultAppIcon = null;
        } else {
          _item.defaultAppIcon = _cursor.getString(_cursorIndexOfDefaultAppIcon);
        }
        if (_cursor.isNull(_cursorIndexOfAppType)) {
          _item.appType = null;
        } else {
          _item.appType = _cursor.getString(_cursorIndexOfAppType);
        }
        if (_cursor.isNull(_cursorIndexOfDisguiseName)) {
          _item.disguiseName = null;
        } else {
          _item.disguiseName = _cursor.getString(_cursorIndexOfDisguiseName);
        }
        if (_cursor.isNull(_cursorIndexOfDisguiseIcon)) {
          _item.disguiseIcon = null;
        } else {
          _item.disguiseIcon = _cursor.getBlob(_cursorIndexOfDisguiseIcon);
        }
        final boolean _tmpIsOpened;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOpened);
        _tmpIsOpened = _tmp_1 != 0;
        _item.setOpened(_tmpIsOpened);
        final boolean _tmpIsOutside;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutside);
        _tmpIsOutside = _tmp_2 != 0;
        _item.setOutside(_tmpIsOutside);
        final String _tmpOutside_pkg;
        if (_cursor.isNull(_cursorIndexOfOutsidePkg)) {
          _tmpOutside_pkg = null;
        } else {
          _tmpOutside_pkg = _cursor.getString(_cursorIndexOfOutsidePkg);
        }
        _item.setOutside_pkg(_tmpOutside_pkg);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final long _tmpAppVersionCode;
        _tmpAppVersionCode = _cursor.getLong(_cursorIndexOfAppVersionCode);
        _item.setAppVersionCode(_tmpAppVersionCode);
        final boolean _tmpNotifyEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotifyEnabled);
        _tmpNotifyEnabled = _tmp_3 != 0;
        _item.setNotifyEnabled(_tmpNotifyEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one more than the largest user_id recorded for the package. Example: user ids 0 and 10
   * give 11. A package with no rows makes MAX NULL, and the result is 0. The value is only read,
   * so two calls made before an insert return the same number.
   */
  @Override
  public int getNextUserId(final String pkgName) {
    final String _sql = "SELECT MAX(user_id) + 1 FROM DualBean where package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (pkgName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkgName);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Reached only when the cursor has no row, but an aggregate query returns one row even
        // when nothing matches.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the smallest user_id for the package. With no rows, MIN is NULL and getInt reads 0, so
   * a result of 0 may mean either a stored user id of 0 or no rows at all.
   */
  @Override
  public int getMinUserIdByPkg(final String pkgName) {
    final String _sql = "SELECT MIN(user_id) FROM DualBean where package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (pkgName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkgName);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row for the package and user, or null when none matches. If several rows
   * share that pair, the query does not fix which one comes first, and the rest are ignored.
   */
  @Override
  public DualBean getBeanByPkgAndUserId(final String pkgName, final int userId) {
    final String _sql = "SELECT * FROM DualBean where package_name = ? and user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (pkgName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkgName);
    }
    // userId is bound after the package, matching the placeholder order in the WHERE clause.
    _statement.bindLong(2, userId);
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfDefaultAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "default_app_icon");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfDisguiseName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_name");
      final int _cursorIndexOfDisguiseIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
      final int _cursorIndexOfAppOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "app_order");
      final int _cursorIndexOfAppBit = CursorUtil.getColumnIndexOrThrow(_cursor, "app_bit");
      final int _cursorIndexOfInstallType = CursorUtil.getColumnIndexOrThrow(_cursor, "install_type");
      final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "install_time");
      final int _cursorIndexOfIsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "is_opened");
      final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "is_outside");
      final int _cursorIndexOfOutsidePkg = CursorUtil.getColumnIndexOrThrow(_cursor, "outside_pkg");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_Time");
      final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version_code");
      final int _cursorIndexOfIsPrivateDual = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private_dual");
      final int _cursorIndexOfNotifyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_enabled");
      final DualBean _result;
      // moveToFirst is false on an empty result, which leads to the null return.
      if (_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final byte[] _tmpAppIcon;
        if (_cursor.isNull(_cursorIndexOfAppIcon)) {
          _tmpAppIcon = null;
        } else {
          _tmpAppIcon = _cursor.getBlob(_cursorIndexOfAppIcon);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpApkPath;
        if (_cursor.isNull(_cursorIndexOfApkPath)) {
          _tmpApkPath = null;
        } else {
          _tmpApkPath = _cursor.getString(_cursorIndexOfApkPath);
        }
        final int _tmpAppOrder;
        _tmpAppOrder = _cursor.getInt(_cursorIndexOfAppOrder);
        final String _tmpAppBit;
        if (_cursor.isNull(_cursorIndexOfAppBit)) {
          _tmpAppBit = null;
        } else {
          _tmpAppBit = _cursor.getString(_cursorIndexOfAppBit);
        }
        final String _tmpInstallType;
        if (_cursor.isNull(_cursorIndexOfInstallType)) {
          _tmpInstallType = null;
        } else {
          _tmpInstallType = _cursor.getString(_cursorIndexOfInstallType);
        }
        final long _tmpInstallTime;
        _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
        final boolean _tmpIsPrivateDual;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivateDual);
        _tmpIsPrivateDual = _tmp != 0;
        // The single row is mapped exactly as in the list readers, only into _result instead of a
        // list element.
        _result = new DualBean(_tmpUserId,_tmpAppName,_tmpAppIcon,_tmpPackageName,_tmpApkPath,_tmpAppOrder,_tmpAppBit,_tmpInstallType,_tmpInstallTime,_tmpPosition,_tmpIsPrivateDual);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfDefaultAppIcon)) {
          _result.defaultAppIcon = null;
        } else {
          _result.defaultAppIcon = _cursor.getString(_cursorIndexOfDefaultAppIcon);
        }
        if (_cursor.isNull(_cursorIndexOfAppType)) {
          _result.appType = null;
        } else {
          _result.appType = _cursor.getString(_cursorIndexOfAppType);
        }
        if (_cursor.isNull(_cursorIndexOfDisguiseName)) {
          _result.disguiseName = null;
        } else {
          _result.disguiseName = _cursor.getString(_cursorIndexOfDisguiseName);
        }
        if (_cursor.isNull(_cursorIndexOfDisguiseIcon)) {
          _result.disguiseIcon = null;
        } else {
          _result.disguiseIcon = _cursor.getBlob(_cursorIndexOfDisguiseIcon);
        }
        final boolean _tmpIsOpened;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOpened);
        _tmpIsOpened = _tmp_1 != 0;
        _result.setOpened(_tmpIsOpened);
        final boolean _tmpIsOutside;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOutside);
        _tmpIsOutside = _tmp_2 != 0;
        _result.setOutside(_tmpIsOutside);
        final String _tmpOutside_pkg;
        if (_cursor.isNull(_cursorIndexOfOutsidePkg)) {
          _tmpOutside_pkg = null;
        } else {
          _tmpOutside_pkg = _cursor.getString(_cursorIndexOfOutsidePkg);
        }
        _result.setOutside_pkg(_tmpOutside_pkg);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _result.setLastUpdateTime(_tmpLastUpdateTime);
        final long _tmpAppVersionCode;
        _tmpAppVersionCode = _cursor.getLong(_cursorIndexOfAppVersionCode);
        _result.setAppVersionCode(_tmpAppVersionCode);
        final boolean _tmpNotifyEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotifyEnabled);
        _tmpNotifyEnabled = _tmp_3 != 0;
        _result.setNotifyEnabled(_tmpNotifyEnabled);
      } else {
        // Callers receive null, not an exception, when the pair is absent.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists each package name once among rows whose install_type is app; GROUP BY collapses the rows
   * of several users into one name. Rows with a NULL package_name form one group and appear as a
   * single null element.
   */
  @Override
  public List<String> getGroupByPkg() {
    final String _sql = "SELECT package_name FROM DualBean where install_type=\"app\" GROUP BY package_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement);
    try {
      // An empty result, such as a table with no app rows, gives an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists each distinct user_id once. The query has no ORDER BY, so it does not fix the order of
   * the ids.
   */
  @Override
  public List<Integer> getUsers() {
    final String _sql = "SELECT user_id FROM DualBean GROUP BY user_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // user_id is read into an Integer, so a NULL column is kept as null rather than becoming
        // 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that no type converters are needed: every column maps to a primitive, String or byte
   * array that SQLite stores directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
