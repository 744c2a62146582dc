/*
 * Holds a search response split into three lists of course summaries, one per course kind;
 * SearchCourseMixModel wraps single elements of these lists as rows. The nested classes are
 * non-static inner classes, so each instance belongs to an enclosing SearchModel. Counts and
 * prices are strings, while id and is_favorite are ints.
 */
package com.lorleto.shoutalliance.model;

import com.lorleto.shoutalliance.model.base.BaseTeacherModel;

import java.util.List;

public class SearchModel {
    public List<SearchWei> wei;
    public List<SearchClassic> classic;
    public List<SearchMember> member;

    public class SearchWei {
        public int id;
        public int is_favorite;
        public String duration;
        public String title;
        public String play_number;
        public String praise_number;
    }

    public class SearchClassic {
        public int id;
        public int is_favorite;
        public String photo;
        public String duration;
        public String title;
        public String buy_number;
        public String praise_number;
        public String content;
        public String price;
        public String course_number;
        public String member_price;
        public BaseTeacherModel teacher;
    }

    public class SearchMember {
        public int id;
        public int is_favorite;
        public String photo;
        public String duration;
        public String title;
        public String play_number;
        public String praise_number;
        public String content;
        public String course_number;
        public BaseTeacherModel teacher;
    }
}
