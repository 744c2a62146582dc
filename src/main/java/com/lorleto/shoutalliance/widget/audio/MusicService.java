/*
 * Publishes a media session for playback and answers browse requests from this app with the
 * playable entries of one course type. It keeps mCatalogue, a list it shares with PlaybackManager.
 * It refills that list from RemoteJSONSource at creation and on every UpdateAudioLibraryEvent, and
 * the manager copies the list when a play request arrives. Browse and play share one id format, so
 * a browsed item's media id passed to play finds its entry by realId.
 */
package com.lorleto.shoutalliance.widget.audio;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.lorleto.shoutalliance.event.UpdateAudioLibraryEvent;
import com.lorleto.shoutalliance.widget.audio.data.AudioSourceModel;
import com.lorleto.shoutalliance.widget.audio.model.RemoteJSONSource;
import com.lorleto.shoutalliance.widget.audio.playback.PlaybackManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's media browser service: browses the source list the player screen publishes in
 * RemoteJSONSource under "1" as "__BY_GENRE__/&lt;courseType&gt;", with media ids
 * "__BY_GENRE__/&lt;courseType&gt;|&lt;realId&gt;", and plays it through its session.
 */
public class MusicService extends MediaBrowserServiceCompat {
    private static final String MEDIA_ID_ROOT = "__ROOT__";
    private static final String MEDIA_ID_BY_GENRE = "__BY_GENRE__";
    private static final String SOURCE_KEY = "1";

    private MediaSessionCompat mSession;
    private PlaybackManager mPlaybackManager;
    /**
     * The same list instance is handed to PlaybackManager, so it is cleared and refilled in place,
     * never replaced.
     */
    private final List<AudioSourceModel> mCatalogue = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mSession = new MediaSessionCompat(this, "MusicService");
        // Created before setCallback so that the session's transport controls are delivered to it.
        mPlaybackManager = new PlaybackManager(mSession, mCatalogue);
        mSession.setCallback(mPlaybackManager);
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // Clients build their controller for this session from this token.
        setSessionToken(mSession.getSessionToken());
        // Fills the catalogue once at start, because events posted before registration are not
        // delivered here.
        onMessage(null);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no catalogue update arrives while the player and the session are
        // being torn down.
        EventBus.getDefault().unregister(this);
        mPlaybackManager.release();
        mSession.release();
        super.onDestroy();
    }

    /**
     * The player screen posts this right after publishing a new list and before it subscribes
     * again, so the catalogue is rebuilt here at once.
     */
    @Subscribe
    public void onMessage(UpdateAudioLibraryEvent event) {
        // Cleared in place, because assigning a new list would leave PlaybackManager reading the
        // old one.
        mCatalogue.clear();
        mCatalogue.addAll(RemoteJSONSource.getSourceList(SOURCE_KEY));
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Only this app's own package may browse; any other client gets null and is refused.
        return TextUtils.equals(clientPackageName, getPackageName()) ? new BrowserRoot(MEDIA_ID_ROOT, null) : null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        // Keeps only entries under parentId. For example, an entry with courseType 2 appears under
        // "__BY_GENRE__/2". The root id and unknown parents match nothing and give an empty list.
        for (AudioSourceModel model : mCatalogue) {
            String genre = MEDIA_ID_BY_GENRE + "/" + model.courseType;
            if (TextUtils.equals(genre, parentId)) {
                // avatar is checked for null before Uri.parse, which throws on null.
                MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                        .setMediaId(genre + "|" + model.realId)
                        .setTitle(model.title)
                        .setSubtitle(model.name)
                        .setIconUri(model.avatar == null ? null : Uri.parse(model.avatar))
                        .build();
                items.add(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            }
        }
        // The result is sent synchronously and may be an empty list.
        result.sendResult(items);
    }
}
