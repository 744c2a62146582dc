/*
 * Holds membership state as an int is_member, plus end time and price strings.
 */
package com.lorleto.shoutalliance.model;

public class MemberCenterModel {

    public int is_member;
    public String member_end_time;
    public String price;

}
