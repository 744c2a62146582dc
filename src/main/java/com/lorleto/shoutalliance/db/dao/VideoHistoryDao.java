/*
 * Declares Room access to the video_history table: every row sorted by rank, one row found by
 * real_id together with course_type, and writes that replace on conflict, delete by entity or
 * update entities.
 */
package com.lorleto.shoutalliance.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.lorleto.shoutalliance.db.entity.VideoHistoryEntity;

import java.util.List;

@Dao
public interface VideoHistoryDao {
    /**
     * Ascending order, since no direction is given.
     */
    @Query("SELECT * FROM video_history order by rank")
    List<VideoHistoryEntity> getAll();

    @Query("SELECT * FROM video_history WHERE real_id = :real_id AND course_type = :course_type")
    VideoHistoryEntity findByRealId(String real_id, int course_type);

    /**
     * A conflicting row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoHistoryEntity videoHistory);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(VideoHistoryEntity ... videoHistorys);

    @Delete
    void delete(VideoHistoryEntity videoHistory);

    @Delete
    void deleteAll(VideoHistoryEntity ... videoHistorys);

    @Update
    void updateAll(VideoHistoryEntity ... videoHistorys);
}
