/*
 * Teacher profile strings used by the search and course detail models.
 */
package com.lorleto.shoutalliance.model.base;

public class BaseTeacherModel {
    public String photo;
    public String name;
    public String title;
    public String content;
}
