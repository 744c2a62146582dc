/*
 * Holds a top-level sign plus an inner AliPay group of string request parameters, which carries
 * its own separate sign field. AliPay is a non-static inner class, so each instance needs an
 * enclosing AliPayModel.
 */
package com.lorleto.shoutalliance.pays;

public class AliPayModel {
    public String sign;
    public AliPay params;

    public class AliPay {
        public String app_id;
        public String method;
        public String format;
        public String charset;
        public String sign_type;
        public String sign;
        public String timestamp;
        public String notify_url;
        public String version;
        public String alipay_sdk;
        public String biz_content;
    }
}
