package com.lorleto.shoutalliance.data;

/**
 * 项目所有用到的常量配置。
 * <p>
 */

public class Config {
    private static final String WORKING_URL_2 = "http://api.example/";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String DEVICE = "android";
    /**
     * Every request base address is read from URL_FLAG, so switching environments only means
     * pointing it at another constant, or setting the JVM system property api.url.
     */
    public static final String URL_FLAG = System.getProperty("api.url", WORKING_URL_2);
    public static final boolean IS_DEBUG = false;
}
