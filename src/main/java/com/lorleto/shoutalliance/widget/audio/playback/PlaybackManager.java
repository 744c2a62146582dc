/*
 * Drives a single MediaPlayer for the service's session. A play request builds a queue from the
 * shared catalogue, and each track is prepared asynchronously and started in onPrepared. Every
 * change is pushed to the session as a PlaybackStateCompat. mState and mPrepared decide which
 * controls act: pause works only while playing, resume only when paused and prepared, and seek
 * only once prepared. Every error, failed setup or finished track that is not followed by another
 * goes through onStop, which releases the player.
 */
package com.lorleto.shoutalliance.widget.audio.playback;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorleto.shoutalliance.widget.audio.data.AudioSourceModel;
import com.lorleto.shoutalliance.widget.audio.utils.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the music service's queue with a MediaPlayer and answers the session's transport
 * controls. The queue is the published source list in its order, which the player screen
 * reverses: queue index - 1 is the next lesson in lesson order. So skipToPrevious (the screen's
 * "next" button) and auto-next both move to index - 1, skipToNext to index + 1.
 */
public class PlaybackManager extends MediaSessionCompat.Callback implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    private static final String TAG = "PlaybackManager";
    private static final String METADATA_KEY_MODEL = "com.lorleto.shoutalliance.model";

    /**
     * When true, a finished lesson goes on to the next one; otherwise playback stops.
     */
    public static boolean mIsAutoNextAudio;

    private final MediaSessionCompat mSession;
    /**
     * Shared with MusicService, which refills this list in place; it is read here only when a play
     * request copies it.
     */
    private final List<AudioSourceModel> mCatalogue;
    /**
     * A copy of the catalogue taken at the last onPlayFromMediaId, so later catalogue updates do
     * not shift what mIndex points at.
     */
    private List<AudioSourceModel> mQueue = new ArrayList<>();
    /**
     * Position in mQueue of the current track.
     */
    private int mIndex;
    private MediaPlayer mPlayer;
    /**
     * True from onPrepared until the next release. getCurrentPosition, seekTo and resuming are
     * used only while it is true.
     */
    private boolean mPrepared;
    /**
     * The last state pushed to the session; onPlay and onPause branch on it.
     */
    private int mState = PlaybackStateCompat.STATE_NONE;

    public PlaybackManager(MediaSessionCompat session, List<AudioSourceModel> catalogue) {
        mSession = session;
        mCatalogue = catalogue;
    }

    /**
     * The media id is the browse id: "parent|realId".
     */
    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        // Takes the text after the first '|'. For example, "__BY_GENRE__/2|57" gives "57". With no
        // '|', indexOf returns -1 and the whole id is used.
        String realId = mediaId.substring(mediaId.indexOf('|') + 1);
        // If no entry matches, the queue is still replaced but playback is not started.
        mQueue = new ArrayList<>(mCatalogue);
        for (int i = 0; i < mQueue.size(); i++) {
            if (TextUtils.equals(mQueue.get(i).realId, realId)) {
                mIndex = i;
                playCurrent();
                return;
            }
        }
    }

    @Override
    public void onPlay() {
        // Resumes in place only if a paused track is still prepared. From STOPPED with a non-empty
        // queue, it restarts the current track from the beginning. In any other state, play is
        // ignored.
        if (mState == PlaybackStateCompat.STATE_PAUSED && mPrepared) {
            mPlayer.start();
            setState(PlaybackStateCompat.STATE_PLAYING);
        } else if (mState == PlaybackStateCompat.STATE_STOPPED && !mQueue.isEmpty()) {
            playCurrent();
        }
    }

    @Override
    public void onPause() {
        // Ignored unless playing, so a pause while buffering does nothing.
        if (mState == PlaybackStateCompat.STATE_PLAYING) {
            mPlayer.pause();
            setState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    @Override
    public void onStop() {
        // Releasing first makes setState publish position 0 instead of reading from the released
        // player.
        releasePlayer();
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    @Override
    public void onSeekTo(long pos) {
        if (mPrepared) {
            // A seek before preparation is dropped. After a seek, the state update follows in
            // onSeekComplete.
            mPlayer.seekTo((int) pos);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Republishes the current state so the session's position reflects the new seek point.
        setState(mState);
    }

    @Override
    public void onSkipToNext() {
        skipTo(mIndex + 1);
    }

    @Override
    public void onSkipToPrevious() {
        skipTo(mIndex - 1);
    }

    private void skipTo(int index) {
        // Targets out of range are ignored, so skipping past either end leaves the current track
        // playing. For example, at index 0, skipToPrevious does nothing.
        if (index >= 0 && index < mQueue.size()) {
            mIndex = index;
            playCurrent();
        }
    }

    private void playCurrent() {
        // The old player is released first, so only one MediaPlayer exists at a time and the old
        // player's callbacks stop reaching this manager.
        releasePlayer();
        mPlayer = new MediaPlayer();
        // The stream type has to be set before preparing to take effect.
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        try {
            mPlayer.setDataSource(mQueue.get(mIndex).playUrl);
            mPlayer.prepareAsync();
            // The session is activated once preparation has started, and the state stays BUFFERING
            // until onPrepared runs.
            mSession.setActive(true);
            setState(PlaybackStateCompat.STATE_BUFFERING);
        } catch (IOException | RuntimeException e) {
            // A bad source, or a null or malformed URL, ends here and leaves the state at STOPPED.
            LogHelper.e(TAG, "cannot play ", mQueue.get(mIndex).playUrl, e);
            onStop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set before setState so that the published position is read from the player.
        mPrepared = true;
        AudioSourceModel model = mQueue.get(mIndex);
        // The whole entry is also stored as JSON under a custom key, so a controller can rebuild
        // the AudioSourceModel from the metadata.
        mSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, model.realId)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, model.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, model.name)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, model.avatar)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mp.getDuration())
                .putString(METADATA_KEY_MODEL, new Gson().toJson(model))
                .build());
        mp.start();
        setState(PlaybackStateCompat.STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Auto-next moves to index - 1 and stops at index 0. For example, finishing index 3 plays
        // index 2, while finishing index 0 stops.
        if (mIsAutoNextAudio && mIndex > 0) {
            mIndex--;
            playCurrent();
        } else {
            onStop();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogHelper.e(TAG, "MediaPlayer error ", what, " ", extra);
        onStop();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * MusicService calls this on destroy; the session's playback state is left unchanged.
     */
    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Reset even when there was no player, so the prepared flag never outlives its player.
        mPrepared = false;
    }

    /**
     * Both skip actions are always offered; the screen shows each button by one of them.
     */
    private void setState(int state) {
        mState = state;
        // The position is read from the player only while it is prepared; otherwise it is 0.
        long position = mPrepared ? mPlayer.getCurrentPosition() : 0;
        // Speed is 1 while playing and 0 otherwise, so controllers advance the position from the
        // update time only during playback.
        mSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setState(state, position, state == PlaybackStateCompat.STATE_PLAYING ? 1.0f : 0f,
                        SystemClock.elapsedRealtime())
                .build());
    }
}
