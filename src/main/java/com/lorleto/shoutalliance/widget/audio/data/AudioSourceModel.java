package com.lorleto.shoutalliance.widget.audio.data;

/**
 * One playable audio entry handed to the music service. The fields mirror AudioHistoryEntity;
 * realId is the numeric course or lesson id as text, duration is in milliseconds.
 */
public class AudioSourceModel {
    public long id;
    /**
     * Compared as text with the part after '|' when playing.
     */
    public String realId;
    /**
     * Forms the browse parent id "__BY_GENRE__/<courseType>".
     */
    public int courseType;
    public int category;
    public String playUrl;
    public long updateTime;
    public long createTime;
    public int duration;
    public String avatar;
    public String name;
    public String title;
    public int rank;
}
