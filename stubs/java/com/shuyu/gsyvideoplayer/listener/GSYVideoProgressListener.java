/*
 * Stand-in for GSYVideoPlayer's GSYVideoProgressListener: the playing position, reported about
 * once a second while playing (progress and secProgress in percent, position and duration in ms).
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
