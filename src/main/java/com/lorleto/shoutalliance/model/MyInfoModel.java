/*
 * Holds the user's profile: contact and company details as strings, with mark, is_member and
 * is_sign as ints.
 */
package com.lorleto.shoutalliance.model;

public class MyInfoModel {
    public String nickname;
    public String phone;
    public String photo;
    public int mark;
    public int is_member;
    public int is_sign;
    public String industry;
    public String company;
    public String company_scale;
    public String position;
    public String team_scale;
    public String wechat;
    public String qq;
    public String area;
    public String nature;
    public String brand;
}
