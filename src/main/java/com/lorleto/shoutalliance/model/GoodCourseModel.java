/*
 * Holds one course entry with teacher, prices and counts as strings; it has the same fields and
 * types as CourseIndexModel.CourseClassic.
 */
package com.lorleto.shoutalliance.model;

import com.lorleto.shoutalliance.model.base.BaseTeacherModel;

public class GoodCourseModel {
    public int id;
    public BaseTeacherModel teacher;
    public String buy_number;
    public String course_number;
    public String title;
    public String content;
    public String photo;
    public String duration;
    public String price;
    public String member_price;
    public int is_favorite;
    public String praise_number;
}
