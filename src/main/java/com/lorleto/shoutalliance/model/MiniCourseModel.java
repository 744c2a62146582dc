/*
 * Holds an int is_member and a list of mini course entries, each with price and member_price
 * strings and per-entry is_buy and is_favorite ints.
 */
package com.lorleto.shoutalliance.model;

import java.util.List;

public class MiniCourseModel {
    public int is_member;
    public List<MiniCourseListModel> list;

    public static class MiniCourseListModel {
        public int id;
        public String title;
        public int mark;
        public int is_favorite;
        public int is_buy;
        public String duration;
        public String play_number;
        public String praise_number;
        public String price;
        public String member_price;
    }

}
