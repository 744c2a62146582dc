/*
 * Login result whose isNew() is true only when is_new equals 1, plus WeChat profile fields.
 */
package com.lorleto.shoutalliance.model;

public class WechatLoginModel {
    public int is_new;
    public WechatModel user;

    public boolean isNew() {
        return is_new == 1;
    }

    public static class WechatModel {
        public String photo_path;
        public String photo_name;
        public String openid;
        public String nickname;
    }
}
