/*
 * Holds one course order: int counts, string prices and creation time, and a nested
 * BaseTeacherModel; it has the same fields as ClassicCourseOrderModel except is_favorite.
 */
package com.lorleto.shoutalliance.model;

import com.lorleto.shoutalliance.model.base.BaseTeacherModel;

public class CourseOrderModel {
    public int id;
    public String title;
    public int buy_number;
    public int course_number;
    public String photo;
    public String create_time;
    public String price;
    public String member_price;
    public String content;
    public BaseTeacherModel teacher;
}
