/*
 * Holds a resource's detail: format and size strings, plus int is_buy, cid, mark and my_mark.
 */
package com.lorleto.shoutalliance.model;

public class ResourceDetailModel {
    public int id;
    public String title;
    public String format;
    public String size;
    public int is_buy;
    public int cid;
    public int mark;
    public int my_mark;
}
