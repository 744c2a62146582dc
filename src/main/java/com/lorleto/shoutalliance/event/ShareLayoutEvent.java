/*
 * Carries a show-cover flag and a cover URL string, both set by the constructor.
 */
package com.lorleto.shoutalliance.event;

public class ShareLayoutEvent {

    public boolean showCover;
    public String coverUrl;

    public ShareLayoutEvent(boolean showCover, String coverUrl) {
        this.showCover = showCover;
        this.coverUrl = coverUrl;
    }
}
