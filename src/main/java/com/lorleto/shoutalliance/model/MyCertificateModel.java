/*
 * Holds a nickname with membership begin and end times as strings.
 */
package com.lorleto.shoutalliance.model;

public class MyCertificateModel {
    public String nickname;
    public String member_begin_time;
    public String member_end_time;
}
