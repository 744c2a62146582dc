/*
 * Plays one course lesson as audio or video and shows its details. handleIntent reads the
 * launching intent's extras to pick the lesson id, course type and media mode, then fetches
 * details and media URLs through Api callbacks. Audio runs through a MediaBrowserCompat connection
 * to MusicService: the page publishes an AudioSourceModel list to RemoteJSONSource, resubscribes,
 * and asks the session to play the matching child, while mCallback keeps the buttons, seek bar and
 * current lesson in step with the session. Video uses the GSY player in detailPlayer, and the
 * radio group switches between the two modes through switchLayout, pausing whichever medium is
 * hidden.
 */
package com.lorleto.shoutalliance.ui.course.detail;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.application.MainApplication;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.event.FinishMiniDetailEvent;
import com.lorleto.shoutalliance.event.FinishPlayEvent;
import com.lorleto.shoutalliance.event.UpdateAudioLibraryEvent;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.CourseDetailModel;
import com.lorleto.shoutalliance.model.PlayHistoryModel;
import com.lorleto.shoutalliance.model.SingleCourseDetailModel;
import com.lorleto.shoutalliance.ui.course.play.PlayListFragment;
import com.lorleto.shoutalliance.utils.ActivityUtils;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.PhoneUtils;
import com.lorleto.shoutalliance.utils.TimeUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;
import com.lorleto.shoutalliance.widget.audio.MusicService;
import com.lorleto.shoutalliance.widget.audio.data.AudioSourceModel;
import com.lorleto.shoutalliance.widget.audio.model.RemoteJSONSource;
import com.lorleto.shoutalliance.widget.audio.playback.PlaybackManager;
import com.lorleto.shoutalliance.widget.audio.utils.LogHelper;
import com.lorleto.shoutalliance.widget.video.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives picks from PlayListFragment through onItemClick and onBackClick, and shows that
 * fragment in containerView when the play-list button or the menu icon is tapped.
 */
public class PlayActivity extends BaseActivity implements PlayListFragment.OnFragmentInteractionListener {

    private static final String TAG = "PlayActivity";

    @BindView(R.id.back_image) ImageView backImage;
    @BindView(R.id.favourite) ImageView favourite;
    @BindView(R.id.course_cover) SimpleDraweeView courseCover;
    @BindView(R.id.course_title) TextView courseTitle;
    @BindView(R.id.course_user_name) TextView courseUserName;
    @BindView(R.id.course_description) TextView courseDescription;
    @BindView(R.id.course_more) ImageView courseMore;
    @BindView(R.id.play_next) ImageView playNext;
    @BindView(R.id.play) ImageView play;
    @BindView(R.id.play_back) ImageView playBack;
    @BindView(R.id.course_time_last) TextView courseTimeLast;
    @BindView(R.id.menu) ImageView menu;
    @BindView(R.id.sub_title_image) ImageView subTitleImage;
    @BindView(R.id.video_position) TextView videoPosition;
    @BindView(R.id.video_title) TextView videoTitle;
    @BindView(R.id.video_content) TextView videoContent;
    @BindView(R.id.audio_icon) SimpleDraweeView audioIcon;
    @BindView(R.id.audio_title) TextView audioTitle;
    @BindView(R.id.audio_content) TextView audioContent;
    @BindView(R.id.audio_layout) LinearLayout audioLayout;
    @BindView(R.id.post_detail_nested_scroll) NestedScrollView postDetailNestedScroll;
    @BindView(R.id.audio_play_times) TextView audioPlayTimes;
    @BindView(R.id.audio_play_times_layout) LinearLayout audioPlayTimesLayout;
    @BindView(R.id.audio_radio) RadioButton audioRadio;
    @BindView(R.id.video_play_times) TextView videoPlayTimes;
    @BindView(R.id.video_play_list) TextView videoPlayList;
    @BindView(R.id.video_radio) RadioButton videoRadio;
    @BindView(R.id.container_view) FrameLayout containerView;
    @BindView(R.id.audio_current_time) TextView audioCurrentTime;
    @BindView(R.id.audio_total_time) TextView audioTotalTime;
    @BindView(R.id.seek_bar) AppCompatSeekBar seekBar;
    @BindView(R.id.radio_group) RadioGroup radioGroup;
    @BindView(R.id.detail_player) LandLayoutVideo detailPlayer;
    @BindView(R.id.video_cover_temp) SimpleDraweeView videoCoverTemp;
    @BindView(R.id.course_watch_times) TextView courseWatchTimes;
    @BindView(R.id.course_watch_times_layout) LinearLayout courseWatchTimesLayout;
    @BindView(R.id.course_layout) LinearLayout courseLayout;
    @BindView(R.id.video_layout) LinearLayout videoLayout;
    @BindView(R.id.video_favourite) ImageView videoFavourite;
    @BindView(R.id.tool_bar_layout) RelativeLayout toolBarLayout;

    /**
     * Latest main-course detail response; updateMainCourseDetail reads it right after
     * getMainCourseDetail stores it.
     */
    private CourseDetailModel courseDetailModel;
    private SingleCourseDetailModel singleCourseDetailModel;
    /**
     * Video URL from the most recent getMainVideoUrl or getLittleVideoUrl success, passed straight
     * to initVideoPlayer.
     */
    private String mVideoUrl;
    /**
     * Main-course audio URL; switchLayout starts main-course audio only once this is non-empty,
     * and startCurrentAudioResource uses it as the play URL and as the MediaPlayer source for
     * measuring the duration.
     */
    private String mAudioUrl;
    /**
     * mTitle, mTeacher and mAvatar are copied from whichever detail response arrived last and are
     * reused for the video title and for every AudioSourceModel this page builds.
     */
    private String mTitle;
    private String mTeacher;
    private String mAvatar;
    /**
     * Lesson id taken from the latest session metadata, or -1 before any metadata arrives;
     * switchLayout compares it with mId to choose between resuming the session and starting
     * another item.
     */
    private int playingId = -1;
    /**
     * Becomes true in the first onPrepared callback and is never reset here; it gates the player
     * release in onDestroy and the rotation handling in onConfigurationChanged.
     */
    private boolean isPlay;
    /**
     * Tracks whether the activity is between onPause and onResume, so a rotation while paused is
     * not forwarded to the player.
     */
    private boolean isPause;

