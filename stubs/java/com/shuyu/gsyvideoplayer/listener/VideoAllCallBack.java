/*
 * Stand-in for GSYVideoPlayer's VideoAllCallBack: the player events the app listens to (through
 * GSYSampleCallBack). Each gets the url and then the title and the player.
 */
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only these five events are declared here; the library's interface declares more.
 */
public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
