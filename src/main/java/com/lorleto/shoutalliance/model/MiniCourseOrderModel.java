/*
 * Holds one mini course order: int counts, title, photo and creation time.
 */
package com.lorleto.shoutalliance.model;

public class MiniCourseOrderModel {
    public int id;
    public String title;
    public int buy_number;
    public int course_number;
    public String photo;
    public String create_time;
}
