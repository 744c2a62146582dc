/*
 * Wraps one string code, set at construction and publicly readable.
 */
package com.lorleto.shoutalliance.event;

public class WechatLoginEvent {

    public String code;

    public WechatLoginEvent(String code) {
        this.code = code;
    }
}
