/*
 * Implements the audio history DAO on top of a Room database. The constructor builds three
 * statement adapters, one each for insert, delete and update, that map an entity's fields to
 * numbered SQL parameters. Every write method runs its adapter inside a database transaction. The
 * read methods acquire a pooled query, bind its arguments, copy each cursor row into a new entity
 * column by column, and close the cursor and release the query in a finally block. Parameter
 * positions in each adapter must follow the column list in its own SQL text.
 */
package com.lorleto.shoutalliance.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.lorleto.shoutalliance.db.entity.AudioHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class AudioHistoryDao_Impl implements AudioHistoryDao {
  /**
   * Shared by all adapters and queries; it supplies the transactions for writes and runs the
   * reads.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert and insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAudioHistoryEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAudioHistoryEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAudioHistoryEntity;

  /**
   * Expects the database that owns the audio_history table; all three adapters are tied to it
   * here, before any method can run.
   */
  public AudioHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioHistoryEntity = new EntityInsertionAdapter<AudioHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity still holding the default id 0
        // gets a key chosen by SQLite; any other id is written as given, and with OR REPLACE a row
        // already holding that id is replaced.
        return "INSERT OR REPLACE INTO `audio_history`(`id`,`real_id`,`course_type`,`category`,`title`,`name`,`avatar`,`play_url`,`duration`,`rank`,`update_time`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioHistoryEntity value) {
        // Positions 1 to 12 follow the column list in the INSERT text, so changing one means
        // changing the other the same way.
        stmt.bindLong(1, value.id);
        // bindString does not accept null, so each nullable String field is bound as SQL NULL
        // instead; the int and long fields are primitives and are bound directly.
        if (value.realId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.realId);
        }
        stmt.bindLong(3, value.courseType);
        stmt.bindLong(4, value.category);
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.avatar == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.avatar);
        }
        if (value.playUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.playUrl);
        }
        stmt.bindLong(9, value.duration);
        stmt.bindLong(10, value.rank);
        stmt.bindLong(11, value.updateTime);
        stmt.bindLong(12, value.createTime);
      }
    };
    this.__deletionAdapterOfAudioHistoryEntity = new EntityDeletionOrUpdateAdapter<AudioHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so only the entity's id matters; an id with no row deletes
        // nothing and raises no error.
        return "DELETE FROM `audio_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioHistoryEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfAudioHistoryEntity = new EntityDeletionOrUpdateAdapter<AudioHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and used in the WHERE clause with the same value, so an update never
        // changes a row's key; an entity with id 5 rewrites every column of row 5 and nothing
        // else. OR ABORT makes a constraint violation abort the statement with an exception.
        return "UPDATE OR ABORT `audio_history` SET `id` = ?,`real_id` = ?,`course_type` = ?,`category` = ?,`title` = ?,`name` = ?,`avatar` = ?,`play_url` = ?,`duration` = ?,`rank` = ?,`update_time` = ?,`create_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioHistoryEntity value) {
        stmt.bindLong(1, value.id);
        if (value.realId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.realId);
        }
        stmt.bindLong(3, value.courseType);
        stmt.bindLong(4, value.category);
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.avatar == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.avatar);
        }
        if (value.playUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.playUrl);
        }
        stmt.bindLong(9, value.duration);
        stmt.bindLong(10, value.rank);
        stmt.bindLong(11, value.updateTime);
        stmt.bindLong(12, value.createTime);
        // Parameter 13 feeds the WHERE clause, choosing the row to update by the entity's current
        // id.
        stmt.bindLong(13, value.id);
      }
    };
  }

  @Override
  public void insert(AudioHistoryEntity audioHistory) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back; the exception still reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioHistoryEntity.insert(audioHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(AudioHistoryEntity... audioHistorys) {
    __db.beginTransaction();
    try {
      // All entities go through one transaction, so a failure on any of them rolls back the whole
      // batch; an empty array writes nothing.
      __insertionAdapterOfAudioHistoryEntity.insert(audioHistorys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AudioHistoryEntity audioHistory) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAudioHistoryEntity.handle(audioHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(AudioHistoryEntity... audioHistorys) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity, all inside the single transaction opened
      // above.
      __deletionAdapterOfAudioHistoryEntity.handleMultiple(audioHistorys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(AudioHistoryEntity... audioHistorys) {
    __db.beginTransaction();
    try {
      // Each entity is updated by its own id; an entity whose id has no row changes nothing, while
      // the others in the batch still apply.
      __updateAdapterOfAudioHistoryEntity.handleMultiple(audioHistorys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AudioHistoryEntity> getAll() {
    final String _sql = "SELECT * FROM audio_history";
    // The query comes from a shared pool and is sized here for zero arguments; it must be released
    // in the finally block once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // if a column is missing, and the reads below depend on every index being valid.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRealId = _cursor.getColumnIndexOrThrow("real_id");
      final int _cursorIndexOfCourseType = _cursor.getColumnIndexOrThrow("course_type");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfPlayUrl = _cursor.getColumnIndexOrThrow("play_url");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<AudioHistoryEntity> _result = new ArrayList<AudioHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AudioHistoryEntity _item;
        _item = new AudioHistoryEntity();
        // Each row becomes a new entity; String columns may come back null, duration and rank are
        // read as int and the two times as long.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.realId = _cursor.getString(_cursorIndexOfRealId);
        _item.courseType = _cursor.getInt(_cursorIndexOfCourseType);
        _item.category = _cursor.getInt(_cursorIndexOfCategory);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.playUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.rank = _cursor.getInt(_cursorIndexOfRank);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both the normal return and an exception, so neither the cursor nor the pooled
      // query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AudioHistoryEntity> getAllByType(int course_type) {
    final String _sql = "SELECT * FROM audio_history WHERE course_type = ?";
    // One argument slot; SQLite parameters are numbered from 1, which is why _argIndex starts at
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, course_type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRealId = _cursor.getColumnIndexOrThrow("real_id");
      final int _cursorIndexOfCourseType = _cursor.getColumnIndexOrThrow("course_type");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfPlayUrl = _cursor.getColumnIndexOrThrow("play_url");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      // Only rows whose course_type equals the argument are here: passing 2 returns every row
      // stored with type 2, or an empty list if there is none.
      final List<AudioHistoryEntity> _result = new ArrayList<AudioHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AudioHistoryEntity _item;
        _item = new AudioHistoryEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.realId = _cursor.getString(_cursorIndexOfRealId);
        _item.courseType = _cursor.getInt(_cursorIndexOfCourseType);
        _item.category = _cursor.getInt(_cursorIndexOfCategory);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.playUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.rank = _cursor.getInt(_cursorIndexOfRank);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AudioHistoryEntity findByRealId(String real_id, int course_type) {
    final String _sql = "SELECT * FROM audio_history WHERE real_id = ? AND course_type = ?";
    // Two argument slots: real_id at position 1, course_type at position 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null real_id is bound as SQL NULL, and since real_id = NULL is never true in SQL, that
    // lookup finds no row and returns null.
    if (real_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, real_id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, course_type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRealId = _cursor.getColumnIndexOrThrow("real_id");
      final int _cursorIndexOfCourseType = _cursor.getColumnIndexOrThrow("course_type");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfPlayUrl = _cursor.getColumnIndexOrThrow("play_url");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final AudioHistoryEntity _result;
      // Only the first matching row is read; if the real_id and course_type pair matches several
      // rows the rest are ignored, and no match yields null.
      if(_cursor.moveToFirst()) {
        _result = new AudioHistoryEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.realId = _cursor.getString(_cursorIndexOfRealId);
        _result.courseType = _cursor.getInt(_cursorIndexOfCourseType);
        _result.category = _cursor.getInt(_cursorIndexOfCategory);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.playUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        _result.duration = _cursor.getInt(_cursorIndexOfDuration);
        _result.rank = _cursor.getInt(_cursorIndexOfRank);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
