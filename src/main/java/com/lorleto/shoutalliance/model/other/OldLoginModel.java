/*
 * Response with an int status and a plain string result.
 */
package com.lorleto.shoutalliance.model.other;

public class OldLoginModel {
    public int status;
    public String result;
}
