/*
 * Holds one industry article list entry; read and praise counts are strings, unlike the int counts
 * in SearchArticleModel.
 */
package com.lorleto.shoutalliance.model;

public class IndustryInfoItemModel {
    public int id;
    public String title;
    public String content;
    public String source;
    public int is_favorite;
    public String photo;
    public String create_time;
    public String read_number;
    public String praise_number;
}
