/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager: only backFromWindowFull, which leaves the full
 * screen if a full-screen copy of a player lies over the activity's content (by pressing the
 * copy's back button, which hands its state back to the original player).
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {
    private static final String FULL_WINDOW_TAG = "gsy_full_window_player";

    /** True if a full-screen player was shown and has been closed. */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYVideoPlayer && FULL_WINDOW_TAG.equals(child.getTag())) {
                ((GSYVideoPlayer) child).getBackButton().performClick();
                return true;
            }
        }
        return false;
    }
}
