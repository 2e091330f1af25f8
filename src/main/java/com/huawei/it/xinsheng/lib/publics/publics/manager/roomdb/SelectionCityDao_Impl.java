/*
 * Carries out SelectionCityDao against a RoomDatabase with bound SQLite statements. Inserts go
 * through an EntityInsertionAdapter whose createQuery and bind write the eight columns. The delete
 * reuses one shared prepared statement. getAll maps cursor rows into SelectionCity through its
 * eight-argument constructor. Both writes run inside a transaction, and each of the three calls
 * first asserts that no suspending transaction is open.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.roomdb;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SelectionCityDao_Impl implements SelectionCityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SelectionCity> __insertionAdapterOfSelectionCity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SelectionCityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelectionCity = new EntityInsertionAdapter<SelectionCity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR ABORT, a row whose id and fid pair already exists fails the statement.
        // insertAll's transaction is then never marked successful, so none of that list is kept.
        return "INSERT OR ABORT INTO `section_city` (`id`,`fid`,`name`,`code`,`letters`,`first_letter`,`default`,`hot`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SelectionCity value) {
        // Parameters 1 to 6 are bound by position in the column order above, with null sent as SQL
        // NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getLetters() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLetters());
        }
        if (value.getFirstLetter() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFirstLetter());
        }
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0.
        _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHot() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    // One compiled statement is handed out by acquire and taken back by release for the next
    // deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM section_city";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Throws if a suspending transaction is open on this database. The delete then runs in its own
    // transaction and commits as a unit.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so a failing delete still returns the statement for reuse.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SelectionCity> getAll() {
    final String _sql = "SELECT * FROM section_city";
    // The query has no bind arguments, hence the count 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null ask for no in-memory cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so the mapping does not depend on the table's
      // column order. A missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "letters");
      final int _cursorIndexOfFirstLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "first_letter");
      final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "default");
      final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
      // The list is sized to the row count up front. An empty table gives an empty list.
      final List<SelectionCity> _result = new ArrayList<SelectionCity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SelectionCity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpFid;
        if (_cursor.isNull(_cursorIndexOfFid)) {
          _tmpFid = null;
        } else {
          _tmpFid = _cursor.getString(_cursorIndexOfFid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpLetters;
        if (_cursor.isNull(_cursorIndexOfLetters)) {
          _tmpLetters = null;
        } else {
          _tmpLetters = _cursor.getString(_cursorIndexOfLetters);
        }
        final String _tmpFirstLetter;
        if (_cursor.isNull(_cursorIndexOfFirstLetter)) {
          _tmpFirstLetter = null;
        } else {
          _tmpFirstLetter = _cursor.getString(_cursorIndexOfFirstLetter);
        }
        final boolean _tmpIsDefault;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDefault);
        // Any nonzero integer reads as true: 1 or 2 gives true, and 0 gives false.
        _tmpIsDefault = _tmp != 0;
        final boolean _tmpIsHot;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHot);
        _tmpIsHot = _tmp_1 != 0;
        _item = new SelectionCity(_tmpId,_tmpFid,_tmpName,_tmpCode,_tmpLetters,_tmpFirstLetter,_tmpIsDefault,_tmpIsHot);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the statement are both released even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertAll(List<SelectionCity> cities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives one row id per city, in the order of cities. The list only returns once the whole
      // batch has been inserted.
      List<Long> _result = __insertionAdapterOfSelectionCity.insertAndReturnIdsList(cities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, so the list is empty.
    return Collections.emptyList();
  }
}
