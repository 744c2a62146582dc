/*
 * Holds mark and six *_mark values, all kept as strings rather than numbers.
 */
package com.lorleto.shoutalliance.model;

public class MyMarkModel {
    public String mark;
    public String sign_mark;
    public String comment_mark;
    public String share_mark;
    public String praise_mark;
    public String perfect_mark;
    public String member_mark;
}
