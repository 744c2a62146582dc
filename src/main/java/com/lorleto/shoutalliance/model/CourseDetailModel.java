/*
 * Holds the full detail of one course: counters, pricing, teacher, comments, a lesson list and
 * session fields. Nested CourseList describes each lesson, and Calendar pairs a title with an
 * untyped key-value map. No field is initialized, so the lists and nested objects stay null until
 * filled.
 */
package com.lorleto.shoutalliance.model;

import com.lorleto.shoutalliance.model.base.BaseCommentModel;
import com.lorleto.shoutalliance.model.base.BaseTeacherModel;

import java.util.List;
import java.util.Map;

public class CourseDetailModel {
    public int id;
    public String title;
    public String content;
    public String photo;
    public String member_price;
    public String price;
    /**
     * These three counters are strings, while buy_number and the matching CourseList counters are
     * ints, so callers must parse them before doing arithmetic.
     */
    public String play_number;
    public String comment_number;
    public String praise_number;
    public int is_favorite;
    public int buy_number;
    public int is_buy;
    public String create_time;
    public List<CourseList> course_list;
    public BaseTeacherModel teacher;
    public List<BaseCommentModel> comment;
    public String start_time;
    public String locale;
    public String city;
    public int is_member;
    public Calendar calendar;
    public List<String> crowd;
    public int is_expire;


    public static class CourseList {
        public int id;
        public String title;
        public String content;
        public String duration;
        public int is_free;
        public String photo;
        public int play_number;
        public int praise_number;
    }

    public static class Calendar {
        public String title;
        public Map<String, Object> content;
    }


}
