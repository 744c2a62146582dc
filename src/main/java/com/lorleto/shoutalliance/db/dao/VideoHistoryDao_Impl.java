/*
 * Stores and reads rows of the video_history table as VideoHistoryEntity objects through a
 * RoomDatabase. The constructor builds three statement adapters, for insert, delete and update,
 * each binding entity fields to SQL parameters. The mutation methods wrap each adapter call in a
 * transaction on the shared database. The two queries copy cursor columns back into new entities:
 * getAll returns a rank-ordered list and findByRealId returns one match or null.
 */
package com.lorleto.shoutalliance.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.lorleto.shoutalliance.db.entity.VideoHistoryEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class VideoHistoryDao_Impl implements VideoHistoryDao {
  // Database that every adapter is built against and that each method here runs its transactions
  // and queries on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVideoHistoryEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVideoHistoryEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVideoHistoryEntity;

  public VideoHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoHistoryEntity = new EntityInsertionAdapter<VideoHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, inserting an entity whose id already has a row replaces that row
        // instead of failing; the id comes from the entity, so the caller chooses the key.
        return "INSERT OR REPLACE INTO `video_history`(`id`,`real_id`,`course_type`,`category`,`title`,`duration`,`rank`,`update_time`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoHistoryEntity value) {
        // Parameter numbers follow the column list in the query, from 1 for id through 9 for
        // create_time; reordering one side without the other would store values in the wrong
        // columns.
        stmt.bindLong(1, value.id);
        // realId and title are the only fields that may be null here and get SQL NULL, matching
        // their nullable TEXT columns, while every numeric field is bound as a long.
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
        stmt.bindLong(6, value.duration);
        stmt.bindLong(7, value.rank);
        stmt.bindLong(8, value.updateTime);
        stmt.bindLong(9, value.createTime);
      }
    };
    this.__deletionAdapterOfVideoHistoryEntity = new EntityDeletionOrUpdateAdapter<VideoHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by id, so the other fields of the passed entity do not affect
        // which row is removed; an id with no row deletes nothing.
        return "DELETE FROM `video_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoHistoryEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfVideoHistoryEntity = new EntityDeletionOrUpdateAdapter<VideoHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT a constraint failure throws out of the statement, so updateAll never marks
        // its transaction successful and nothing from that call is kept.
        return "UPDATE OR ABORT `video_history` SET `id` = ?,`real_id` = ?,`course_type` = ?,`category` = ?,`title` = ?,`duration` = ?,`rank` = ?,`update_time` = ?,`create_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoHistoryEntity value) {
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
        stmt.bindLong(6, value.duration);
        stmt.bindLong(7, value.rank);
        stmt.bindLong(8, value.updateTime);
        stmt.bindLong(9, value.createTime);
        // Parameter 10 is the WHERE id and gets the same value as the SET id in parameter 1, so an
        // update never changes a row's key; an entity whose id has no row updates nothing.
        stmt.bindLong(10, value.id);
      }
    };
  }

  @Override
  public void insert(VideoHistoryEntity entity) {
    // The transaction is marked successful only after the adapter returns; if it throws,
    // endTransaction in finally runs without that mark and the insert is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoHistoryEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(VideoHistoryEntity... entity) {
    __db.beginTransaction();
    try {
      // All entities go in one transaction, so either every one is written or, if any insert
      // throws, none is; an empty array commits with no change.
      __insertionAdapterOfVideoHistoryEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(VideoHistoryEntity entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoHistoryEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(VideoHistoryEntity... entity) {
    __db.beginTransaction();
    try {
      // The delete runs once per entity inside this single transaction, so a failure partway rolls
      // back the earlier deletes as well.
      __deletionAdapterOfVideoHistoryEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(VideoHistoryEntity... entity) {
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as deleteAll, applied to the update statement.
      __updateAdapterOfVideoHistoryEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoHistoryEntity> getAll() {
    // rank sorts ascending, the SQL default; rows with equal rank come back in no fixed order.
    final String _sql = "SELECT * FROM video_history order by rank";
    // The 0 is the number of bind arguments; the pooled statement acquired here goes back to the
    // pool through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop; a missing column throws
      // IllegalArgumentException instead of reading wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRealId = _cursor.getColumnIndexOrThrow("real_id");
      final int _cursorIndexOfCourseType = _cursor.getColumnIndexOrThrow("course_type");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<VideoHistoryEntity> _result = new ArrayList<VideoHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoHistoryEntity _item;
        _item = new VideoHistoryEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.realId = _cursor.getString(_cursorIndexOfRealId);
        _item.courseType = _cursor.getInt(_cursorIndexOfCourseType);
        _item.category = _cursor.getInt(_cursorIndexOfCategory);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        // duration and rank are read as int and the two times as long, matching the entity fields
        // they fill.
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.rank = _cursor.getInt(_cursorIndexOfRank);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so neither the cursor nor the pooled statement is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoHistoryEntity findByRealId(String real_id, int course_type) {
    // Both conditions must hold; with no ORDER BY, if several rows share real_id and course_type,
    // which one comes first is not fixed.
    final String _sql = "SELECT * FROM video_history WHERE real_id = ? AND course_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null real_id binds SQL NULL, and real_id = NULL is never true in SQL, so such a call
    // matches no row and returns null.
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
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final VideoHistoryEntity _result;
      // Only the first row is mapped; no match leaves _result null, which is what the caller
      // receives.
      if(_cursor.moveToFirst()) {
        _result = new VideoHistoryEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.realId = _cursor.getString(_cursorIndexOfRealId);
        _result.courseType = _cursor.getInt(_cursorIndexOfCourseType);
        _result.category = _cursor.getInt(_cursorIndexOfCategory);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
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
