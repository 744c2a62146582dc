/*
 * Holds one offline course order entry with teacher, buy count, string prices, creation and start
 * times, locale and city.
 */
package com.lorleto.shoutalliance.model;

import com.lorleto.shoutalliance.model.base.BaseTeacherModel;

public class OfflineCourseOrderModel {
    public int id;
    public BaseTeacherModel teacher;
    public int buy_number;
    public int is_favorite;
    public String title;
    public String content;
    public String photo;
    public String price;
    public String member_price;
    public String create_time;
    public String start_time;
    public String locale;
    public String city;
}
