/*
 * Room entity for the video_history table, holding one video play record, with fewer columns than
 * the audio history entity.
 */
package com.lorleto.shoutalliance.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * 视频播放历史-数据库Entity
 */
@Entity(tableName = "video_history")
public class VideoHistoryEntity {
    @PrimaryKey
    public long id;

    @ColumnInfo(name = "real_id")
    public String realId;

    @ColumnInfo(name = "course_type")
    public int courseType;

    @ColumnInfo(name = "category")
    public int category;

    @ColumnInfo(name = "update_time")
    public long updateTime;

    @ColumnInfo(name = "create_time")
    public long createTime;

    @ColumnInfo(name = "duration")
    public int duration;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "rank")
    public int rank;
}
