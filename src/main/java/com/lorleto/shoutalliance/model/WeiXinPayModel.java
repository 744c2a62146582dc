/*
 * Gson-mapped WeChat order fields; the JSON key "package" is a Java keyword, so it maps onto
 * packageX.
 */
package com.lorleto.shoutalliance.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单结果，各字段原样填入 PayReq。
 */
public class WeiXinPayModel {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;
}
