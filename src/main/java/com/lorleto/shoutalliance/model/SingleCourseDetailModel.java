/*
 * Detail data for one course: counts, text, teacher, a comment list with an offset, crowd strings
 * and a nested TheCourse summary with its own id, counts and artwork. Flags such as is_favorite
 * and is_member are ints, not booleans.
 */
package com.lorleto.shoutalliance.model;

import com.lorleto.shoutalliance.model.base.BaseCommentModel;
import com.lorleto.shoutalliance.model.base.BaseTeacherModel;

import java.util.List;

public class SingleCourseDetailModel {
    public int id;
    public int is_favorite;
    public int is_member;
    public int comment_number;
    public int praise_number;
    public int play_number;
    public String title;
    public String content;
    public String photo;
    public BaseTeacherModel teacher;
    public TheCourse the_course;
    public List<BaseCommentModel> comment;
    public int offset;
    public List<String> crowd;

    public static class TheCourse {
        public int id;
        public int course_number;
        public String duration;
        public String photo;
        public String title;
        public String content;
        public int play_number;
    }
}
