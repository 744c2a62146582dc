/*
 * Provides the concrete Room database that owns the audio_history and video_history tables and
 * hands out their DAOs. createOpenHelper builds the SQLite open helper. Its delegate creates and
 * drops the schema, forwards create and open events to registered callbacks, and checks after a
 * migration that both tables match the expected layout. The invalidation tracker observes the same
 * two tables and clearAllTables empties them. The DAO getters lazily create one DAO per database
 * instance, and each DAO runs its transactions on this database.
 */
package com.lorleto.shoutalliance.db.databases;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.lorleto.shoutalliance.db.dao.AudioHistoryDao;
import com.lorleto.shoutalliance.db.dao.AudioHistoryDao_Impl;
import com.lorleto.shoutalliance.db.dao.VideoHistoryDao;
import com.lorleto.shoutalliance.db.dao.VideoHistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // volatile so a DAO published by one thread inside the synchronized block is seen fully built by
  // threads reading it on the unsynchronized fast path.
  private volatile AudioHistoryDao _audioHistoryDao;

  private volatile VideoHistoryDao _videoHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version; the two strings after the delegate are
    // hashes the opener checks against the schema recorded in an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // audio_history lets SQLite assign ids through AUTOINCREMENT, while video_history declares
        // a plain integer key, so video rows keep whatever id their entity carries.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `real_id` TEXT, `course_type` INTEGER NOT NULL, `category` INTEGER NOT NULL, `title` TEXT, `name` TEXT, `avatar` TEXT, `play_url` TEXT, `duration` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_history` (`id` INTEGER NOT NULL, `real_id` TEXT, `course_type` INTEGER NOT NULL, `category` INTEGER NOT NULL, `title` TEXT, `duration` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds one row with id 42 whose identity_hash equals the first hash
        // passed to RoomOpenHelper, so a file created here passes the opener's hash check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"176b9e8df7beb51c61c436e9f7955240\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays, and createAllTables
        // rewrites its row with INSERT OR REPLACE instead of adding a second one.
        _db.execSQL("DROP TABLE IF EXISTS `audio_history`");
        _db.execSQL("DROP TABLE IF EXISTS `video_history`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check covers the case where no callbacks were registered; otherwise each gets
        // onCreate in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before user callbacks run, so a callback
        // that queries or observes tables finds them ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives name, SQL type, whether it is NOT NULL, and its position in the
        // primary key, 1 for id and 0 elsewhere; these must match createAllTables exactly or every
        // migrated database fails here.
        final HashMap<String, TableInfo.Column> _columnsAudioHistory = new HashMap<String, TableInfo.Column>(12);
        _columnsAudioHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAudioHistory.put("real_id", new TableInfo.Column("real_id", "TEXT", false, 0));
        _columnsAudioHistory.put("course_type", new TableInfo.Column("course_type", "INTEGER", true, 0));
        _columnsAudioHistory.put("category", new TableInfo.Column("category", "INTEGER", true, 0));
        _columnsAudioHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsAudioHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsAudioHistory.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsAudioHistory.put("play_url", new TableInfo.Column("play_url", "TEXT", false, 0));
        _columnsAudioHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsAudioHistory.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0));
        _columnsAudioHistory.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        _columnsAudioHistory.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioHistory = new TableInfo("audio_history", _columnsAudioHistory, _foreignKeysAudioHistory, _indicesAudioHistory);
        // TableInfo.read inspects the table as it exists in the file; any difference in columns,
        // foreign keys or indices makes equals false and throws with both layouts in the message.
        final TableInfo _existingAudioHistory = TableInfo.read(_db, "audio_history");
        if (! _infoAudioHistory.equals(_existingAudioHistory)) {
          throw new IllegalStateException("Migration didn't properly handle audio_history(com.lorleto.shoutalliance.db.entity.AudioHistoryEntity).\n"
                  + " Expected:\n" + _infoAudioHistory + "\n"
                  + " Found:\n" + _existingAudioHistory);
        }
        // video_history is checked only after audio_history passes, so one failure reports just
        // the first mismatched table.
        final HashMap<String, TableInfo.Column> _columnsVideoHistory = new HashMap<String, TableInfo.Column>(9);
        _columnsVideoHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVideoHistory.put("real_id", new TableInfo.Column("real_id", "TEXT", false, 0));
        _columnsVideoHistory.put("course_type", new TableInfo.Column("course_type", "INTEGER", true, 0));
        _columnsVideoHistory.put("category", new TableInfo.Column("category", "INTEGER", true, 0));
        _columnsVideoHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsVideoHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsVideoHistory.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0));
        _columnsVideoHistory.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        _columnsVideoHistory.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoHistory = new TableInfo("video_history", _columnsVideoHistory, _foreignKeysVideoHistory, _indicesVideoHistory);
        final TableInfo _existingVideoHistory = TableInfo.read(_db, "video_history");
        if (! _infoVideoHistory.equals(_existingVideoHistory)) {
          throw new IllegalStateException("Migration didn't properly handle video_history(com.lorleto.shoutalliance.db.entity.VideoHistoryEntity).\n"
                  + " Expected:\n" + _infoVideoHistory + "\n"
                  + " Found:\n" + _existingVideoHistory);
        }
      }
    }, "176b9e8df7beb51c61c436e9f7955240", "5d2c0df3f9a3f77bc4b66c807871828f");
    // The helper gets the configured file name and the callback above; the factory from the
    // configuration decides which SQLite implementation backs it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are listed so writes to either can notify observers registered through this
    // database.
    return new InvalidationTracker(this, "audio_history","video_history");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the database was built to allow main-thread queries, since
    // deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so the tables are emptied together or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `audio_history`");
      _db.execSQL("DELETE FROM `video_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally after the transaction ends and writes the write-ahead log
      // back into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when the caller holds an outer one the file is
      // not compacted and the deletes commit with that outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AudioHistoryDao audioHistoryDao() {
    // Fast path without locking once the DAO exists; the second null check inside synchronized
    // stops two racing threads from each building one.
    if (_audioHistoryDao != null) {
      return _audioHistoryDao;
    } else {
      synchronized(this) {
        if(_audioHistoryDao == null) {
          _audioHistoryDao = new AudioHistoryDao_Impl(this);
        }
        return _audioHistoryDao;
      }
    }
  }

  @Override
  public VideoHistoryDao videoHistoryDao() {
    if (_videoHistoryDao != null) {
      return _videoHistoryDao;
    } else {
      synchronized(this) {
        if(_videoHistoryDao == null) {
          _videoHistoryDao = new VideoHistoryDao_Impl(this);
        }
        return _videoHistoryDao;
      }
    }
  }
}
