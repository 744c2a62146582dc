/*
 * Holds the industry home page payload as five lists, each typed by a nested class.
 * IndustryMixModel's setters take these types to build flattened list rows. Every list starts
 * null.
 */
package com.lorleto.shoutalliance.model;

import java.util.List;

public class IndustryIndexModel {
    public List<IndustryBanner> banner;
    public List<IndustryCategory> category;
    public List<IndustryNews> news;
    public List<IndustryBrand> brand;
    public List<IndustryStudy> study;

    /**
     * Unlike CourseIndexModel.CourseBanner, this banner has no jump_type field.
     */
    public static class IndustryBanner {
        public String photo;
        public int jump_id;
        public int jump_category;

    }

    public static class IndustryCategory {
        public String photo;
        public String title;
        public int id;
    }

    /**
     * IndustryBrand, IndustryNews and IndustryStudy carry the same set of fields, with read and
     * praise counts as strings.
     */
    public static class IndustryBrand {
        public int id;
        public int is_favorite;
        public String title;
        public String content;
        public String source;
        public String photo;
        public String create_time;
        public String read_number;
        public String praise_number;
    }

    /**
     * Matches IndustryInfoItemModel field for field, so data can be moved between the two by plain
     * copying.
     */
    public static class IndustryNews {
        public int id;
        public String title;
        public String content;
        public String source;
        public String photo;
        public String create_time;
        public String read_number;
        public String praise_number;
        public int is_favorite;
    }

    public static class IndustryStudy {
        public int id;
        public String title;
        public String content;
        public String source;
        public String photo;
        public String create_time;
        public String read_number;
        public String praise_number;
        public int is_favorite;
    }
}
