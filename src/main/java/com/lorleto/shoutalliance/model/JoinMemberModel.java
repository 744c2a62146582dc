/*
 * Holds a membership price and end time, both as strings.
 */
package com.lorleto.shoutalliance.model;

public class JoinMemberModel {
    public String price;
    public String member_end_time;
}
