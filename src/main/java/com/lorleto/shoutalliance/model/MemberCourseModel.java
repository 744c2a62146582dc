/*
 * Holds an int is_member and a list of member course entries; each entry carries its own is_buy
 * int, its counts as strings and a nested teacher.
 */
package com.lorleto.shoutalliance.model;

import com.lorleto.shoutalliance.model.base.BaseTeacherModel;

import java.util.List;

public class MemberCourseModel {
    public int is_member;
    public List<MemberCourseListModel> list;

    public static class MemberCourseListModel {
        public int id;
        public int is_buy;
        public String title;
        public String content;
        public String photo;
        public String duration;
        public String play_number;
        public String course_number;
        public String praise_number;
        public int is_favorite;
        public BaseTeacherModel teacher;
    }
}