    // 课程类型，主课程 [0]，子课程 [1]
    private int mCourseType = -1;

    // 播放媒体类型，音频 [0]，视频 [1]
    private int mMediaType = -1;

    /**
     * Lessons of a sub-course parsed from the "json_list" extra; its order drives the play-list
     * fragment, the URL fetch queue and the published audio list.
     */
    List<CourseDetailModel.CourseList> mCourseList = new CopyOnWriteArrayList<>();
    /**
     * Work queue for updateLittleAudioUrl, refilled from mCourseList whenever the URL map has to
     * be rebuilt.
     */
    List<CourseDetailModel.CourseList> mTempCourseList = new ArrayList<>();

    // key = 子课程id，value = 音频url
    ConcurrentMap<String, String> urlMap = new ConcurrentHashMap<>();

    /**
     * Thumbnail view handed to the GSY player; it gets the same size as the player and the lesson
     * photo from the detail responses.
     */
    SimpleDraweeView draweeView;

    /**
     * From the "show_video" extra, default true; when false the video radio is hidden and
     * resetVideoUrl fetches no video URL.
     */
    private boolean mShowVideo;
    /**
     * Lesson currently shown; it starts at 0 and changes on a new intent, on a play-list pick, or
     * when session metadata reports a different lesson.
     */
    private int mId;
    /**
     * True when a new intent names the same id and course type as the page already shows;
     * startCurrentAudioResource also sets it to true so the audio list is built once per lesson
     * change.
     */
    private boolean isCurrentPagePlay;
    private OrientationUtils orientationUtils;
    /**
     * Local favourite flag, seeded from is_favorite == 1 in each detail response and flipped after
     * every successful favourite request.
     */
    private boolean mIsFavourite;

