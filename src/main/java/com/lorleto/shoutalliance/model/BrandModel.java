/*
 * Holds a brand's photo reference and title as plain strings.
 */
package com.lorleto.shoutalliance.model;

public class BrandModel {
    public String photo;
    public String title;
}
