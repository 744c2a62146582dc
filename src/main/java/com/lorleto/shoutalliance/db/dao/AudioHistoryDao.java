/*
 * Declares Room access to the audio_history table: every row, the rows of one course type, or one
 * row found by real_id together with course_type, plus inserting, deleting and updating entities
 * singly or in batches.
 */
package com.lorleto.shoutalliance.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.lorleto.shoutalliance.db.entity.AudioHistoryEntity;

import java.util.List;

@Dao
public interface AudioHistoryDao {
    @Query("SELECT * FROM audio_history")
    List<AudioHistoryEntity> getAll();

    @Query("SELECT * FROM audio_history WHERE course_type = :course_type")
    List<AudioHistoryEntity> getAllByType(int course_type);

    /**
     * Returns null when no row has this real_id and course_type pair.
     */
    @Query("SELECT * FROM audio_history WHERE real_id = :real_id AND course_type = :course_type")
    AudioHistoryEntity findByRealId(String real_id, int course_type);

    /**
     * With REPLACE, a row that conflicts with the new one is replaced instead of the insert
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AudioHistoryEntity audioHistory);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(AudioHistoryEntity ... audioHistorys);

    @Delete
    void delete(AudioHistoryEntity audioHistory);

    @Delete
    void deleteAll(AudioHistoryEntity ... audioHistorys);

    @Update
    void updateAll(AudioHistoryEntity ... audioHistorys);
}
