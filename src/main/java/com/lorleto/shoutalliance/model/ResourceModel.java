/*
 * Holds one resource list entry: title, format, and an int buy count, is_buy and mark.
 */
package com.lorleto.shoutalliance.model;

public class ResourceModel {
    public int id;
    public String title;
    public String format;
    public int buy_number;
    public int is_buy;
    public int mark;
}
