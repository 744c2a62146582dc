/*
 * Stand-in for GSYVideoPlayer's GSYVideoType: the global way a video fills its view (-4 fills
 * the view). Kept only: the stand-in player draws no video.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int sShowType;

    public static void setShowType(int type) {
        sShowType = type;
    }
}
