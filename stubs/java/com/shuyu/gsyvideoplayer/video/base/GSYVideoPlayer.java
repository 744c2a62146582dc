/*
 * Stand-in for GSYVideoPlayer's GSYVideoPlayer: the play state of the stand-in player, with no
 * decoding. startPlayLogic goes to preparing (state 1); on the next turn of the main looper the
 * video counts as prepared (VideoAllCallBack.onPrepared) and playing (state 2), and a clock
 * reports the position to the progress listener every second (duration unknown: 0). Pause (state
 * 5) and resume stop and restart the clock. startWindowFullscreen lays a copy of the player (made
 * through the subclass's (Context, Boolean) constructor) over the activity's content and moves
 * the state into it; its back and full-screen buttons (and GSYVideoManager.backFromWindowFull)
 * bring the state back and remove it.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;
    private static final long PROGRESS_INTERVAL_MS = 1000;
    /** Marks the full-screen copy among the content's children, for GSYVideoManager. */
    private static final String FULL_WINDOW_TAG = "gsy_full_window_player";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mCurrentState = STATE_NORMAL;
    private boolean mPauseBeforePrepared;
    private long mPositionMs;
    private long mPlayingSince;

    private GSYVideoPlayer mFullPlayer;
    private GSYVideoPlayer mOriginPlayer;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;

    private final Runnable mPrepared = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != STATE_PREPARING) {
                return;
            }
            if (mPauseBeforePrepared) {
                mCurrentState = STATE_PAUSE;
            } else {
                startClock();
            }
            mThumbImageViewLayout.setVisibility(GONE);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle, GSYVideoPlayer.this);
            }
        }
    };

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != STATE_PLAYING) {
                return;
            }
            if (mGSYVideoProgressListener != null) {
                mGSYVideoProgressListener.onProgress(0, 0, (int) currentPosition(), 0);
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        if (mIfCurrentIsFullscreen) {
            OnClickListener quit = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOriginPlayer != null) {
                        mOriginPlayer.quitFullscreen();
                    }
                }
            };
            mBackButton.setOnClickListener(quit);
            mFullscreenButton.setOnClickListener(quit);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState == STATE_PREPARING || mCurrentState == STATE_PLAYING
                || mCurrentState == STATE_PAUSE;
    }

    /** Starts the set url from its beginning; with no url, onClickStartError. */
    public void startPlayLogic() {
        stopClock();
        if (TextUtils.isEmpty(mUrl)) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            }
            return;
        }
        mPositionMs = 0;
        mPauseBeforePrepared = false;
        mCurrentState = STATE_PREPARING;
        mHandler.removeCallbacks(mPrepared);
        mHandler.post(mPrepared);
    }

    public void onVideoPause() {
        if (mCurrentState == STATE_PREPARING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == STATE_PLAYING) {
            stopClock();
            mCurrentState = STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mCurrentState == STATE_PREPARING) {
            mPauseBeforePrepared = false;
        } else if (mCurrentState == STATE_PAUSE) {
            startClock();
        }
    }

    public void release() {
        stopClock();
        mHandler.removeCallbacks(mPrepared);
        mCurrentState = STATE_NORMAL;
        mPositionMs = 0;
        mThumbImageViewLayout.setVisibility(VISIBLE);
    }

    /** The full-screen copy while one is shown, else null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullPlayer;
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null || mFullPlayer != null) {
            return mFullPlayer;
        }
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mHidStatusBar = true;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                mHidActionBar = true;
            }
        }
        full.setUp(mUrl, mCacheWithPlay, mTitle);
        full.setVideoAllCallBack(mVideoAllCallBack);
        full.setLockClickListener(mLockClickListener);
        full.setGSYVideoProgressListener(mGSYVideoProgressListener);
        full.setNeedLockFull(mNeedLockFull);
        full.mOriginPlayer = this;
        full.setTag(FULL_WINDOW_TAG);
        full.takeStateFrom(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Turned to landscape: goes full screen; turned back to portrait: leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig,
                                       OrientationUtils orientationUtils, boolean hideActionBar,
                                       boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullPlayer == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (mFullPlayer != null) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }

    private void quitFullscreen() {
        GSYVideoPlayer full = mFullPlayer;
        if (full == null) {
            return;
        }
        takeStateFrom(full);
        mFullPlayer = null;
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            if (mHidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (mHidActionBar && activity instanceof AppCompatActivity
                    && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().show();
            }
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        mHidStatusBar = false;
        mHidActionBar = false;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /** Moves the play state (state, position, clock) of another player into this one. */
    private void takeStateFrom(GSYVideoPlayer other) {
        boolean wasPlaying = other.mCurrentState == STATE_PLAYING;
        boolean preparing = other.mCurrentState == STATE_PREPARING;
        long position = other.currentPosition();
        other.stopClock();
        other.mHandler.removeCallbacks(other.mPrepared);
        if (wasPlaying) {
            other.mCurrentState = STATE_PAUSE;
        }
        mPositionMs = position;
        mPauseBeforePrepared = other.mPauseBeforePrepared;
        mCurrentState = other.mCurrentState;
        mThumbImageViewLayout.setVisibility(mCurrentState == STATE_NORMAL ? VISIBLE : GONE);
        if (wasPlaying) {
            mCurrentState = STATE_PAUSE;
            startClock();
        } else if (preparing) {
            mHandler.post(mPrepared);
        }
    }

    private long currentPosition() {
        if (mCurrentState == STATE_PLAYING) {
            return mPositionMs + SystemClock.uptimeMillis() - mPlayingSince;
        }
        return mPositionMs;
    }

    private void startClock() {
        mCurrentState = STATE_PLAYING;
        mPlayingSince = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mProgressTick);
        mHandler.postDelayed(mProgressTick, PROGRESS_INTERVAL_MS);
    }

    private void stopClock() {
        if (mCurrentState == STATE_PLAYING) {
            mPositionMs = currentPosition();
        }
        mHandler.removeCallbacks(mProgressTick);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
