package com.lorleto.shoutalliance.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player screen's video view. The (Context, Boolean) constructor makes the full-screen copy.
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    /**
     * For creating the view in code.
     */
    public LandLayoutVideo(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from a layout.
     */
    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }
}
