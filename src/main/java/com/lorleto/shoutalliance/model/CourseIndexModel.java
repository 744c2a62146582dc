/*
 * Holds the course home page payload as seven lists, one per section, each typed by a nested
 * class. CourseMixModel's setters take elements of these nested types to build flattened list
 * rows. Every list field starts null.
 */
package com.lorleto.shoutalliance.model;

import com.lorleto.shoutalliance.model.base.BaseTeacherModel;

import java.util.List;

public class CourseIndexModel {

    public List<CourseBanner> banner;
    public List<CourseCategory> category;
    public List<CourseWei> wei;
    public List<CourseClassic> classic;
    public List<CourseMember> member;
    public List<CourseRecommend> recommend;
    public List<CourseHot> hot;

    /**
     * Banner entry: a photo plus three int jump fields.
     */
    public static class CourseBanner {
        public String photo;
        public int jump_type;
        public int jump_id;
        public int jump_category;
    }

    public static class CourseCategory {
        public String photo;
        public String title;
        public int id;
    }

    /**
     * Entry of the wei list; its play and praise counts are strings.
     */
    public static class CourseWei {
        public int id;
        public String title;
        public String duration;
        public int is_favorite;
        public String play_number;
        public String praise_number;
    }

    /**
     * course_number and buy_number are strings here, unlike the int counts in
     * ClassicCourseOrderModel.
     */
    public static class CourseClassic {
        public String course_number;
        public String buy_number;
        public int id;
        public String title;
        public String content;
        public String photo;
        public String price;
        public String member_price;
        public String duration;
        public BaseTeacherModel teacher;
        public int is_favorite;
        public String praise_number;
    }

    public static class CourseMember {
        public int id;
        public BaseTeacherModel teacher;
        public String title;
        public String content;
        public String duration;
        public String course_number;
        public String play_number;
        public String photo;
        public int is_favorite;
        public String praise_number;
    }

    /**
     * Recommend and hot entries carry a cid int alongside their id.
     */
    public static class CourseRecommend {
        public int id;
        public String title;
        public String photo;
        public String play_number;
        public String course_number;
        public int cid;
    }

    /**
     * Same fields as CourseRecommend, minus photo.
     */
    public static class CourseHot {
        public int id;
        public String title;
        public String play_number;
        public String course_number;
        public int cid;
    }
}
