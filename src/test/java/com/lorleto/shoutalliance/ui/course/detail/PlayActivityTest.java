/*
 * Plays course audio and video in PlayActivity against the test backend, with the MusicService
 * from TestMediaHost and the shadowed media controller. Each test opens the activity from an
 * intent built by intent. It then waits on the session's playback state and media id, or on view
 * text and icon resources, because details and playback arrive asynchronously. setUp starts the
 * backend and installs the service before each test, and tearDown destroys that service, so no
 * session outlives its test. Lesson lists are passed as JSON built by lesson, in the form the
 * detail screens send.
 */
package com.lorleto.shoutalliance.ui.course.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.View;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.Screens;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestMediaHost;
import com.lorleto.shoutalliance.widget.audio.MusicService;
import com.lorleto.shoutalliance.widget.video.LandLayoutVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static com.lorleto.shoutalliance.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMediaHost.RealMediaController.class)
public class PlayActivityTest {
    /** Course 13's lessons (bought by the sample user), as the detail screens send them. */
    private static final String COURSE_13 = "[" + lesson(104, 0) + "," + lesson(105, 0) + "]";

    /**
     * Returned by TestMediaHost.install in setUp and kept only so tearDown can destroy it.
     */
    private MusicService service;

    @Before
    public void setUp() {
        TestBackend.start();
        service = TestMediaHost.install();
    }

    @After
    public void tearDown() {
        service.onDestroy();
    }

    @Test
    public void courseAudioPlaysThroughMusicServiceAndAnswersPauseAndSeek() {
        // Type 0 with no lesson list opens course 1 on its own; the session's media id is then
        // "1".
        PlayActivity activity = open(1, 0, null).get();
        waitPlaying(activity, "1");
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        // The seek bar's max equals the duration TestMediaHost reports, and the total-time label
        // shows that same duration as minutes and seconds.
        assertEquals(TestMediaHost.DURATION, seekBar.getMax());
        assertEquals("02:05", ((TextView) activity.findViewById(R.id.audio_total_time)).getText().toString());

        Screens.click(activity.findViewById(R.id.play));
        // The seek happens only after the pause is confirmed, so the reported position can equal
        // exactly 60000 instead of moving past it.
        waitFor(() -> state(activity).getState() == PlaybackStateCompat.STATE_PAUSED);
        seekBar.setProgress(60000);
        // The seek is triggered through the listener's onStopTrackingTouch, as at the end of a
        // drag, after the progress is set.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        waitFor(() -> state(activity).getPosition() == 60000);
    }

    @Test
    public void courseAudioReleasesItsDurationProbe() {
        // A CopyOnWriteArrayList lets players be added while the loop below iterates without
        // breaking it.
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        PlayActivity activity = open(1, 0, null).get();
        waitPlaying(activity, "1");
        // Only the session's player is left; the probe that read the duration is released.
        for (ShadowMediaPlayer player : players) {
            assertTrue(player.getState() == ShadowMediaPlayer.State.STARTED
                    || player.getState() == ShadowMediaPlayer.State.END);
        }
        // At least one recorded player has reached END, so more than the session's own player was
        // created.
        assertTrue(players.stream().anyMatch(player -> player.getState() == ShadowMediaPlayer.State.END));
    }

    @Test
    public void lessonsSkipAndAutoNextInLessonOrder() {
        TestBackend.loginSampleUser();
        // Type 1 with the two-entry course 13 list starts at lesson 104, the first entry.
        PlayActivity activity = open(104, 1, COURSE_13).get();
        waitPlaying(activity, "104");
        waitFor(() -> "第一讲 品牌定位".equals(text(activity, R.id.audio_title)));
        // Each switch waits for its details, so no two detail requests race each other.
        Screens.click(activity.findViewById(R.id.play_next));
        waitPlaying(activity, "105");
        waitFor(() -> "第二讲 内容传播".equals(text(activity, R.id.audio_title)));
        Screens.click(activity.findViewById(R.id.play_back));
        waitPlaying(activity, "104");
        waitFor(() -> "第一讲 品牌定位".equals(text(activity, R.id.audio_title)));

        // Lesson 104 plays to its end; the next lesson follows and the screen shows it.
        ShadowLooper.idleMainLooper(TestMediaHost.DURATION, TimeUnit.MILLISECONDS);
        waitPlaying(activity, "105");
        waitFor(() -> "第二讲 内容传播".equals(text(activity, R.id.audio_title)));
    }

