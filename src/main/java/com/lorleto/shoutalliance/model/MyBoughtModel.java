/*
 * Holds one bought course entry with teacher, buy count, and start_time, locale and city as
 * strings.
 */
package com.lorleto.shoutalliance.model;

import com.lorleto.shoutalliance.model.base.BaseTeacherModel;

public class MyBoughtModel {
    public BaseTeacherModel teacher;
    public int buy_number;
    public int id;
    public String title;
    public String content;
    public String photo;
    public String start_time;
    public String locale;
    public String city;
}
