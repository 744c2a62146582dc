/*
 * Static builders for share and info page URLs. The id-based methods append their int arguments as
 * query parameters to fixed page addresses, and the rest return constant addresses.
 */
package com.lorleto.shoutalliance.helper;

public class ShareHelper {
    /**
     * 行业分享地址
     *
     * @param id 行业Id
     * @return 分享地址
     */
    public static String getIndustryShareUrl(int id) {
        // String concatenation writes the int id in decimal exactly as given, including a minus
        // sign for negatives.
        return "http://share.example/Html/industry.html?id=" + id;
    }

    /**
     * 课程分享地址
     * /课程id,章节id
     */
    public static String getCourseShareUrl(int id, int cid) {
        // Both ints are appended in order: for example, id 5 and cid 12 end the URL with
        // ?id=5&cid=12.
        return "http://share.example/Html/course.html?id=" + id + "&cid=" + cid;
    }

    /**
     * 资源分享地址
     *
     * @param id 资源Id
     * @return 分享地址
     */
    public static String getSourceShareUrl(int id) {
        return "http://share.example/Html/resource.html?id=" + id;
    }

    /**
     * App积分规则说明
     */
    public static String getScoreDescription() {
        return "http://share.example/Html/integral.html";
    }

    /**
     * App 关于我们
     */
    public static String getAboutUs() {
        return "http://share.example/Html/about.html";
    }

    /**
     * App 用户协议
     */
    public static String getUserAgreement() {
        return "http://portal.example/Html/user.html";
    }

    /**
     * App会员协议
     */
    public static String getVIPAgreement() {
        return "http://portal.example/Html/member.html";
    }
}
