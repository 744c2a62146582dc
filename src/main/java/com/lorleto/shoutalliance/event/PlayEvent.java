/*
 * Pairs a string id with a string category, both public and mutable.
 */
package com.lorleto.shoutalliance.event;

public class PlayEvent {

    public String id;
    public String category;

    public PlayEvent(String id, String category) {
        this.id = id;
        this.category = category;
    }
}
