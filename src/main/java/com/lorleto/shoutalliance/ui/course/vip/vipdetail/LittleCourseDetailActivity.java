/*
 * Shows one course's details, loaded by id, and lets the user play it, favourite it, upvote it or
 * share it on WeChat. initData reads the launch extras and calls littleCourseRequest. Its success
 * callback fills the views and stores the title, content and cover used for sharing. Only then
 * does it attach the watch and listen click handlers, so playback is unreachable until a detail
 * has arrived. An app-bar offset listener keeps appBarStatus current, and updateFavouriteIcon
 * reads it together with mIsFavourite to pick icons. Sharing fetches the cover through Fresco and
 * hands it to WechatUtils, and a later WechatShareEvent on the main thread reports the share to
 * the server.
 */
package com.lorleto.shoutalliance.ui.course.vip.vipdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.event.WechatShareEvent;
import com.lorleto.shoutalliance.helper.ShareHelper;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.SingleCourseDetailModel;
import com.lorleto.shoutalliance.ui.course.VipDialogFragment;
import com.lorleto.shoutalliance.ui.course.detail.PlayActivity;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LittleCourseDetailActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches; a RESULT_OK for it reloads the course detail.
     */
    private static final int REQUEST_DETAIL = 101;
    private static final String TAG = "LittleCourseDetail";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.vip_detail_cover)
    SimpleDraweeView vipDetailCover;
    @BindView(R.id.vip_detail_title)
    TextView vipDetailTitle;
    @BindView(R.id.vip_detail_title_description)
    TextView vipDetailTitleDescription;
    @BindView(R.id.vip_detail_suit_crowds)
    TextView vipDetailSuitCrowds;
    @BindView(R.id.vip_detail_content)
    TextView vipDetailContent;
    @BindView(R.id.vip_detail_teacher_icon)
    SimpleDraweeView vipDetailTeacherIcon;
    @BindView(R.id.vip_detail_teacher_name)
    TextView vipDetailTeacherName;
    @BindView(R.id.vip_detail_teacher_profession)
    TextView vipDetailTeacherProfession;
    @BindView(R.id.vip_detail_teacher_description)
    TextView vipDetailTeacherDescription;
    @BindView(R.id.vip_detail_teacher_content)
    TextView vipDetailTeacherContent;
    @BindView(R.id.vip_detail_tag)
    TextView vipDetailTag;
    @BindView(R.id.vip_detail_upvote)
    TextView vipDetailUpvote;
    @BindView(R.id.vip_detail_teacher_name_layout)
    LinearLayout vipDetailTeacherNameLayout;
    @BindView(R.id.watch_video)
    TextView watchVideo;
    @BindView(R.id.listen_audio)
    TextView listenAudio;
    @BindView(R.id.container_layout)
    TagContainerLayout containerLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.good_comment_layout)
    GoodCommentLayout goodCommentLayout;
    @BindView(R.id.vip_detail_bought)
    TextView vipDetailBought;
    @BindView(R.id.vip_detail_favourite_icon)
    ImageView vipDetailFavouriteIcon;
    @BindView(R.id.vip_detail_favourite_share)
    ImageView vipDetailFavouriteShare;

    /**
     * Course id from the "id" extra, or -1 when the extra is absent; it is sent with every API
     * call and built into the share URL.
     */
    private int mId;
    /**
     * Starts at 1 and is sent with the favourite, share and playback requests and the share URL;
     * only onActivityResult reassigns it.
     */
    private int mType = 1;
    /**
     * Seeded from the server's is_favorite, then flipped locally after each successful favourite
     * call rather than re-read from the server.
     */
    private boolean mIsFavourite;

    /**
     * Written only by the offset listener and read only by updateFavouriteIcon, so it affects just
     * the favourite icon's colour.
     */
    private int appBarStatus = 0;
    //0是展开，1是折叠
    private int mCourseType;
    private boolean mIsMember;
    private boolean mIsBuy;
    /**
     * When true, it opens both playback gates whatever the course type or membership.
     */
    private boolean mIsFree;
    // 分享需要
    private String mTitle;
    private String mContent;
    private String mCover;
    /**
     * Defaults to true; a false extra hides the watch-video button in initData.
     */
    private boolean mShowVideo;
    /**
     * Stays null unless the "json_list" extra exists; it is forwarded unchanged to PlayActivity
     * only when non-empty.
     */
    private String jsonList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Every offset change re-picks the back arrow, favourite and share icons, so they stay
        // readable against the cover image or the collapsed toolbar.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 1) {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(LittleCourseDetailActivity.this, R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(LittleCourseDetailActivity.this, R.mipmap.vip_detail_share));
                } else {
                    // Collapsed once the absolute offset reaches the scroll range: with a range of
                    // 300, an offset of -300 gives status 1 and dark icons, while -120 keeps
                    // status 0 and white icons.
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        appBarStatus = 1;
                        toolbar.setNavigationIcon(ContextCompat.getDrawable(LittleCourseDetailActivity.this, R.mipmap.back_arrow));
                        updateFavouriteIcon();
                        vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(LittleCourseDetailActivity.this, R.mipmap.vip_detail_share_share));
                    } else {
                        appBarStatus = 0;
                        toolbar.setNavigationIcon(ContextCompat.getDrawable(LittleCourseDetailActivity.this, R.mipmap.white_back_arrow));
                        updateFavouriteIcon();
                        vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(LittleCourseDetailActivity.this, R.mipmap.vip_detail_share));
                    }
                }
            }
        });
        // Every extra has a default, so a bare intent still loads, with id -1, course type 0 and
        // all flags false except showVideo.
        mId = getIntent().getIntExtra("id", -1);
        mCourseType = getIntent().getIntExtra("course_type", 0);
        mIsMember = getIntent().getBooleanExtra("is_member", false);
        mIsBuy = getIntent().getBooleanExtra("is_buy", false);
        mIsFree = getIntent().getBooleanExtra("is_free", false);
        mShowVideo = getIntent().getBooleanExtra("showVideo", true);
        if (getIntent().hasExtra("json_list")) {
            jsonList = getIntent().getStringExtra("json_list");
        }
        if (!mShowVideo) {
            watchVideo.setVisibility(View.GONE);
        }
        // Runs after the extras are read because the request and the click handlers it installs
        // depend on mId, mCourseType and the flags.
        requestInfo();

    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each tap sends a request; the icon changes only when the server answers successfully.
        vipDetailFavouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseFavouriteRequest();
            }
        });

        vipDetailFavouriteShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCover is set only when the detail request succeeds; no share is offered before.
                if (mCover == null) return;
                MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
                        // The chat option passes false and the friend option passes true, as the
                        // last argument to WechatUtils.shareWeb.
                        getFrescoCacheBitmap(Uri.parse(mCover), false);
                    }

                    @Override
                    public void onFriend() {
                        getFrescoCacheBitmap(Uri.parse(mCover), true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The sheet only routes choices back; the bitmap fetch and the share start from
                // its listener methods.
                fragment.show(getSupportFragmentManager(), "share_bottom_fragment");
            }
        });

    }

    /**
     * Kept separate so onActivityResult can reload through the same entry point as initData.
     */
    private void requestInfo() {
        littleCourseRequest();
    }

    /**
     * Fetches the decoded cover from Fresco's pipeline and shares the course page with it as the
     * thumbnail; isTimeline is passed straight through to WechatUtils.shareWeb.
     */
    public void getFrescoCacheBitmap(Uri uri, final boolean isTimeline) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, this);

        // CallerThreadExecutor runs the callback on whatever thread the pipeline delivers on,
        // which is why the share is posted with runOnUiThread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(final Bitmap bitmap) {

                // The image can arrive after the user has left, so a finishing or destroyed
                // activity drops the share.
                if (isFinishing() || isDestroyed()) return;

                // A null bitmap falls back to the launcher icon, so the share always carries a
                // thumbnail; otherwise a copy, since the pipeline may release bitmap once this
                // callback returns.
                final Bitmap finalBitmap = bitmap == null ? BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher) : bitmap.copy(Bitmap.Config.ARGB_8888, false);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WechatUtils.shareWeb(LittleCourseDetailActivity.this, ShareHelper.getCourseShareUrl(mId, mType), mTitle, mContent, finalBitmap, isTimeline);
                    }
                });

            }

            // A failed fetch shares nothing and shows the user nothing.
            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());

    }


    private void littleCourseRequest() {
        // On success this rebinds the whole screen and replaces the click handlers, so a reload
        // from onActivityResult refreshes every field and handler.
        Api.getInstance().getSingleCourseDetail(mId, new SimpleObserver<SingleCourseDetailModel>() {
            @Override
            protected void onSucceed(final SingleCourseDetailModel model) {
                vipDetailCover.setImageURI(model.photo);
                vipDetailTitle.setText(model.title);
                vipDetailTag.setText(model.title);
                // Concatenating with an empty string turns the numeric count into text; a literal
                // int would be read as a resource id.
                vipDetailUpvote.setText("" + model.praise_number);
                vipDetailContent.setText(model.content);
                mTitle = model.title;
                mContent = model.content;
                // Stored for the share button, whose click handler returns early while this is
                // still null.
                mCover = model.photo;
                // Only the value 1 counts as favourited; any other value shows the unfavourited
                // icon.
                mIsFavourite = model.is_favorite == 1;
                updateFavouriteIcon();

                List<String> tags = new ArrayList<>();
                // A null or empty crowd list shows a single "不限" (no restriction) tag instead of
                // an empty tag row.
                if (model.crowd == null || model.crowd.size() == 0) {
                    tags.add("不限");
                } else {
                    tags.addAll(model.crowd);
                }
                containerLayout.setTags(tags);
                vipDetailTeacherIcon.setImageURI(model.teacher.photo);
                vipDetailTeacherName.setText(model.teacher.name);
                // The "·" prefix separates the profession from the teacher name shown before it.
                vipDetailTeacherProfession.setText("·" + model.teacher.title);
                vipDetailTeacherContent.setText(model.teacher.content);
                goodCommentLayout.addComments(model.comment);
                // Attached only after a successful load, so upvoting needs a loaded course.
                vipDetailUpvote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        littleCourseUpvoteRequest();
                    }
                });
                // Gate for video (media 1): type 0 needs model.is_member == 1 or mIsFree, other
                // types need mIsBuy or mIsFree, and a failed check shows VipDialogFragment in both
                // cases.
                watchVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCourseType == 0) {
                            //会员专享
                            if (model.is_member == 1 || mIsFree) {
                                //如果是会员
                                Intent intent = new Intent(LittleCourseDetailActivity.this, PlayActivity.class);
                                intent.putExtra("id", mId);
                                intent.putExtra("type", mType);
                                intent.putExtra("media", 1);
                                // The whole model goes to PlayActivity as Gson JSON in the "json"
                                // extra, so the player can use it without fetching it again.
                                intent.putExtra("json", new Gson().toJson(model));
                                if (!TextUtils.isEmpty(jsonList)) {
                                    intent.putExtra("json_list", jsonList);
                                }
                                startActivity(intent);
                            } else {
                                //如果不是会员，弹出开通会员的窗口
                                VipDialogFragment fragment = VipDialogFragment.newInstance();
                                fragment.show(getSupportFragmentManager(), "vip");
                            }
                        } else {
                            //单独购买，如果免费，或者已经购买了，就播放
                            if (mIsBuy || mIsFree) {
                                Intent intent = new Intent(LittleCourseDetailActivity.this, PlayActivity.class);
                                intent.putExtra("id", mId);
                                intent.putExtra("type", mType);
                                intent.putExtra("media", 1);
                                intent.putExtra("json", new Gson().toJson(model));
                                if (!TextUtils.isEmpty(jsonList)) {
                                    intent.putExtra("json_list", jsonList);
                                }
                                startActivity(intent);
                            } else {
                                //如果没有购买，也不是免费
                                //TODO 购买单独课程的应该是另一个弹框
                                VipDialogFragment fragment = VipDialogFragment.newInstance();
                                fragment.show(getSupportFragmentManager(), "vip");
                            }
                        }


                    }
                });

                // Same gates and extras as the watch handler, except that media 0 asks
                // PlayActivity for audio.
                listenAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCourseType == 0) {
                            // Membership is read from the fetched model; the is_member launch
                            // extra is not consulted here.
                            if (model.is_member == 1 || mIsFree) {
                                Intent intent = new Intent(LittleCourseDetailActivity.this, PlayActivity.class);
                                intent.putExtra("id", mId);
                                intent.putExtra("type", mType);
                                intent.putExtra("media", 0);
                                intent.putExtra("json", new Gson().toJson(model));
                                if (!TextUtils.isEmpty(jsonList)) {
                                    intent.putExtra("json_list", jsonList);
                                }
                                startActivity(intent);
                            } else {
                                //如果不是会员，弹出开通会员的窗口
                                VipDialogFragment fragment = VipDialogFragment.newInstance();
                                fragment.show(getSupportFragmentManager(), "vip");
                            }
                        } else {
                            if (mIsBuy || mIsFree) {
                                Intent intent = new Intent(LittleCourseDetailActivity.this, PlayActivity.class);
                                intent.putExtra("id", mId);
                                intent.putExtra("type", mType);
                                intent.putExtra("media", 0);
                                intent.putExtra("json", new Gson().toJson(model));
                                if (!TextUtils.isEmpty(jsonList)) {
                                    intent.putExtra("json_list", jsonList);
                                }
                                startActivity(intent);
                            } else {
                                //TODO 购买单独课程的应该是另一个弹框
                                VipDialogFragment fragment = VipDialogFragment.newInstance();
                                fragment.show(getSupportFragmentManager(), "vip");
                            }
                        }
                    }
                });
            }
        });

    }

    private void littleCourseUpvoteRequest() {
        // Sends the course id with a fixed 1; the reply is an upvote count that replaces the
        // displayed number.
        Api.getInstance().getCourseUpvote(mId, 1, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integer) {
                vipDetailUpvote.setText(integer + "");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return before reaching super.onActivityResult.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_DETAIL:
                // Re-reads id and type from this activity's own launch intent, not from data, with
                // type now defaulting to 0, then reloads.
                mId = getIntent().getIntExtra("id", -1);
                mType = getIntent().getIntExtra("type", 0);
                requestInfo();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void courseFavouriteRequest() {
        Api.getInstance().getCourseFavourite(mId, mType, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integer) {
                // Toggles the cached state rather than using the returned integer, so the icon
                // assumes each call flips the favourite.
                mIsFavourite = !mIsFavourite;
                updateFavouriteIcon();
            }
        });
    }

    /**
     * Favourited always shows the filled icon; otherwise the gray icon is used while collapsed and
     * the light one while expanded.
     */
    private void updateFavouriteIcon() {
        if (mIsFavourite) {
            //已经收藏
            vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.play_audio_has_favourite_icon));
        } else if (appBarStatus == 1) {
            vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.vip_detail_favourite_icon_gray));
        } else {
            vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.vip_detail_favourite_icon));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        Log.e(TAG, "onMessage: ");
        if (event.isShare) {
            courseShareRequest();
        }
    }


    private void courseShareRequest() {
        Log.e(TAG, "courseShareRequest: ");
        // Reports the share for mId and mType; the returned string is not used.
        Api.getInstance().getCourseShare(mId, mType, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
            }
        });

    }


}
