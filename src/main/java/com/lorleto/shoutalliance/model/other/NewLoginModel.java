/*
 * Response with an int status and a WechatLoginModel as result.
 */
package com.lorleto.shoutalliance.model.other;

import com.lorleto.shoutalliance.model.WechatLoginModel;

public class NewLoginModel {
    public int status;
    public WechatLoginModel result;
}
