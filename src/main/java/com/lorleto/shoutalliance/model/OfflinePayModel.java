/*
 * Holds offline payment details; id is a string here, and is_member is the only int.
 */
package com.lorleto.shoutalliance.model;

public class OfflinePayModel {
    public String id;
    public String title;
    public String price;
    public String locale;
    public String city;
    public String start_time;
    public String type;
    public int is_member;
    public String phone;
}
