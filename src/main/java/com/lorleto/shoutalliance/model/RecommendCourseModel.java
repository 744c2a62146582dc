/*
 * Holds one recommended course; play_number is an int here, unlike in
 * CourseIndexModel.CourseRecommend.
 */
package com.lorleto.shoutalliance.model;

public class RecommendCourseModel {
    public int id;
    public String title;
    public int play_number;
    public int cid;
    public String photo;
}
