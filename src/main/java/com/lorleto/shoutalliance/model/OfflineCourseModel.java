/*
 * Holds one offline course's detail: teacher, string prices, start time, locale and city, plus int
 * is_buy, is_favorite and is_expire fields.
 */
package com.lorleto.shoutalliance.model;

import com.lorleto.shoutalliance.model.base.BaseTeacherModel;

public class OfflineCourseModel {
    public int id;
    public BaseTeacherModel teacher;
    public int buy_number;
    public String title;
    public String content;
    public String photo;
    public String member_price;
    public String price;
    public int is_favorite;
    public String start_time;
    public String locale;
    public String city;
    public int is_buy;
    public String praise_number;
    public int is_expire;
}
