/*
 * Holds one course account entry; price and duration are strings, and mark is an int.
 */
package com.lorleto.shoutalliance.model;

public class CourseAccountModel {
    public int id;
    public String type;
    public String title;
    public int mark;
    public String duration;
    public String price;
}
