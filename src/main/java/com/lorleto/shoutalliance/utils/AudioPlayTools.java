/*
 * Streams audio from a URL through one MediaPlayer and reports playback progress. play stores the
 * audio and cover URLs and calls playNet, which resets the player, prepares it asynchronously and
 * installs a prepared listener that starts playback and seeks to a requested position. A Timer
 * ticks every 500 ms on its own thread and, while the player is playing, signals handleProgress.
 * handleProgress turns position and duration into a 0–100 value, passes it to the progress
 * listener, and posts ShareLayoutEvent on EventBus to show the share layout with the cover or hide
 * it, as do onCompletion and release. After release the player field is null and the Timer is
 * cancelled, so release ends this instance's use.
 */
package com.lorleto.shoutalliance.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorleto.shoutalliance.event.ShareLayoutEvent;
import com.lorleto.shoutalliance.service.AudioService;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AudioPlayTools implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
	private static final String TAG = "AudioPlayTools";
	/**
	 * Scale for the progress values computed as position * mProgressMax / duration.
	 */
	public int mProgressMax = 100;
	public MediaPlayer mediaPlayer; // 定义多媒体对象
	private Timer mTimer = new Timer();
	/**
	 * Runs on the Timer's background thread. It only sends message 0 to handleProgress, so all
	 * progress work happens on the Handler's thread.
	 */
	TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			if (mediaPlayer == null)
				return;
			try {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					handleProgress.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
	/**
	 * True only after pause() paused a playing player. This lets the next pause() call resume,
	 * while a stopped or never-started player is left alone.
	 */
	private boolean pause;
	/**
	 * Position in ms saved by callIsComing. A value of 0 means there is nothing to resume.
	 */
	private int playPosition;
	private String audioUrl;
	private String coverUrl;
	private AudioService.OnServiceProgressListener onServiceProgressListener;

	/**
	 * If creating or configuring the player throws, the error is only logged and the Timer is
	 * still scheduled.
	 */
	public AudioPlayTools() {
		super();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			// playNet installs its own prepared listener, which replaces this one from the first
			// playNet on.
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}
		// Scheduled in the constructor body, which runs after every field initializer, so
		// handleProgress already exists when the first tick fires at delay 0.
		mTimer.schedule(mTimerTask, 0, 500);
	}

	public void setOnServiceProgressListener(
			AudioService.OnServiceProgressListener onServiceProgressListener) {
		this.onServiceProgressListener = onServiceProgressListener;
	}

	/**
	 * A position is saved only when the player is playing. After stop() the player must be
	 * prepared again, which callIsDown does through playNet. If the player was paused,
	 * playPosition stays 0 and callIsDown does nothing.
	 */
	public void callIsComing() {
		if (mediaPlayer.isPlaying()) {
			playPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.stop();
		}

	}

	/**
	 * Resumes by reloading audioUrl from the start and seeking after prepare. It does nothing when
	 * the saved position is 0.
	 */
	public void callIsDown() {
		if (playPosition > 0) {
			playNet(playPosition);
			// Cleared so that a second callIsDown without a new interruption does not reload the
			// source again.
			playPosition = 0;
		}
	}

	/***
	 *
	 *
	 * @param url
	 *            url地址
	 */
	public void play(String url, String cover_url) {
		audioUrl = url;
		coverUrl = cover_url;
		playNet(0);
	}

	/**
	 * progress is a percent of the duration. For example, a 200000 ms track at progress 25 gives
	 * 200000 * 25 / 100 = 50000 ms. Multiplying before dividing keeps precision, but the int
	 * product must stay below 2^31.
	 */
	public void dragPlay(int progress) {
		if (mediaPlayer != null) {
			int dragProgress = mediaPlayer.getDuration() * progress / 100;
			mediaPlayer.seekTo(dragProgress);
		}
	}

	/**
	 * While playing, this rewinds in place. Otherwise the whole source is reloaded, because a
	 * stopped or completed player has to be prepared again.
	 */
	public void replay() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.seekTo(0);
		} else {
			playNet(0);
		}
	}

	public boolean isPlaying() {
		return mediaPlayer == null ? false : mediaPlayer.isPlaying();
	}

	/**
	 * Toggles between paused and playing and returns the new paused state. With nothing playing
	 * and no earlier pause, it does nothing and returns false.
	 */
	public boolean pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			pause = true;
		} else {
			if (pause) {
				mediaPlayer.start();
				pause = false;
			}
		}
		return pause;
	}

	public void stop() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		}
	}

	/**
	 * Order: free the player, drop queued progress messages, stop the timer, then hide a share
	 * layout that is still showing.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (handleProgress != null) {
			handleProgress.removeMessages(0);
		}

		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimer.cancel();

		if (hasPostShareShow) {
			hasPostShareShow = false;
			EventBus.getDefault().post(new ShareLayoutEvent(false, ""));
		}
	}

	/****
	 * 从头加载 audioUrl，准备完成后跳到指定位置播放
	 *
	 * @param playPosition
	 *            开始播放的位置（毫秒）
	 */

	private void playNet(final int playPosition) {
		// reset puts the player back into the idle state, so setDataSource is allowed whatever
		// state playback was in. Any exception is only printed, and playback does not start.
		try {
			mediaPlayer.reset();// 把各项参数恢复到初始状态
			mediaPlayer.setDataSource(audioUrl);
			mediaPlayer.prepareAsync(); // 进行缓冲
			mediaPlayer.setOnPreparedListener(new MyPreparedListener(
					playPosition));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
		Log.e("mediaPlayer", "onPrepared");
	}

	/**
	 * Records that a show event was posted without its matching hide. This keeps each show and
	 * each hide to one post per playback.
	 */
	private boolean hasPostShareShow = false;

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e("mediaPlayer", "onCompletion");
		if (mp.getDuration() > 0) {
			if (hasPostShareShow) {
				hasPostShareShow = false;
				EventBus.getDefault().post(new ShareLayoutEvent(false, ""));
			}
			int position = mp.getCurrentPosition();
			int duration = mp.getDuration();
			int i = mProgressMax * mp.getCurrentPosition()
					/ mp.getDuration();
			Log.e(TAG, "handleMessage position: " + position + " ->"
					+ duration);
		}
	}

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs AudioPlayTools, and that thread must have one. Example: position 30000 and
	 * duration 120000 give 100 * 30000 / 120000 = 25, and the listener receives (25, 30, 120).
	 * Integer division keeps the progress at 0 during the first 1% of the track, so the show event
	 * waits until then.
	 */
	Handler handleProgress = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A tick already under way when release ran can still post after the player is gone.
			if (mediaPlayer == null)
				return;
			if (mediaPlayer.getDuration() > 0) {
				int position = mediaPlayer.getCurrentPosition();
				int duration = mediaPlayer.getDuration();
				int currentProgress = mProgressMax *
						mediaPlayer.getCurrentPosition()
						/ mediaPlayer.getDuration();
				if (currentProgress > 0 && !hasPostShareShow) {
					hasPostShareShow = true;
					EventBus.getDefault().post(new ShareLayoutEvent(true, coverUrl));
				}
				if (currentProgress == 100 && hasPostShareShow) {
					hasPostShareShow = false;
					EventBus.getDefault().post(new ShareLayoutEvent(false, ""));
				}
				if (duration > 0) {
					if (onServiceProgressListener != null) {
						// Position and duration are converted to whole seconds by integer
						// division, so 30999 ms becomes 30.
						onServiceProgressListener.onProgressChanged(currentProgress,
								position / 1000, mediaPlayer.getDuration() / 1000);
					}
				}
			}
		}
	};

	@Override
	public boolean onError(MediaPlayer mp, final int what, final int extra) {
		// Returning false marks the error as unhandled, so MediaPlayer then calls onCompletion,
		// which hides the share layout.
		return false;
	}

	/**
	 * Only logs the play and buffer percentages and changes no state.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (mediaPlayer.getDuration() > 0) {
			int currentProgress = mProgressMax * mediaPlayer.getCurrentPosition()
					/ mediaPlayer.getDuration();
			Log.e("current", "onBufferingUpdate: " + mediaPlayer.getCurrentPosition() / 1000);
			Log.e(currentProgress + "% play", percent + "% buffer" + "   currentProgress: " + mediaPlayer.getCurrentPosition() + "    getDuration: " + mediaPlayer.getDuration());
		}
	}

	/**
	 * Carries the resume position from playNet into the prepare callback. A position of 0 means
	 * playback starts from the beginning with no seek.
	 */
	private final class MyPreparedListener implements MediaPlayer.OnPreparedListener {
		private int playPosition;

		public MyPreparedListener(int playPosition) {
			this.playPosition = playPosition;
		}

		// 当prepare完成后，该方法触发，在这里我们播放视频
		@Override
		public void onPrepared(MediaPlayer mp) {
			mediaPlayer.start();
			if (playPosition > 0) {
				mediaPlayer.seekTo(playPosition);
			}
		}
	}

}
