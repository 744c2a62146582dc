/*
 * Holds two int values, surplus_mark and user_mark, and nothing else.
 */
package com.lorleto.shoutalliance.model;

public class ScorePayModel {
    public int surplus_mark;
    public int user_mark;
}
