/*
 * Holds one play history entry; id is a string and type is an int.
 */
package com.lorleto.shoutalliance.model;

public class PlayHistoryModel {
    public String id;
    public String category;
    public int type;
    public String title;
    public String duration;
}
