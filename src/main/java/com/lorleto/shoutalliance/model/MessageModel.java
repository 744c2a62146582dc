/*
 * Holds one message: fid and cid ints, plus title, content and creation time.
 */
package com.lorleto.shoutalliance.model;

public class MessageModel {
    public int fid;
    public int cid;
    public String title;
    public String content;
    public String create_time;
}
