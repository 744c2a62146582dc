/*
 * Detail screen for one course id taken from the intent. onCreate binds to AudioService, while
 * initData, on the first onStart, fetches the course detail and then its audio URL. startPlay is
 * called both from the service connection and from the URL callback, and it starts playback only
 * once both are ready. The favourite, upvote, comment and share actions call Api with the id and 0
 * and update the views from each success callback. Two EventBus subscriptions report completed
 * WeChat shares and close the screen when a FinishMiniDetailEvent arrives.
 */
package com.lorleto.shoutalliance.ui.course.mini.detail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.event.FinishMiniDetailEvent;
import com.lorleto.shoutalliance.event.WechatShareEvent;
import com.lorleto.shoutalliance.helper.ShareHelper;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.CommentModel;
import com.lorleto.shoutalliance.model.CourseDetailModel;
import com.lorleto.shoutalliance.model.base.BaseCommentModel;
import com.lorleto.shoutalliance.service.AudioService;
import com.lorleto.shoutalliance.utils.ToastUtils;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;

/**
 * 微课详情：课程信息、音频播放（AudioService）、点赞、收藏、分享和评论；微课是整门课程，cid 为 0
 */
public class MiniCourseDetailActivity extends BaseActivity {

    @BindView(R.id.play_audio_down_arrow)
    ImageView playAudioDownArrow;
    @BindView(R.id.play_audio_share_icon)
    ImageView playAudioShareIcon;
    @BindView(R.id.mini_detail_title)
    TextView miniDetailTitle;
    @BindView(R.id.item_mini_course_play_times)
    TextView itemMiniCoursePlayTimes;
    @BindView(R.id.item_mini_course_play_times_layout)
    LinearLayout itemMiniCoursePlayTimesLayout;
    @BindView(R.id.head_icon)
    SimpleDraweeView headIcon;
    @BindView(R.id.mini_detail_content)
    TextView miniDetailContent;
    @BindView(R.id.seek_bar)
    AppCompatSeekBar seekBar;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.favourite)
    ImageView favourite;
    @BindView(R.id.play_back)
    ImageView playBack;
    @BindView(R.id.play_next)
    ImageView playNext;
    @BindView(R.id.good_comment_layout)
    GoodCommentLayout goodCommentLayout;
    @BindView(R.id.to_comment_layout_line)
    View toCommentLayoutLine;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @BindView(R.id.comment_num_text)
    TextView commentNumText;
    @BindView(R.id.upvote_num_text)
    TextView upvoteNumText;
    @BindView(R.id.to_comment_layout)
    LinearLayout toCommentLayout;
    @BindView(R.id.container_view)
    FrameLayout containerView;

    /**
     * Course id from the launching intent, 0 when the extra is missing; every Api call here passes
     * it.
     */
    private int mId;
    private boolean mIsFavourite;
    /**
     * Parsed from the detail response and incremented after each successful post, so the counter
     * updates without fetching the detail again.
     */
    private int mCommentNumber;
    private String mTitle;
    private String mContent;
    private String mCover;
    private String mAudioUrl;
    /**
     * Null until the service connects and again after an unexpected disconnect; every use checks
     * it first.
     */
    private AudioService mAudioService;
    /**
     * Local play state, set by startPlay and flipped on each play tap; it also keeps startPlay
     * from restarting playback once it has begun.
     */
    private boolean isPlaying;

    /**
     * On connection it takes the service from the binder, attaches the progress listener, and then
     * tries startPlay in case the audio URL has already arrived.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAudioService = ((AudioService.AudioBinder) service).getService();
            // 进度为百分比，后两个值为已播放和总时长（秒）
            mAudioService.setOnServiceProgressChangedListener(new AudioService.OnServiceProgressListener() {
                @Override
                public void onProgressChanged(int progress, int position, int duration) {
                    seekBar.setProgress(progress);
                    // For example, a position of 75 is shown as 01:15.
                    currentTime.setText(formatTime(position));
                    totalTime.setText(formatTime(duration));
                }
            });
            startPlay();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the connection is lost unexpectedly, not after
            // unbindService.
            mAudioService = null;
        }
    };

    /**
     * Starts the screen with the course id in the "id" extra and plays a slide-in-from-bottom
     * transition.
     */
    public static void jumpToMiniCourseDetail(Activity activity, int id) {
        Intent intent = new Intent(activity, MiniCourseDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so that the bound views exist; BaseActivity
        // also looks up its title-bar views here.
        setContentView(R.layout.activity_mini_course_detail);
        ButterKnife.bind(this);
        // The bind starts before the detail request in initData, and the two finish independently,
        // which is why startPlay is reached from both paths.
        bindService(new Intent(this, AudioService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void initData() {
        // Read here rather than in onCreate because BaseActivity calls initData on the first
        // onStart.
        mId = getIntent().getIntExtra("id", 0);
        detailRequest();
    }

    @Override
    protected void initListener() {
        playAudioDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until both the service and the URL exist; after that each tap
                // toggles the service and the local flag together, and the icon follows the flag.
                if (mAudioService != null && mAudioUrl != null) {
                    mAudioService.switchAudioState();
                    isPlaying = !isPlaying;
                    updatePlayIcon();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mAudioService != null) {
                    // Seeks only when the user releases the thumb, passing the bar's current
                    // progress to the service.
                    mAudioService.dragPlay(seekBar.getProgress());
                }
            }
        });
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the local favourite flag and its icon flip; the returned Integer is
                // not used.
                Api.getInstance().getCourseFavourite(mId, 0, new SimpleObserver<Integer>() {
                    @Override
                    protected void onSucceed(Integer integer) {
                        mIsFavourite = !mIsFavourite;
                        updateFavouriteIcon();
                    }
                });
            }
        });
        upvoteNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.getInstance().getCourseUpvote(mId, 0, new SimpleObserver<Integer>() {
                    @Override
                    protected void onSucceed(Integer integer) {
                        // The count returned by the upvote request replaces the number shown.
                        upvoteNumText.setText(integer + "");
                    }
                });
            }
        });
        playAudioShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreShareFragment fragment = MoreShareFragment.newInstance();
                // The wechat option calls share(false) and the friend option calls share(true),
                // the flag choosing a timeline post; cancel does nothing.
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
                        share(false);
                    }

                    @Override
                    public void onFriend() {
                        share(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                fragment.show(getSupportFragmentManager(), "share_bottom_fragment");
            }
        });
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled; returning true consumes it, and false
                // leaves other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Trimmed, so whitespace-only input counts as empty and shows the toast
                    // instead of sending a request.
                    String content = commentEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showTextToast("请输入评论内容");
                    } else {
                        commentRequest(content);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void detailRequest() {
        Api.getInstance().getCourseDetail(mId, new SimpleObserver<CourseDetailModel>() {
            @Override
            protected void onSucceed(CourseDetailModel model) {
                mTitle = model.title;
                mContent = model.content;
                mCover = model.photo;
                miniDetailTitle.setText(model.title);
                itemMiniCoursePlayTimes.setText(model.play_number + "次");
                headIcon.setImageURI(model.teacher.photo);
                miniDetailContent.setText(model.content);
                // An empty or null comment_number counts as 0.
                mCommentNumber = TextUtils.isEmpty(model.comment_number) ? 0 : Integer.parseInt(model.comment_number);
                commentNumText.setText(mCommentNumber + "");
                upvoteNumText.setText(model.praise_number);
                // Only is_favorite == 1 counts as favourited.
                mIsFavourite = model.is_favorite == 1;
                updateFavouriteIcon();
                goodCommentLayout.addComments(model.comment);
                // The audio URL is requested only after the detail has succeeded, so mCover is
                // already set when startPlay passes it to the service.
                audioRequest();
            }
        });
    }

    /**
     * 整门课程（cid 0）的音频（type 0）地址
     */
    private void audioRequest() {
        Api.getInstance().getAudioResource(mId, 0, 0, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String url) {
                mAudioUrl = url;
                // Whichever arrives second, this URL or the service connection, actually starts
                // playback.
                startPlay();
            }
        });
    }

    /**
     * 服务已连接且地址已取到时开始播放，两者先后不定
     */
    private void startPlay() {
        // The !isPlaying check keeps the second caller from starting the same audio again.
        if (mAudioService != null && mAudioUrl != null && !isPlaying) {
            mAudioService.play(mAudioUrl, mCover);
            isPlaying = true;
            updatePlayIcon();
        }
    }

    private void commentRequest(String content) {
        Api.getInstance().getCourseComment(mId, 0, content, new SimpleObserver<CommentModel>() {
            @Override
            protected void onSucceed(CommentModel model) {
                // The input is cleared, and a comment built from the response's nickname, photo
                // and content is appended locally.
                commentEdit.setText("");
                BaseCommentModel comment = new BaseCommentModel();
                comment.nickname = model.nickname;
                comment.photo = model.photo;
                comment.content = model.content;
                goodCommentLayout.addComments(Collections.singletonList(comment));
                mCommentNumber++;
                commentNumText.setText(mCommentNumber + "");
            }
        });
    }

    private void share(boolean isTimeline) {
        // Title and description come from the detail response and stay null if it has not returned
        // yet; no thumbnail is passed.
        WechatUtils.shareWeb(this, ShareHelper.getCourseShareUrl(mId, 0), mTitle, mContent, null, isTimeline);
    }

    private void updatePlayIcon() {
        play.setImageDrawable(ContextCompat.getDrawable(this,
                isPlaying ? R.mipmap.play_audio_pause_icon : R.mipmap.play_audio_play_icon));
    }

    private void updateFavouriteIcon() {
        favourite.setImageDrawable(ContextCompat.getDrawable(this,
                mIsFavourite ? R.mipmap.play_audio_has_favourite_icon : R.mipmap.vip_detail_favourite_icon_gray));
    }

    private String formatTime(int seconds) {
        // Minutes and seconds, each padded to two digits: 125 gives 02:05, and 3725 gives 62:05
        // because hours are not split out.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 分享完成后上报
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        // Reports only when the event says a share happened; the response is ignored.
        if (event.isShare) {
            Api.getInstance().getCourseShare(mId, 0, new SimpleObserver<String>() {
                @Override
                protected void onSucceed(String s) {
                }
            });
        }
    }

    /**
     * 打开播放页时关闭本页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FinishMiniDetailEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService in onCreate.
        unbindService(mConnection);
        super.onDestroy();
    }
}
