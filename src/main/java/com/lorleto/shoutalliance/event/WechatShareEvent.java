/*
 * Wraps a single boolean flag, isShare, set by its only constructor.
 */
package com.lorleto.shoutalliance.event;

public class WechatShareEvent {

    public boolean isShare;

    public WechatShareEvent(boolean isShare) {
        this.isShare = isShare;
    }
}
