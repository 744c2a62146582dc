/*
 * Holds one favourite entry: ids, title, photo, an int course count and a creation time.
 */
package com.lorleto.shoutalliance.model;

public class MyFavouriteModel {
    public int id;
    public int cid;
    public String title;
    public String photo;
    public int course_number;
    public String create_time;
    public int pid;
}
