/*
 * Represents one row of a flattened course home list, where the courseType tag chooses which
 * payload field is meaningful. Each setter stores its payload and sets the tag, so the last setter
 * called decides the row kind; setCourseType changes the tag alone. Per-item setters also record
 * currentItemPosition, and ItemTitle builds section headers with fixed labels.
 */
package com.lorleto.shoutalliance.model;

import java.util.ArrayList;
import java.util.List;

public class CourseMixModel {
    /**
     * Tag values are distinct but not contiguous (0, then 3 to 10), so code that switches on
     * courseType must use these constants rather than assume a range.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_TITLE = 4;
    public static final int TYPE_BANNER = 3;
    public static final int TYPE_FREE_COURSE_ITEM = 5;
    public static final int TYPE_GOOD_COURSE_ITEM = 6;
    public static final int TYPE_VIP_COURSE_ITEM = 7;
    public static final int TYPE_RECOMMEND_COURSE_ITEM = 8;
    public static final int TYPE_HOT_COURSE_ITEM = 9;
    public static final int TYPE_DIVIDER_ITEM = 10;

    /**
     * The three lists start as empty ArrayLists, so reading them before any setter gives an empty
     * list, not null; the single-item fields start null.
     */
    public List<CourseIndexModel.CourseBanner> courseBannerList = new ArrayList<>();
    public List<CourseIndexModel.CourseCategory> courseCategoryList = new ArrayList<>();
    public List<CourseIndexModel.CourseRecommend> courseRecommendList = new ArrayList<>();
    public CourseIndexModel.CourseWei courseWei;
    public CourseIndexModel.CourseClassic courseClassic;
    public CourseIndexModel.CourseMember courseMember;
    public CourseIndexModel.CourseHot courseHot;
    public ItemTitle itemTitle;

    private String title;
    public int courseType;
    /**
     * Only the four per-item setters write this; the other setters leave the previous value in
     * place.
     */
    public int currentItemPosition;

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setTitle(String title) {
        this.title = title;
        courseType = TYPE_TITLE;
    }

    public void setItemTitle(ItemTitle itemTitle) {
        this.itemTitle = itemTitle;
        courseType = TYPE_TITLE;
    }

    /**
     * Keeps the caller's list reference and replaces the initial empty list, so later changes to
     * the caller's list show here.
     */
    public void setCourseBannerList(List<CourseIndexModel.CourseBanner> courseBannerList) {
        this.courseBannerList = courseBannerList;
        courseType = TYPE_BANNER;
    }

    public void setCourseCategoryList(List<CourseIndexModel.CourseCategory> courseCategoryList) {
        this.courseCategoryList = courseCategoryList;
        courseType = TYPE_ITEM;
    }

    /**
     * Example: setCourseWei(w, 2) gives courseType 5 and currentItemPosition 2.
     */
    public void setCourseWei(CourseIndexModel.CourseWei courseWei, int position) {
        this.courseWei = courseWei;
        courseType = TYPE_FREE_COURSE_ITEM;
        currentItemPosition = position;
    }

    public void setCourseClassic(CourseIndexModel.CourseClassic courseClassic, int position) {
        this.courseClassic = courseClassic;
        courseType = TYPE_GOOD_COURSE_ITEM;
        currentItemPosition = position;
    }

    public void setCourseMember(CourseIndexModel.CourseMember courseMember, int position) {
        this.courseMember = courseMember;
        courseType = TYPE_VIP_COURSE_ITEM;
        currentItemPosition = position;
    }

    /**
     * Copies into the existing list instead of keeping the caller's reference, so the caller's
     * later edits don't show here; a null argument makes addAll throw NullPointerException after
     * the clear.
     */
    public void setCourseRecommendList(List<CourseIndexModel.CourseRecommend> courseRecommendList) {
        this.courseRecommendList.clear();
        this.courseRecommendList.addAll(courseRecommendList);
        courseType = TYPE_RECOMMEND_COURSE_ITEM;
    }

    public void setCourseHot(CourseIndexModel.CourseHot courseHot, int position) {
        this.courseHot = courseHot;
        courseType = TYPE_HOT_COURSE_ITEM;
        currentItemPosition = position;
    }


    /**
     * Section header data: type holds one of the *_POSITION constants 1 to 5, name holds a fixed
     * label, and dividerLineVisible is a display flag.
     */
    public static class ItemTitle {

        public static final int FREE_ITEM_TITLE_POSITION = 1;
        public static final int CLASSIC_ITEM_TITLE_POSITION = 2;
        public static final int MEMBER_ITEM_TITLE_POSITION = 3;
        public static final int RECOMMEND_ITEM_TITLE_POSITION = 4;
        public static final int HOT_ITEM_TITLE_POSITION = 5;

        public boolean dividerLineVisible;
        public String name;
        public int type;

        /**
         * Leaves dividerLineVisible at its default of false; only this class's factory methods can
         * call it.
         */
        private ItemTitle(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public ItemTitle(int type, String name, boolean dividerLineVisible) {
            this.type = type;
            this.name = name;
            this.dividerLineVisible = dividerLineVisible;
        }

        /**
         * Each factory returns a new instance; free, recommend and hot pass true for the divider,
         * while classic and member get false through the private constructor.
         */
        public static ItemTitle getFreeItem() {
            return new ItemTitle(FREE_ITEM_TITLE_POSITION, "免费课程", true);
        }

        public static ItemTitle getClassicItem() {
            return new ItemTitle(CLASSIC_ITEM_TITLE_POSITION, "精品课程");
        }

        public static ItemTitle getMemberItem() {
            return new ItemTitle(MEMBER_ITEM_TITLE_POSITION, "会员专享");
        }

        public static ItemTitle getRecommendItem() {
            return new ItemTitle(RECOMMEND_ITEM_TITLE_POSITION, "推荐课程", true);
        }

        public static ItemTitle getHotItem() {
            return new ItemTitle(HOT_ITEM_TITLE_POSITION, "热门排行", true);
        }

    }

}
