/*
 * Holds one shared item: id, cid, pid, title, photo and an int course count.
 */
package com.lorleto.shoutalliance.model;

public class MyShareModel {
    public int id;
    public int cid;
    public int pid;
    public String title;
    public String photo;
    public int course_number;
}
