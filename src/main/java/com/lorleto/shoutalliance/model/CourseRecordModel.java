/*
 * Holds one course record entry with a nested Record that gives an offset, id and title; record
 * stays null until filled.
 */
package com.lorleto.shoutalliance.model;

public class CourseRecordModel {
    public int id;
    public String title;
    public String photo;
    public int cid;
    public int course_number;
    public int type;
    public int pid;
    public Record record;
    public String update_time;


    public static class Record {
        public int offset;
        public int id;
        public String title;
    }
}
