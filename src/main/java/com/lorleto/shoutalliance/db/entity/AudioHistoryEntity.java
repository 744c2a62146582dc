/*
 * Room entity for the audio_history table, where each instance is one audio play record. Room
 * reads and writes the public fields directly, and each field maps to the column named in its
 * annotation.
 */
package com.lorleto.shoutalliance.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * 音频播放历史-数据库Entity
 */
@Entity(tableName = "audio_history")
public class AudioHistoryEntity {
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert and assigns the next row id, so
     * new records can leave the default.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "real_id")
    public String realId;

    @ColumnInfo(name = "course_type")
    public int courseType;

    @ColumnInfo(name = "category")
    public int category;

    @ColumnInfo(name = "play_url")
    public String playUrl;

    @ColumnInfo(name = "update_time")
    public long updateTime;

    @ColumnInfo(name = "create_time")
    public long createTime;

    @ColumnInfo(name = "duration")
    public int duration;

    @ColumnInfo(name = "avatar")
    public String avatar;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "rank")
    public int rank;
}
