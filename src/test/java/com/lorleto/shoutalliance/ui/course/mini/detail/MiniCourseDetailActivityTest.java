package com.lorleto.shoutalliance.ui.course.mini.detail;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.event.FinishMiniDetailEvent;
import com.lorleto.shoutalliance.service.AudioService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mini course detail shows the course and plays its audio URL through the bound AudioService;
 * opening the player (FinishMiniDetailEvent) closes it. A destroyed AudioService stops hearing
 * call states.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniCourseDetailActivityTest {

    @Test
    public void detailPlaysTheCourseAudio() {
        TestBackend.loginSampleUser();
        // Device side: media of any URL is playable, and binding reaches a running AudioService.
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source reports a 60000 ms duration and prepares with a 0 ms delay, so any URL
        // can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Records every player created. The service's player is the first, read as players.get(0).
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric reports the call state inside listen(), before AudioService.onCreate has made
        // its player (a device posts it later); off-hook is the state the service ignores.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class).create();
        // Must be set before the activity's setup() binds, or binding would not reach this running
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                service.get().onBind(null));

        Intent intent = new Intent(app, MiniCourseDetailActivity.class).putExtra("id", 1);
        MiniCourseDetailActivity detail = Robolectric.buildActivity(MiniCourseDetailActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> players.get(0).getDataSource() != null);
        // The expected source is the TestBackend base URL plus course 1's audio path.
        assertEquals(DataSource.toDataSource(TestBackend.start().url() + "media/course-1-audio.wav"),
                players.get(0).getDataSource());
        assertEquals("三分钟开场白", ((TextView) detail.findViewById(R.id.mini_detail_title)).getText().toString());

        EventBus.getDefault().post(new FinishMiniDetailEvent());
        // Checked right after posting, with no looper idle, so the detail must finish during
        // post().
        assertTrue(detail.isFinishing());
        // Stops the player's progress timer, which would post into the next test.
        service.destroy();
    }

    @Test
    public void aCallAfterTheAudioServiceIsGoneReachesNoPlayer() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Off-hook before create(), so the state reported inside listen() is one the service
        // ignores.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        Robolectric.buildService(AudioService.class).create().destroy();
        // The released player must hear no more of the phone's call state.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
    }
}
