/*
 * Holds one search result article; read and praise counts are ints here, unlike
 * IndustryInfoItemModel's strings.
 */
package com.lorleto.shoutalliance.model;

public class SearchArticleModel {
    public int id;
    public String title;
    public String content;
    public String source;
    public int is_favorite;
    public String photo;
    public String create_time;
    public int read_number;
    public int praise_number;
}
