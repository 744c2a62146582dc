/*
 * Each instance is one row of a mixed search-result list, and courseType names the payload field
 * that applies to that row. Section headers use itemTitle (or the private title). Course rows use
 * wei, classic or member, together with currentItemPosition. A divider row can only be set through
 * setCourseType. No setter clears the other payload fields, so on a reused instance only
 * courseType tells the current payload from stale data.
 */
package com.lorleto.shoutalliance.model;

public class SearchCourseMixModel {
    public static final int TYPE_TITLE = 0x04;
    public static final int TYPE_FREE_COURSE_ITEM = 0x05;
    public static final int TYPE_GOOD_COURSE_ITEM = 0x06;
    public static final int TYPE_VIP_COURSE_ITEM = 0x07;
    public static final int TYPE_DIVIDER_ITEM = 0x08;
    public ItemTitle itemTitle;
    public SearchModel.SearchWei wei;
    public SearchModel.SearchClassic classic;
    public SearchModel.SearchMember member;
    public int courseType;
    /**
     * This is the index passed with a course payload. Only the three course setters set it, so it
     * stays 0 for title or divider rows.
     */
    public int currentItemPosition;
    private String title;

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setTitle(String title) {
        this.title = title;
        this.courseType = TYPE_TITLE;
    }

    public void setItemTitle(ItemTitle itemTitle) {
        this.itemTitle = itemTitle;
        this.courseType = TYPE_TITLE;
    }

    public void setWei(SearchModel.SearchWei wei, int currentItemPosition) {
        this.wei = wei;
        this.courseType = TYPE_FREE_COURSE_ITEM;
        this.currentItemPosition = currentItemPosition;
    }

    public void setClassic(SearchModel.SearchClassic classic, int currentItemPosition) {
        this.classic = classic;
        this.courseType = TYPE_GOOD_COURSE_ITEM;
        this.currentItemPosition = currentItemPosition;
    }

    public void setMember(SearchModel.SearchMember member, int currentItemPosition) {
        this.member = member;
        this.courseType = TYPE_VIP_COURSE_ITEM;
        this.currentItemPosition = currentItemPosition;
    }

    /**
     * Header data whose type is one of the *_ITEM_TITLE_POSITION values 1 to 3. getFreeItem is the
     * only factory that sets dividerLineVisible to true. The other two factories use the
     * two-argument constructor, which leaves it false.
     */
    public static class ItemTitle {
        public static final int FREE_ITEM_TITLE_POSITION = 1;
        public static final int CLASSIC_ITEM_TITLE_POSITION = 2;
        public static final int MEMBER_ITEM_TITLE_POSITION = 3;

        public int type;
        public String name;
        public boolean dividerLineVisible;

        private ItemTitle(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public ItemTitle(int type, String name, boolean dividerLineVisible) {
            this.type = type;
            this.name = name;
            this.dividerLineVisible = dividerLineVisible;
        }

        public static ItemTitle getFreeItem() {
            return new ItemTitle(FREE_ITEM_TITLE_POSITION, "微课", true);
        }

        public static ItemTitle getClassicItem() {
            return new ItemTitle(CLASSIC_ITEM_TITLE_POSITION, "精品课程");
        }

        public static ItemTitle getMemberItem() {
            return new ItemTitle(MEMBER_ITEM_TITLE_POSITION, "会员大课");
        }
    }
}