    /**
     * Applies the current intent's extras: "id", "type" (course type, default 0), "media" (0
     * audio, 1 video, default 0), "show_video" and, for sub-courses, "json_list". Reached from
     * initData and from onNewIntent, so it has to cope with being run again on the same activity.
     */
    private void handleIntent() {
        // Tells EventBus subscribers to finish their mini detail page before this page reloads.
        EventBus.getDefault().post(new FinishMiniDetailEvent());
        MainApplication.getInstance().setVIPCoursePlayType();
        if (getIntent().hasExtra("id")) {
            int id = getIntent().getIntExtra("id", -1);
            int courseType = getIntent().getIntExtra("type", 0);
            mMediaType = getIntent().getIntExtra("media", 0);

            mShowVideo = getIntent().getBooleanExtra("show_video", true);

            // Compared before mId and mCourseType are overwritten. On the first call mCourseType
            // is still -1, so with the default type 0 the result is false and everything is
            // reloaded.
            isCurrentPagePlay = mId == id && mCourseType == courseType;
            mCourseType = courseType;

            try {
                // Session playback is stopped when another lesson is opened, or when the page
                // opens in video mode, so the old audio does not play under the new content.
                if (!isCurrentPagePlay || mMediaType == 1) {
                    MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(PlayActivity.this);
                    if (mediaControllerCompat != null) {

                        PlaybackStateCompat state = mediaControllerCompat.getPlaybackState();
                        if (state != null) {
                            MediaControllerCompat.TransportControls controls = MediaControllerCompat.getMediaController(PlayActivity.this).getTransportControls();
                            controls.stop();
                            // The seek bar timer is stopped together with the transport stop so it
                            // does not keep reading the stopped state.
                            stopSeekbarUpdate();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // mId only changes after the comparison and stop above, because both depend on the old
            // value.
            mId = id;
            if (mShowVideo) {
                videoRadio.setVisibility(View.VISIBLE);
                // The video URL is fetched again only for a different lesson; reopening the same
                // one keeps the player as it is.
                if (!isCurrentPagePlay) {
                    resetVideoUrl(mId);
                }
            } else {
                videoRadio.setVisibility(View.GONE);
            }
            // Checking a radio selects the mode that switchLayout reads next; mMediaType was
            // already set from the extra.
            if (mMediaType == 0) {
                audioRadio.setChecked(true);
            } else {
                videoRadio.setChecked(true);
            }

            switchLayout();


            // Only sub-course intents carry "json_list"; for a main course mCourseList keeps its
            // old contents.
            if (getIntent().hasExtra("json_list")) {
                mCourseList.clear();
                String jsonList = getIntent().getStringExtra("json_list");
                // Gson turns the JSON array into CourseList objects that replace the previous
                // lesson list.
                List<CourseDetailModel.CourseList> list = new Gson().fromJson(jsonList, new TypeToken<List<CourseDetailModel.CourseList>>(){}.getType());
                mCourseList.addAll(list);

                // The URL map is rebuilt when it no longer matches the list, for example a list of
                // 5 lessons with only 4 cached URLs, or 5 URLs that lack the current id. A map
                // with 5 entries including mId is reused as is.
                if (urlMap.size() != mCourseList.size() || !urlMap.containsKey("" + mId)) {
                    // mTempCourseList works as a queue that updateLittleAudioUrl drains one
                    // request at a time. It is refilled from the full list so every lesson is
                    // requested again, and urlMap is emptied so it holds only this list's URLs.
                    urlMap.clear();
                    mTempCourseList.clear();
                    mTempCourseList.addAll(mCourseList);

                    // Starts the one-at-a-time URL chain; when it finishes it may start the audio
                    // itself.
                    updateLittleAudioUrl();
                }
            }
            // Details are requested last so that mCourseType and mId already hold the new values
            // when the choice between main and sub course is made.
            getTheCourseDetail(mId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Binds the @BindView fields; every later setup step uses these views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        initVideo();

        // 初始化 mMediaBrowser
        RemoteJSONSource.setSourceList("1", new ArrayList<AudioSourceModel>());
        // Sets the shared PlaybackManager flag to true; onResume sets it again each time the page
        // returns.
        PlaybackManager.mIsAutoNextAudio = true;
        // The browser connects to MusicService in onStart; mConnectionCallback then attaches a
        // controller through connectToSession.
        mMediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MusicService.class), mConnectionCallback, null);

        handleIntent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting here pairs with the disconnect in onStop, so the page holds a session
        // connection only while visible.
        if (mMediaBrowser != null) {
            mMediaBrowser.connect();
        }
    }

    @Override
    protected void onResume() {
        // Video is resumed only in video mode; in audio mode the GSY player is left paused.
        PlaybackManager.mIsAutoNextAudio = true;
        if (mMediaType == 1) {
            getCurPlay().onVideoResume();
        }
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        // In video mode the player is paused with the activity; the audio session is not touched
        // here.
        if (mMediaType == 1) {
            getCurPlay().onVideoPause();
        }
        super.onPause();
        isPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMediaBrowser != null) {
            mMediaBrowser.disconnect();
        }
        // mCallback is unregistered because connectToSession and onConnected registered it and the
        // next onStart will register it again.
        MediaControllerCompat controllerCompat = MediaControllerCompat.getMediaController(this);
        if (controllerCompat != null) {
            controllerCompat.unregisterCallback(mCallback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The seek bar timer is cancelled before the executor is shut down; after shutdown,
        // scheduleSeekbarUpdate stops scheduling.
        stopSeekbarUpdate();
        mExecutorService.shutdown();

        // The video player is released only if it ever reached onPrepared.
        if (isPlay) {
            getCurPlay().release();
        }

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handleIntent reads every extra through getIntent().
        setIntent(intent);
        handleIntent();
    }

    /**
     * Sizes the player, its thumbnail and the placeholder cover, and sets up rotation handling
     * that stays off until a video is prepared.
     */
    private void initVideo() {

        ViewGroup.LayoutParams layoutParams = detailPlayer.getLayoutParams();
        // The player gets a 72:38 shape from the screen width: a 1080 px wide screen gives 1080 *
        // 38 / 72.0 = 570 px of height.
        layoutParams.height = (int) (PhoneUtils.getScreenWidth() * 38 / 72.0f);
        detailPlayer.setLayoutParams(layoutParams);

        // Thumbnail with a 300 ms fade and centre-crop scaling, sized like the player so the still
        // image fills it.
        draweeView = new SimpleDraweeView(this);
        draweeView.setLayoutParams(new ViewGroup.LayoutParams(PhoneUtils.getScreenWidth(),
                (int) (PhoneUtils.getScreenWidth() * 38 / 72.0f)));
        // 占位图参数
        GenericDraweeHierarchy coverHierarchy = new GenericDraweeHierarchyBuilder(this.getResources())
                .setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        draweeView.setHierarchy(coverHierarchy);

        // The placeholder cover uses the same height so the layout stays the same when the URL
        // arrives and the cover is hidden.
        ViewGroup.LayoutParams draweeViewFlagParams = videoCoverTemp.getLayoutParams();
        draweeViewFlagParams.height = (int) (PhoneUtils.getScreenWidth() * 38 / 72.0f);
        videoCoverTemp.setLayoutParams(draweeViewFlagParams);

        resolveNormalVideoUI();

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
    }

    @Override
    protected void initListener() {

        // Any change of the checked radio maps to 0 for audio or 1 for video and then lets
        // switchLayout start one medium and pause the other.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.audio_radio:
                        mMediaType = 0;
                        break;

                    case R.id.video_radio:
                        mMediaType = 1;
                        break;
                }
                switchLayout();
            }
        });

        // Builds the play list from the current data: a single entry for a main course, or one
        // entry per lesson for a sub-course, with category "1" in every entry. The list goes to
        // the fragment as JSON along with mId.
        videoPlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containerView.setVisibility(View.VISIBLE);
                List<PlayHistoryModel> playList = new ArrayList<>();
                // A main-course entry has an empty duration and the page's current title.
                if (mCourseType == 0) {
                    PlayHistoryModel model = new PlayHistoryModel();
                    model.id = "" + mId;
                    model.duration = "";
                    model.title = mTitle;
                    model.category = "1";
                    playList.add(model);
                } else if (mCourseType == 1) {
                    for (int i = 0; i < mCourseList.size(); i++) {
                        CourseDetailModel.CourseList courseList = mCourseList.get(i);
                        PlayHistoryModel model = new PlayHistoryModel();
                        model.id = "" + courseList.id;
                        model.duration = courseList.duration;
                        model.title = courseList.title;
                        model.category = "1";
                        playList.add(model);
                    }
                }
                PlayListFragment fragment = PlayListFragment.newInstance(mId, new Gson().toJson(playList));
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.container_view);
                isPlayListShow = true;
            }
        });

        // Same play-list building as the video play-list button, reached from the audio layout's
        // menu icon.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containerView.setVisibility(View.VISIBLE);
                List<PlayHistoryModel> playList = new ArrayList<>();
                if (mCourseType == 0) {
                    PlayHistoryModel model = new PlayHistoryModel();
                    model.id = "" + mId;
                    model.duration = "";
                    model.title = mTitle;
                    model.category = "1";
                    playList.add(model);
                } else if (mCourseType == 1) {
                    for (int i = 0; i < mCourseList.size(); i++) {
                        CourseDetailModel.CourseList courseList = mCourseList.get(i);
                        PlayHistoryModel model = new PlayHistoryModel();
                        model.id = "" + courseList.id;
                        model.duration = courseList.duration;
                        model.title = courseList.title;
                        model.category = "1";
                        playList.add(model);
                    }
                }
                PlayListFragment fragment = PlayListFragment.newInstance(mId, new Gson().toJson(playList));
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.container_view);
                isPlayListShow = true;
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until every lesson has a cached URL the tap only shows a loading toast. For a
                // main course both sizes can be 0, so the tap goes on to the session.
                if (urlMap.size() != mCourseList.size()) {
                    ToastUtils.showTextToast("加载中");
                } else {
                    PlaybackStateCompat state = MediaControllerCompat.getMediaController(PlayActivity.this).getPlaybackState();
                    if (state != null) {
                        MediaControllerCompat.TransportControls controls = MediaControllerCompat.getMediaController(PlayActivity.this).getTransportControls();
                        // Playing or buffering is paused, and paused or stopped resumes; the seek
                        // bar timer is switched to match. Any other state is only logged.
                        switch (state.getState()) {
                            case PlaybackStateCompat.STATE_PLAYING:
                            case PlaybackStateCompat.STATE_BUFFERING:
                                controls.pause();
                                stopSeekbarUpdate();
                                break;
                            case PlaybackStateCompat.STATE_PAUSED:
                            case PlaybackStateCompat.STATE_STOPPED:
                                controls.play();
                                scheduleSeekbarUpdate();
                                break;
                            default:
                                LogHelper.d(TAG, "onClick with state ", state.getState());
                        }
                    }
                }
            }
        });

        playBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaControllerCompat.TransportControls controls = MediaControllerCompat.getMediaController(PlayActivity.this).getTransportControls();
                controls.skipToNext();
            }
        });

        playNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaControllerCompat.TransportControls controls = MediaControllerCompat.getMediaController(PlayActivity.this).getTransportControls();
                controls.skipToPrevious();
            }
        });

        subTitleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showTextToast("分享");
            }
        });


        // Seek bar values are milliseconds, because updateDuration sets the maximum from the
        // metadata duration in milliseconds.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the thumb position as elapsed time: 125000 ms becomes 125 seconds, which
                // formats as "02:05".
                audioCurrentTime.setText(DateUtils.formatElapsedTime(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The seek is sent only when the drag ends, and the timer is restarted so the bar
            // follows playback from the new position.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MediaControllerCompat.getMediaController(PlayActivity.this).getTransportControls().seekTo(seekBar.getProgress());
                scheduleSeekbarUpdate();
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both favourite icons trigger the same request for the current mId and course type.
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseFavouriteRequest();
            }
        });

        videoFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseFavouriteRequest();
            }
        });
    }

    /**
     * Shared by every logging thread started in switchLayout; each thread counts it down once a
     * second and stops when it reaches zero, so later threads stop once the shared count is used
     * up.
     */
    int stateLogsLeft = 1000;

    /**
     * Applies mMediaType. Video mode starts or resumes the GSY player and pauses the session
     * audio. Audio mode pauses the video and then, for a main course, starts or resumes the single
     * track; for a sub-course it acts only once every lesson URL has been fetched.
     */
    private void switchLayout() {
        if (mMediaType == 1) {

            // In video mode the player state is checked first: a fresh or finished player gets
            // startPlayLogic, while one already in state 5 or 1 is resumed.
            Log.e(TAG, "switchLayout: "  + getCurPlay().getCurrentState());

            // 5 = 暂停，1 = 准备中
            if (getCurPlay().getCurrentState() != 5
                    && getCurPlay().getCurrentState() != 1) {
                getCurPlay().startPlayLogic();
            } else {
                getCurPlay().onVideoResume();
            }


            audioLayout.setVisibility(View.GONE);

            // Audio is paused through the controller. Before a controller is attached the call
            // throws, and the catch ignores it.
            try {
                MediaControllerCompat.TransportControls controls = MediaControllerCompat.getMediaController(PlayActivity.this).getTransportControls();
                controls.pause();
            } catch (Exception exception) {

            }
        } else {
            // The video is paused only if it is playing, so switching to audio does not disturb an
            // idle or unprepared player.
            if (getCurPlay().isInPlayingState()) {
                getCurPlay().onVideoPause();
            }

            // Background thread that logs the player state once a second while the shared
            // stateLogsLeft count lasts.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (stateLogsLeft > 0) {
                        stateLogsLeft--;
                        Log.e(TAG, "run: " + getCurPlay().getCurrentState());
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
            audioLayout.setVisibility(View.VISIBLE);

            // 如果是主课程，无需请求 url
            if (mCourseType == 0) {
                if (!TextUtils.isEmpty(mAudioUrl)) {
                    try {
                        // 判断是否正在播放
                        PlaybackStateCompat state = MediaControllerCompat.getMediaController(PlayActivity.this).getPlaybackState();
                        // If the session has no state or is in STATE_NONE, nothing has been
                        // published yet, so the track list is built; otherwise the existing item
                        // resumes.
                        if (state == null || state.getState() == PlaybackStateCompat.STATE_NONE) {
                            startCurrentAudioResource();
                        } else {
                            MediaControllerCompat.TransportControls controls = MediaControllerCompat.getMediaController(PlayActivity.this).getTransportControls();
                            controls.play();
                        }
                    } catch (Exception e) {
                        // Any failure reaching the controller falls back to publishing the track
                        // list.
                        startCurrentAudioResource();
                    }
                }
            } else {
                // 如果子课程所有 url 已请求完毕
                if (urlMap.size() == mCourseList.size() && urlMap.containsKey("" + mId)) {

                    // The lesson on screen is the one the session reported last, so it only needs
                    // resuming.
                    if (mId == playingId) {
                        // 如果当前课程正在播放
                        try {
                            // An empty mediaItemList means the browser has not delivered children
                            // yet, so the list is published and the subscription reloaded.
                            if (mediaItemList.isEmpty()) {
                                startCurrentAudioResource();
                            } else {
                                // 判断是否正在播放
                                PlaybackStateCompat state = MediaControllerCompat.getMediaController(PlayActivity.this).getPlaybackState();
                                if (state != null && state.getState() != PlaybackStateCompat.STATE_NONE) {
                                    MediaControllerCompat.TransportControls controls = MediaControllerCompat.getMediaController(PlayActivity.this).getTransportControls();
                                    controls.play();
                                }
                            }
                        } catch (Exception e) {
                            startCurrentAudioResource();
                        }
                    } else {
                        // 如果当前课程不是正在播放的课程
                        try {
                            // Another lesson is on screen: it is played from the loaded children
                            // if there are any; otherwise the list is published first and
                            // onChildrenLoaded plays mId.
                            if (mediaItemList.isEmpty()) {
                                startCurrentAudioResource();
                            } else {
                                playAudio("" + mId);
                            }
                        } catch (Exception e) {
                            startCurrentAudioResource();
                        }
                    }
                }
            }

        }
    }

    /**
     * Configures detailPlayer for the given URL with mTitle and the draweeView thumbnail, wires
     * its callbacks and the back and fullscreen buttons, and starts playback at once only in video
     * mode. Each video URL success calls it again for the new lesson.
     */
    private void initVideoPlayer(String url) {

        Log.e(TAG, "initVideoPlayer: " + url);

        GSYVideoType.setShowType(-4);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(draweeView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setReleaseWhenLossAudio(false)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle(mTitle)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Rotation is enabled only after the first successful prepare, and isPlay
                        // lets onConfigurationChanged and onDestroy act on the player.
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Log.e(TAG, "onEnterFullscreen: ");
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        Log.e(TAG, "onAutoComplete: ");
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                        Log.e(TAG, "onClickStartError: ");
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Log.e(TAG, "onQuitFullscreen: ");
                        // Leaving fullscreen also returns the orientation helper to portrait.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // While the screen lock is on, automatic rotation is disabled; unlocking
                        // enables it again.
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {

                    }
                })
                .build(detailPlayer);

        // The player's back button goes through onBackPressed so the play-list and fullscreen
        // handling there also applies.
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(PlayActivity.this, true, true);
            }
        });

        // In audio mode the player stays prepared but idle until switchLayout starts it.
        if (mMediaType == 1) {
            getCurPlay().startPlayLogic();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation is forwarded to the player only after a prepare and while the activity is not
        // paused.
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    private void resolveNormalVideoUI() {
        //隐藏标题和返回按钮
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * Video calls go through this so they reach the fullscreen copy while it exists and the inline
     * player otherwise.
     */
    private GSYVideoPlayer getCurPlay() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return  detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    /**
     * 获取课程信息
     * @param id 课程 id
     */
    private void getTheCourseDetail(int id) {
        if (mCourseType == 0) {
            getMainCourseDetail(id);
        } else {
            getLittleCourseDetail(id);
        }
    }


    /**
     * 获取子课程的课程信息
     */
    private void getLittleCourseDetail(final int id) {
        // On success the sub-course detail refreshes the favourite icon and the texts; it fetches
        // no URL, because sub-course audio URLs come from the updateLittleAudioUrl chain.
        Api.getInstance().getSingleCourseDetail(id, new SimpleObserver<SingleCourseDetailModel>() {
            @Override
            protected void onSucceed(SingleCourseDetailModel model) {
                singleCourseDetailModel = model;

                mIsFavourite = model.is_favorite == 1;
                updateFavouriteIcon();
                updateLittleCourseDetail();
            }
        });
    }

    /**
     * 获取主课程的课程信息
     */
    private void getMainCourseDetail(final int id) {
        // On success the main-course detail refreshes the favourite icon and texts, then requests
        // the main audio URL, so the audio can start only after the details have set title,
        // teacher and avatar.
        Api.getInstance().getCourseDetail(id, new SimpleObserver<CourseDetailModel>() {
            @Override
            protected void onSucceed(CourseDetailModel model) {
                courseDetailModel = model;

                mIsFavourite = model.is_favorite == 1;
                updateFavouriteIcon();
                updateMainCourseDetail();

                // 请求主课时的播放地址
                getMainAudioUrl(id);
            }
        });
    }

    /**
     * Handles one step of the URL chain: takes the next lesson off the queue and requests its URL,
     * and the success handler calls back here. With 3 lessons that gives three requests in a row;
     * when the queue is empty and the map holds 3 URLs the loading dialog is closed and, in audio
     * mode, the list is published.
     */
    private void updateLittleAudioUrl() {
        if (!mTempCourseList.isEmpty()) {
            CourseDetailModel.CourseList courseList = mTempCourseList.remove(0);
            getLittleAudioUrl(courseList.id);
        } else {
            // If an id failed or two lessons share an id, the map size never matches and the chain
            // ends without starting audio.
            if (urlMap.size() == mCourseList.size()) {
                LoadingDialogUtils.dismissDialog();
                if (mMediaType == 0) {
                    startCurrentAudioResource();
                }
            }
        }
    }

    /**
     * 获取子课程的音频播放地址
     */
    private void getLittleAudioUrl(final int id) {
        // The two numeric arguments follow the same 0/1 codes as mCourseType and mMediaType,
        // matching how the four URL methods call it.
        Api.getInstance().getAudioResource(id, 1, 0, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                urlMap.put("" + id, s);
                updateLittleAudioUrl();
            }

            @Override
            public void onFailed(String msg) {
                // A failure ends the chain: no further lessons are requested, so the play button
                // keeps showing the loading toast.
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                ToastUtils.showTextToast(msg);
            }
        });
    }

    /**
     * 获取子课程的视频播放地址
     */
    private void getLittleVideoUrl(int id) {
        Api.getInstance().getAudioResource(id, 1, 1, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(final String s) {
                // The placeholder cover is hidden once a real video URL exists, before the player
                // is configured.
                if (videoCoverTemp.getVisibility() != View.GONE) {
                    videoCoverTemp.setVisibility(View.GONE);
                }
                mVideoUrl = s;
                initVideoPlayer(mVideoUrl);
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                ToastUtils.showTextToast(msg);
            }
        });
    }

    /**
     * 获取主课程的视频播放地址
     */
    private void getMainVideoUrl(int id) {
        // Same flow as getLittleVideoUrl, for a main course.
        Api.getInstance().getAudioResource(id, 0, 1, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(final String s) {
                if (videoCoverTemp.getVisibility() != View.GONE) {
                    videoCoverTemp.setVisibility(View.GONE);
                }
                mVideoUrl = s;
                initVideoPlayer(mVideoUrl);
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                ToastUtils.showTextToast(msg);
            }
        });
    }

    /**
     * 获取主课时的音频播放地址
     */
    private void getMainAudioUrl(int id) {
        Api.getInstance().getAudioResource(id, 0, 0, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                // Closes the loading dialog and keeps the URL; the audio list is built at once
                // only in audio mode, otherwise later from switchLayout.
                LoadingDialogUtils.dismissDialog();
                mAudioUrl = s;
                if (mMediaType == 0) {
                    startCurrentAudioResource();
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                ToastUtils.showTextToast(msg);
            }
        });
    }

    /**
     * Seek bar refresh timing: the first tick comes 100 ms after scheduling, then one every 1000
     * ms.
     */
    private static final long PROGRESS_UPDATE_INTERNAL = 1000;
    private static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;
    /**
     * Handler bound to the thread that creates the activity, so the ticks from the executor thread
     * update views on the UI thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Single-thread scheduler for the seek bar ticks; it is shut down in onDestroy.
     */
    private final ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mScheduleFuture;
    /**
     * Latest state from the session; updateProgress works out the position from it.
     */
    private PlaybackStateCompat mLastPlaybackState;

    private final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Session callback registered by connectToSession and onConnected and removed in onStop.
     */
    private final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            updatePlaybackState(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata != null) {
                // Each track's metadata carries a JSON AudioSourceModel under a custom key; its
                // realId is the lesson id given when the list was built.
                AudioSourceModel entity = new Gson().fromJson(metadata.getString("com.lorleto.shoutalliance.model"), AudioSourceModel.class);
                int id = Integer.parseInt(entity.realId);
                if (playingId != id) {
                    playingId = id;
                }
                updateMediaDescription(metadata.getDescription());
                // When the session moves to another lesson, for example after a skip, the page
                // follows it by reloading the details and the video URL and pausing the video.
                if (mId != id) {
                    mId = id;

                    getTheCourseDetail(mId);

                    resetVideoUrl(mId);

                    getCurPlay().onVideoPause();
                }
                // Duration is applied for every metadata update, so the seek bar range always
                // matches the current track.
                updateDuration(metadata);
            }
        }

    };

    /**
     * Reloads the browser subscription so onChildrenLoaded runs and delivers a fresh child list,
     * then registers mCallback if a controller exists. startCurrentAudioResource calls this after
     * each new list is published.
     */
    public void onConnected() {
        // Unsubscribing before subscribing is required if this mediaId already has a subscriber
        // on this MediaBrowser instance. Subscribing to an already subscribed mediaId will replace
        // the callback, but won't trigger the initial callback.onChildrenLoaded.
        mMediaBrowser.unsubscribe(mMediaId);
        mMediaBrowser.subscribe(mMediaId, mSubscriptionCallback);

        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller != null) {
            controller.registerCallback(mCallback);
        }
    }

    // Connect to the media session and sync the current metadata, progress and PlaybackState.
    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        // Builds a controller from the session token and attaches it to the activity, which every
        // MediaControllerCompat.getMediaController call here relies on.
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mCallback);

        // Syncs the buttons, duration and icon with whatever the session is already doing when the
        // page connects.
        PlaybackStateCompat state = mediaController.getPlaybackState();
        updatePlaybackState(state);

        MediaMetadataCompat metadata = mediaController.getMetadata();

        if (metadata != null) {
            updateMediaDescription(metadata.getDescription());
            updateDuration(metadata);
        }
        // The bar is set once straight away; the timer is started only if the session is playing
        // or buffering.
        updateProgress();
        if (state != null && (state.getState() == PlaybackStateCompat.STATE_PLAYING ||
                state.getState() == PlaybackStateCompat.STATE_BUFFERING)) {
            scheduleSeekbarUpdate();
        }
    }

    /**
     * Any earlier timer is cancelled first, so at most one refresh schedule runs at a time.
     */
    private void scheduleSeekbarUpdate() {
        stopSeekbarUpdate();
        if (!mExecutorService.isShutdown()) {
            mScheduleFuture = mExecutorService.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            mHandler.post(mUpdateProgressTask);
                        }
                    }, PROGRESS_UPDATE_INITIAL_INTERVAL,
                    PROGRESS_UPDATE_INTERNAL, TimeUnit.MILLISECONDS);
        }
    }

    private void stopSeekbarUpdate() {
        if (mScheduleFuture != null) {
            // cancel(false) lets a tick that is already running finish instead of interrupting it.
            mScheduleFuture.cancel(false);
        }
    }

    /**
     * Shows the description's icon and passes the same URI to the application's floating view;
     * without an icon URI nothing changes.
     */
    private void fetchImageAsync(@NonNull MediaDescriptionCompat description) {
        if (description.getIconUri() == null) {
            return;
        }
        audioIcon.setImageURI(description.getIconUri());
        MainApplication.getInstance().changeFloatViewCover(description.getIconUri());
    }


    private final MediaBrowserCompat.ConnectionCallback mConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            try {
                // After the browser connects, its session token gives the controller; a
                // RemoteException leaves the page without one.
                connectToSession(mMediaBrowser.getSessionToken());
            } catch (RemoteException e) {

            }
        }

        @Override
        public void onConnectionFailed() {
            super.onConnectionFailed();
        }

        @Override
        public void onConnectionSuspended() {
            super.onConnectionSuspended();
        }
    };

    /**
     * Children from the latest browser subscription; it stays empty until the first
     * onChildrenLoaded, and switchLayout uses that to decide whether to publish the list.
     */
    private List<MediaBrowserCompat.MediaItem> mediaItemList = new ArrayList<>();

    private void updateMediaDescription(MediaDescriptionCompat description) {
        // The icon is taken only when the description's media id equals the lesson id on screen,
        // so other tracks do not replace it.
        if (description != null && TextUtils.equals(description.getMediaId(), String.valueOf(mId))) {
            fetchImageAsync(description);
        }
    }

    private void updateDuration(MediaMetadataCompat metadata) {
        if (metadata != null) {
            // The duration arrives in milliseconds: 185000 sets the bar maximum to 185000 and the
            // total time to 185 seconds, shown as "03:05".
            long duration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
            seekBar.setMax((int) duration);
            audioTotalTime.setText(DateUtils.formatElapsedTime(duration / 1000));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FinishPlayEvent event) {
        finish();
    }

    /**
     * Caches the state for updateProgress, then sets the play icon and the timer from the state
     * and shows each skip button only when the session offers that action.
     */
    private void updatePlaybackState(PlaybackStateCompat state) {
        if (state != null) {
            mLastPlaybackState = state;
            MediaControllerCompat controllerCompat = MediaControllerCompat.getMediaController(this);
            if (controllerCompat != null && controllerCompat.getExtras() != null) {

            }

            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                    play.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.play_audio_pause_icon));
                    scheduleSeekbarUpdate();
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                    play.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.play_audio_play_icon));
                    stopSeekbarUpdate();
                    break;
                case PlaybackStateCompat.STATE_NONE:
                case PlaybackStateCompat.STATE_STOPPED:
                    play.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.play_audio_play_icon));
                    stopSeekbarUpdate();
                    break;
                // Buffering shows the play icon and stops the timer, like paused.
                case PlaybackStateCompat.STATE_BUFFERING:
                    play.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.play_audio_play_icon));
                    stopSeekbarUpdate();
                    break;
                default:
                    LogHelper.d(TAG, "Unhandled state ", state.getState());
            }

            // Example: when the actions include ACTION_SKIP_TO_NEXT but not
            // ACTION_SKIP_TO_PREVIOUS, playNext is shown and playBack is made invisible.
            playNext.setVisibility((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) == 0
                    ? View.INVISIBLE : View.VISIBLE);

            playBack.setVisibility((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Moves the seek bar to the cached position, extrapolated while playing; it does nothing
     * before any state has been cached.
     */
    private void updateProgress() {
        if (mLastPlaybackState != null) {
            long currentPosition = mLastPlaybackState.getPosition();
            if (mLastPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // get the position based on the best available of asking the controller.
                // ask the controller for it and compute the drift since then.
                long timeDelta = SystemClock.elapsedRealtime() - mLastPlaybackState.getLastPositionUpdateTime();
                // The position is moved forward by the time since the session's last update: 30000
                // ms last reported 2000 ms ago at speed 1.0 gives 32000 ms.
                currentPosition += (int) timeDelta * mLastPlaybackState.getPlaybackSpeed();
            }
            seekBar.setProgress((int) currentPosition);
        }
    }

    /**
     * Finds the child whose media id is the root id, a "|" and the lesson id, such as
     * "__BY_GENRE__/0|42", and asks the session to play it if it is playable. Nothing plays when
     * no child matches.
     */
    private void playAudio(String id) {
        if (mediaItemList.size() > 0) {
            for (int i=0; i<mediaItemList.size(); i++) {
                MediaBrowserCompat.MediaItem item = mediaItemList.get(i);
                if (TextUtils.equals(item.getDescription().getMediaId(), mMediaId + "|" + id)) {
                    if (item.isPlayable()) {
                        Log.e(TAG, "playAudio: play " + id);
                        MediaControllerCompat.getMediaController(PlayActivity.this).getTransportControls().playFromMediaId(item.getMediaId(), null);
                    }
                }
            }
        }
    }

    private final MediaBrowserCompat.SubscriptionCallback mSubscriptionCallback = new MediaBrowserCompat.SubscriptionCallback() {
        @Override
        public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
            try {
                Log.e(TAG, "onChildrenLoaded: " + children.size());
                LogHelper.e(TAG, "fragment onChildrenLoaded, parentId=" + parentId +
                        "  count=" + children.size());

                // The cached children are replaced as a whole, then the lesson on screen is played
                // from them.
                mediaItemList.clear();
                mediaItemList.addAll(children);

                // Each reload starts the current mId, so publishing a new list ends in playback of
                // the lesson on screen.
                playAudio("" + mId);

            } catch (Throwable t) {
                LogHelper.e(TAG, "Error on childrenloaded", t);
            }
        }

        @Override
        public void onError(@NonNull String id) {
            LogHelper.e(TAG, "browse fragment subscription onError, id=" + id);
        }
    };

    /**
     * Parent id for the browser subscription and prefix of every child media id that playAudio
     * matches.
     */
    private String mMediaId = "__BY_GENRE__/0";

    private MediaBrowserCompat mMediaBrowser;

    /**
     * Closes an open play list first; otherwise leaves fullscreen if a fullscreen window is open,
     * and if not, sends the task to the back instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        if (isPlayListShow) {
            onBackClick();
        } else {
            //先返回正常状态
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
            if (GSYVideoManager.backFromWindowFull(this)) {
                return;
            }
            // moveTaskToBack keeps the activity and its browser setup alive in the background; the
            // FinishPlayEvent handler is what finishes it.
            moveTaskToBack(true);
        }
    }

    /**
     * Set when a play list is added to containerView, cleared by onItemClick or onBackClick;
     * onBackPressed checks it.
     */
    private boolean isPlayListShow = false;

    @Override
    public void onItemClick(String id) {
        // Picking the lesson already on screen just closes the list.
        if (TextUtils.equals("" + mId, id)) {
            containerView.setVisibility(View.GONE);
            isPlayListShow = false;
            return;
        }
        // Looks for the picked id in the lesson list; if no lesson matches, the method returns
        // with the list still open.
        for (int i=0; i<mCourseList.size(); i++) {
            CourseDetailModel.CourseList courseList = mCourseList.get(i);
            if (TextUtils.equals(id, "" + courseList.id)) {
                // Only free lessons (is_free == 1) can be switched to. Any other value shows the
                // member-only message and keeps the list open.
                if (courseList.is_free == 1) {
                    mId = Integer.parseInt(id);

                    getTheCourseDetail(mId);

                    resetVideoUrl(mId);

                    // Video is paused on every switch; audio mode plays the picked lesson from the
                    // loaded children, and video mode waits for the new URL.
                    getCurPlay().onVideoPause();
                    if (mMediaType == 0) {
                        playAudio(id);
                    } else if (mMediaType == 1) {

                    }
                    containerView.setVisibility(View.GONE);
                    isPlayListShow = false;
                    return;
                } else {
                    ToastUtils.showTextToast("该课程为会员专享课");
                    return;
                }
            }
        }
    }

    /**
     * Requests the video URL for the course type on screen, only when video is enabled; a course
     * type other than 0 or 1 requests nothing.
     */
    public void resetVideoUrl(int id) {
        Log.e(TAG, "resetVideoUrl: " + id);
        if (mShowVideo) {
            if (mCourseType == 0) {
                getMainVideoUrl(id);
            } else if (mCourseType == 1){
                getLittleVideoUrl(id);
            }
        }
    }

    @Override
    public void onBackClick() {
        // Hides the play list and clears the flag that onBackPressed checks.
        containerView.setVisibility(View.GONE);
        isPlayListShow = false;
    }

    /**
     * Builds the AudioSourceModel list for the current course, publishes it to RemoteJSONSource as
     * list "1", posts UpdateAudioLibraryEvent, and reloads the browser subscription. The guard
     * makes it do this once until handleIntent sees a lesson change.
     */
    private void startCurrentAudioResource() {

        if (!isCurrentPagePlay) {
            isCurrentPagePlay = true;
            List<AudioSourceModel> resourceModels = new ArrayList<>();
            if (mCourseType == 0) {
                // A main course gets a single track whose duration has to be measured from the
                // stream, which blocks, so a background thread does it behind a modal dialog.
                LoadingDialogUtils.showForceEmptyDialog(PlayActivity.this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<AudioSourceModel> resourceModels = new ArrayList<>();
                        AudioSourceModel resourceModel = new AudioSourceModel();
                        resourceModel.avatar = mAvatar;
                        resourceModel.category = 1;
                        resourceModel.courseType = 0;
                        resourceModel.createTime = 0;
                        resourceModel.duration = 0;
                        resourceModel.id = 1L;
                        resourceModel.name = mTeacher;
                        resourceModel.playUrl = mAudioUrl;
                        resourceModel.rank = 1;

                        resourceModel.realId = "" + mId;

                        resourceModel.title = mTitle;
                        resourceModel.updateTime = 0;
                        // MediaPlayer is prepared only to read the duration and is always
                        // released; if preparing fails, duration stays 0 and the track is still
                        // published.
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        Log.e(TAG, "run2: " + mAudioUrl);
                        try {
                            mediaPlayer.setDataSource(mAudioUrl);
                            mediaPlayer.prepare();
                            resourceModel.duration = mediaPlayer.getDuration();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            mediaPlayer.release();
                        }
                        resourceModels.add(resourceModel);
                        // Publishing has to happen on the UI thread; the single-item list then
                        // replaces the list published below.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialogUtils.dismissDialog();
                                RemoteJSONSource.setSourceList("1", resourceModels);
                                EventBus.getDefault().post(new UpdateAudioLibraryEvent());
                                onConnected();
                            }
                        });
                    }
                }).start();

            } else if (mCourseType == 1) {
                // A sub-course publishes one track per lesson, with the URL from urlMap and the
                // duration parsed by TimeUtils from the lesson's duration text.
                for (int i=0; i<mCourseList.size(); i++) {
                    CourseDetailModel.CourseList courseList = mCourseList.get(i);
                    AudioSourceModel resourceModel = new AudioSourceModel();
                    resourceModel.avatar = mAvatar;
                    resourceModel.category = 1;
                    resourceModel.courseType = 0;
                    resourceModel.createTime = 0;
                    resourceModel.duration = TimeUtils.getTimeByString(courseList.duration);
                    resourceModel.id = 1L;
                    resourceModel.name = mTeacher;
                    resourceModel.playUrl = urlMap.get("" + courseList.id);
                    resourceModel.rank = 1;
                    resourceModel.realId= "" + courseList.id;
                    resourceModel.title = courseList.title;
                    resourceModel.updateTime = 0;
                    resourceModels.add(resourceModel);
                }
            }
            // The list is reversed before publishing: lessons A, B, C are published as C, B, A.
            // For a main course this list is still empty when it is published, and the thread
            // later replaces it.
            Collections.reverse(resourceModels);
            RemoteJSONSource.setSourceList("1", resourceModels);
            EventBus.getDefault().post(new UpdateAudioLibraryEvent());
            // Resubscribing makes onChildrenLoaded deliver the new list and play mId.
            onConnected();
        }
    }

    /**
     * Copies title, teacher and avatar from the main-course detail into fields and views; the
     * position label is always "1".
     */
    private void updateMainCourseDetail() {
        draweeView.setImageURI(courseDetailModel.photo);
        videoCoverTemp.setImageURI(courseDetailModel.photo);
        mTitle = courseDetailModel.title;
        mTeacher = courseDetailModel.teacher.name;
        mAvatar = courseDetailModel.teacher.photo;
        MainApplication.getInstance().changeFloatViewCover(Uri.parse(mAvatar));
        String position = "1";
        String times = courseDetailModel.play_number;
        String content = courseDetailModel.content;

        // An empty play count hides both count labels; otherwise both show the count with the "次"
        // suffix.
        if (TextUtils.isEmpty(times)) {
            audioPlayTimes.setVisibility(View.INVISIBLE);
            videoPlayTimes.setVisibility(View.INVISIBLE);
        } else {
            audioPlayTimes.setVisibility(View.VISIBLE);
            videoPlayTimes.setVisibility(View.VISIBLE);
            audioPlayTimes.setText(times + "次");
            videoPlayTimes.setText(times + "次");
        }

        audioIcon.setImageURI(mAvatar);
        audioTitle.setText(mTitle);
        audioContent.setText(content);
        videoPosition.setText(position);
        videoTitle.setText(mTitle);
        videoContent.setText(content);
    }

    /**
     * Same update as updateMainCourseDetail, from the sub-course detail, with the lesson offset as
     * the position label.
     */
    private void updateLittleCourseDetail() {
        draweeView.setImageURI(singleCourseDetailModel.photo);
        videoCoverTemp.setImageURI(singleCourseDetailModel.photo);
        mTitle = singleCourseDetailModel.title;
        mTeacher = singleCourseDetailModel.teacher.name;
        mAvatar = singleCourseDetailModel.teacher.photo;
        MainApplication.getInstance().changeFloatViewCover(Uri.parse(mAvatar));
        String position = singleCourseDetailModel.offset + "";
        String times = singleCourseDetailModel.play_number + "";
        String content = singleCourseDetailModel.content;

        if (TextUtils.isEmpty(times)) {
            audioPlayTimes.setVisibility(View.INVISIBLE);
            videoPlayTimes.setVisibility(View.INVISIBLE);
        } else {
            audioPlayTimes.setVisibility(View.VISIBLE);
            videoPlayTimes.setVisibility(View.VISIBLE);
            audioPlayTimes.setText(times + "次");
            videoPlayTimes.setText(times + "次");
        }

        audioIcon.setImageURI(mAvatar);
        audioTitle.setText(mTitle);
        audioContent.setText(content);
        videoPosition.setText(position);
        videoTitle.setText(mTitle);
        videoContent.setText(content);
    }

    private void courseFavouriteRequest() {
        // The request sends the current mId and mCourseType; the returned Integer is not read.
        Api.getInstance().getCourseFavourite(mId, mCourseType, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integer) {
                // Success flips the local flag without re-reading the server state, so the icon
                // alternates on each successful tap.
                mIsFavourite = !mIsFavourite;
                updateFavouriteIcon();
            }
        });
    }

    /**
     * Both the audio-layout and video-layout favourite icons always show the same state.
     */
    private void updateFavouriteIcon() {
        if (mIsFavourite) {
            favourite.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.play_audio_has_favourite_icon));
            videoFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.play_audio_has_favourite_icon));
        } else {
            favourite.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.vip_detail_favourite_icon_gray));
            videoFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.vip_detail_favourite_icon_gray));
        }
    }

}
