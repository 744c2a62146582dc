/*
 * Holds one entry of a mark list: a title, an int mark and a creation time string.
 */
package com.lorleto.shoutalliance.model;

public class MarkListModel {
    public String title;
    public int mark;
    public String create_time;
}
