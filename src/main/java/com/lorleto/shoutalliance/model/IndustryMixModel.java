/*
 * Represents one row of a flattened industry home list, where industryType tags which payload
 * field applies. Each setter stores its payload and sets the tag, so the last call wins;
 * setIndustryType changes the tag alone. ItemTitle supplies the three section headers.
 */
package com.lorleto.shoutalliance.model;

import java.util.List;

public class IndustryMixModel {

    /**
     * Tags are distinct but not contiguous: 0, then 3 to 8.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_TITLE = 4;
    public static final int TYPE_BANNER = 3;
    public static final int TYPE_INFO_ITEM = 5;
    public static final int TYPE_STUDY_ITEM = 6;
    public static final int TYPE_APPRECIATE_ITEM = 7;
    public static final int TYPE_DIVIDER_ITEM = 8;

    /**
     * Every payload field starts null, and the list setters keep the caller's list reference
     * rather than copying it.
     */
    public List<IndustryIndexModel.IndustryBanner> industryBannerList;
    public List<IndustryIndexModel.IndustryCategory> industryCategoryList;
    public IndustryIndexModel.IndustryNews industryNewsItem;
    public IndustryIndexModel.IndustryStudy industryStudyItem;
    public List<IndustryIndexModel.IndustryBrand> industryBrandList;
    public ItemTitle itemTitle;

    public int industryType;
    public String title;

    public void setIndustryType(int industryType) {
        this.industryType = industryType;
    }

    /**
     * Uses the same tag as setItemTitle, so industryType alone can't tell the two title setters
     * apart.
     */
    public void setTitle(String title) {
        this.title = title;
        industryType = TYPE_TITLE;
    }

    public void setItemTitle(ItemTitle itemTitle) {
        this.itemTitle = itemTitle;
        industryType = TYPE_TITLE;
    }

    public void setIndustryBannerList(List<IndustryIndexModel.IndustryBanner> industryBannerList) {
        this.industryBannerList = industryBannerList;
        industryType = TYPE_BANNER;
    }

    public void setIndustryCategoryList(List<IndustryIndexModel.IndustryCategory> industryCategoryList) {
        this.industryCategoryList = industryCategoryList;
        industryType = TYPE_ITEM;
    }

    public void setIndustryNewsItem(IndustryIndexModel.IndustryNews industryNewsItem) {
        this.industryNewsItem = industryNewsItem;
        industryType = TYPE_INFO_ITEM;
    }

    public void setIndustryStudyItem(IndustryIndexModel.IndustryStudy industryStudyItem) {
        this.industryStudyItem = industryStudyItem;
        industryType = TYPE_STUDY_ITEM;
    }

    /**
     * Brand entries arrive as a whole list in one row, while news and study rows each hold a
     * single item.
     */
    public void setIndustryBrandList(List<IndustryIndexModel.IndustryBrand> industryBrandList) {
        this.industryBrandList = industryBrandList;
        industryType = TYPE_APPRECIATE_ITEM;
    }


    /**
     * Header data: type is one of the three *_POSITION constants, name holds a fixed label, and
     * dividerLineVisible is a display flag.
     */
    public static class ItemTitle {
        public static final int NEW_ITEM_TITLE_POSITION = 1;
        public static final int STUDY_ITEM_TITLE_POSITION = 2;
        public static final int BRAND_ITEM_TITLE_POSITION = 3;

        public int type;
        public boolean dividerLineVisible;
        public String name;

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
         * The news and study headers use the private constructor, so their dividerLineVisible
         * stays false; only getBrandItem passes true. Each call builds a new instance.
         */
        public static ItemTitle getNewItem() {
            return new ItemTitle(NEW_ITEM_TITLE_POSITION, "最新资讯");
        }

        public static ItemTitle getStudyItem() {
            return new ItemTitle(STUDY_ITEM_TITLE_POSITION, "今日学习");
        }

        public static ItemTitle getBrandItem() {
            return new ItemTitle(BRAND_ITEM_TITLE_POSITION, "品牌推荐", true);
        }

    }
}
