/*
 * Room database declaration holding the audio and video history tables, with one abstract DAO
 * accessor per table. Its schema version comes from DbConfig, no schema file is exported, and
 * MainApplication.getDB builds and caches the single instance.
 */
package com.lorleto.shoutalliance.db.databases;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.lorleto.shoutalliance.db.DbConfig;
import com.lorleto.shoutalliance.db.dao.AudioHistoryDao;
import com.lorleto.shoutalliance.db.dao.VideoHistoryDao;
import com.lorleto.shoutalliance.db.entity.AudioHistoryEntity;
import com.lorleto.shoutalliance.db.entity.VideoHistoryEntity;

/**
 * 播放历史数据库，Room 生成的实现为 AppDatabase_Impl。
 */
@Database(entities = {AudioHistoryEntity.class, VideoHistoryEntity.class}, version = DbConfig.DATABASE_VERSION, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract AudioHistoryDao audioHistoryDao();

    public abstract VideoHistoryDao videoHistoryDao();
}