    @Test
    public void aNewLessonListStartsItsOwnAudio() {
        TestBackend.loginSampleUser();
        // The controller is kept so newIntent can be delivered to the same running activity.
        ActivityController<PlayActivity> controller = open(104, 1, COURSE_13);
        waitPlaying(controller.get(), "104");
        // A one-entry list holding lesson 106; the session must switch to it without a new
        // activity being built.
        controller.newIntent(intent(106, 1, "[" + lesson(106, 1) + "]"));
        waitPlaying(controller.get(), "106");
    }

    @Test
    public void videoTabStartsTheVideoViewWithTheVideoUrl() {
        PlayActivity activity = open(1, 0, null).get();
        waitPlaying(activity, "1");
        // Waits until the cover placeholder is hidden before switching to the video tab.
        waitFor(() -> activity.findViewById(R.id.video_cover_temp).getVisibility() == View.GONE);
        Screens.click(activity.findViewById(R.id.video_radio));

        LandLayoutVideo player = activity.findViewById(R.id.detail_player);
        waitFor(() -> player.getCurrentState() == 2);
        // The URL is the backend's base URL plus the course's media path, read from the player's
        // private mUrl field.
        assertEquals(TestBackend.start().url() + "media/course-1-video.wav", ReflectionHelpers.getField(player, "mUrl"));
        // Starting the video leaves the audio session paused.
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state(activity).getState());
    }

    @Test
    public void favouriteFlipsBothIcons() {
        TestBackend.loginSampleUser();
        PlayActivity activity = open(1, 0, null).get();
        waitFor(() -> "三分钟开场白".equals(text(activity, R.id.audio_title)));
        // icon compares source resource ids, not drawable objects, so a changed resource is what
        // ends the wait.
        int before = icon(activity, R.id.favourite);

        Screens.click(activity.findViewById(R.id.favourite));
        waitFor(() -> icon(activity, R.id.favourite) != before);
        // After one tap, the audio favourite and the video favourite show the same resource.
        assertEquals(icon(activity, R.id.favourite), icon(activity, R.id.video_favourite));
    }

    @Test
    public void playListSwitchesToAFreeLessonAndRefusesAMembersOnlyOne() {
        // The sample member (course 22 is free to members).
        TestBackend.loginSampleMember();
        // In this list lesson 106 has is_free 1 and lessons 107 and 108 have 0; playback starts at
        // 107, and positions 0 and 2 below are 106 and 108.
        PlayActivity activity = open(107, 1, "[" + lesson(106, 1) + "," + lesson(107, 0) + "," + lesson(108, 0) + "]").get();
        waitPlaying(activity, "107");
        // The menu shows the playlist in container_view: a refused row leaves it visible, and an
        // accepted row hides it.
        Screens.click(activity.findViewById(R.id.menu));
        RecyclerView rows = activity.findViewById(R.id.recycler_view);

        Screens.click(rows.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("该课程为会员专享课", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_view).getVisibility());

        Screens.click(rows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.GONE, activity.findViewById(R.id.container_view).getVisibility());
        waitPlaying(activity, "106");
    }

    /**
     * Builds one playlist entry as JSON with a generated title and a fixed duration; free is
     * written as is_free, and only 0 and 1 are used here.
     */
    private static String lesson(int id, int free) {
        return "{\"id\":" + id + ",\"title\":\"第" + id + "课\",\"duration\":\"20:00\",\"is_free\":" + free + "}";
    }

    /**
     * media is 0 in every test here; json_list is added only when a list is given, so a null list
     * leaves the extra absent.
     */
    private static Intent intent(int id, int type, String jsonList) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("id", id).putExtra("type", type).putExtra("media", 0);
        return jsonList == null ? intent : intent.putExtra("json_list", jsonList);
    }

    private static ActivityController<PlayActivity> open(int id, int type, String jsonList) {
        // setup takes the activity through create, start, resume and visible before the controller
        // is returned.
        return Robolectric.buildActivity(PlayActivity.class, intent(id, type, jsonList)).setup();
    }

    private static PlaybackStateCompat state(Activity activity) {
        return MediaControllerCompat.getMediaController(activity).getPlaybackState();
    }

    /** Waits until the session plays the course or lesson with this id. */
    private static void waitPlaying(Activity activity, String id) {
        // The controller and its playback state may still be null while the activity connects, so
        // they are checked first; the media id must also match, so an earlier item that is still
        // playing does not end the wait.
        waitFor(() -> {
            MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
            return controller != null && controller.getPlaybackState() != null
                    && controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING
                    && id.equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        // Reads the resource id the ImageView's drawable was created from, which the favourite
        // tests compare before and after a tap.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
