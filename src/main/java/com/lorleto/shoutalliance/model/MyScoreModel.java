/*
 * Holds an int mark and two string-to-string maps.
 */
package com.lorleto.shoutalliance.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MyScoreModel {
    public int mark;
    /**
     * Gson maps the JSON key continue, a Java keyword, onto continueX.
     */
    @SerializedName("continue")
    public Map<String, String> continueX;
    public Map<String, String> interrupt;
}
