/*
 * Holds one classic course order entry: counts as ints, prices and time as strings, and the
 * teacher as a nested BaseTeacherModel.
 */
package com.lorleto.shoutalliance.model;

import com.lorleto.shoutalliance.model.base.BaseTeacherModel;

public class ClassicCourseOrderModel {
    public int id;
    public BaseTeacherModel teacher;
    public int buy_number;
    public int course_number;
    public String title;
    public String content;
    public String photo;
    public String price;
    public String member_price;
    public String create_time;
    /**
     * is_favorite is an int here, not a boolean.
     */
    public int is_favorite;
}
