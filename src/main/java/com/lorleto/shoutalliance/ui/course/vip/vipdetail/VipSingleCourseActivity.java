/*
 * Shows one VIP course. It reads a course id from the launching intent, fetches the course detail,
 * and fills the collapsing header, tag row, teacher block and comments. It also wires the play,
 * pay, upvote, favourite and share actions. The fetched title, content and cover are kept in
 * fields so the share sheet can reuse them later. The favourite flag and the app bar's collapsed
 * state together pick the favourite icon. Sharing fetches the cover through the Fresco image
 * pipeline and hands a bitmap copy to the WeChat share helper on the UI thread. A successful
 * return from the pay screen repeats the detail fetch so the membership-gated controls are
 * rebuilt.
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
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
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
import com.lorleto.shoutalliance.model.CourseDetailModel;
import com.lorleto.shoutalliance.ui.course.VipDialogFragment;
import com.lorleto.shoutalliance.ui.course.detail.PlayActivity;
import com.lorleto.shoutalliance.ui.mine.vipcenter.VipPayActivity;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipSingleCourseActivity extends BaseActivity {
    private static final String TAG = "VipSingleCourseActivity";

    @BindView(R.id.vip_detail_cover)
    SimpleDraweeView vipDetailCover;
    @BindView(R.id.good_comment_layout)
    GoodCommentLayout goodCommentLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.watch_video)
    TextView watchVideo;
    @BindView(R.id.listen_audio)
    TextView listenAudio;
    @BindView(R.id.vip_detail_upvote)
    TextView vipDetailUpvote;
    @BindView(R.id.vip_detail_title_description)
    TextView vipDetailTitleDescription;
    @BindView(R.id.vip_detail_bought)
    TextView vipDetailBought;
    @BindView(R.id.vip_detail_content)
    TextView vipDetailContent;
    @BindView(R.id.vip_detail_suit_crowds)
    TextView vipDetailSuitCrowds;
    @BindView(R.id.container_layout)
    TagContainerLayout containerLayout;
    @BindView(R.id.vip_detail_teacher_description)
    TextView vipDetailTeacherDescription;
    @BindView(R.id.vip_detail_teacher_icon)
    SimpleDraweeView vipDetailTeacherIcon;
    @BindView(R.id.vip_detail_teacher_name)
    TextView vipDetailTeacherName;
    @BindView(R.id.vip_detail_teacher_profession)
    TextView vipDetailTeacherProfession;
    @BindView(R.id.vip_detail_teacher_name_layout)
    LinearLayout vipDetailTeacherNameLayout;
    @BindView(R.id.vip_detail_teacher_content)
    TextView vipDetailTeacherContent;
    @BindView(R.id.vip_detail_tag)
    TextView vipDetailTag;
    @BindView(R.id.vip_detail_title)
    TextView vipDetailTitle;
    @BindView(R.id.vip_detail_favourite_icon)
    ImageView vipDetailFavouriteIcon;
    @BindView(R.id.vip_detail_favourite_share)
    ImageView vipDetailFavouriteShare;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;

    /**
     * Request code for the pay screen; onActivityResult matches on it to reload the course after a
     * successful payment.
     */
    private static final int MINI_TO_PAY = 101;
    /**
     * Course id from the intent extra "id", or -1 when the extra is absent; every API call here
     * and the play and share links use it.
     */
    private int mId;
    /**
     * Title, content and cover URL are copied from the last successful detail load and stay null
     * until then, which is why the share button checks mCover first.
     */
    private String mTitle;
    private String mContent;
    private String mCover;

    private int appBarStatus = 0;// 0:伸展状态，1:折叠状态
    /**
     * Local favourite state, seeded from is_favorite == 1 on each detail load and flipped after
     * each successful favourite request.
     */
    private boolean mIsFavourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_single_course);
        ButterKnife.bind(this);
    }

    /**
     * Registers the scroll listener before the detail request so icon swaps work from the start,
     * then reads the course id and loads the detail.
     */
    @Override
    protected void initData() {
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Every offset short of the full scroll range counts as expanded (status 0) with
                // white icons. For example, with a 300px range an offset of -150 stays expanded,
                // while -300 collapses (status 1) and switches to the darker icons.
                if (verticalOffset == 1) {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(VipSingleCourseActivity.this,
                            R.mipmap.white_back_arrow));
                    // appBarStatus has to be set before this call, because updateFavouriteIcon
                    // reads it to choose the grey or the light unfavourited icon.
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(
                            VipSingleCourseActivity.this, R.mipmap.vip_detail_share));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // 完全折叠
                    appBarStatus = 1;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(VipSingleCourseActivity.this,
                            R.mipmap.back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(
                            VipSingleCourseActivity.this, R.mipmap.vip_detail_share_share));
                } else {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(VipSingleCourseActivity.this,
                            R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(
                            VipSingleCourseActivity.this, R.mipmap.vip_detail_share));
                }
            }
        });

        // Must be read before requestInfo, because getMainDetail sends mId.
        mId = getIntent().getIntExtra("id", -1);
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
        // 收藏
        vipDetailFavouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon only toggles after the server call succeeds; see
                // courseFavouriteRequest.
                VipSingleCourseActivity.this.courseFavouriteRequest();
            }
        });

        // Both share targets use mCover, which is only set once getMainDetail succeeds, so a tap
        // before then offers no share.
        vipDetailFavouriteShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCover == null) {
                    return;
                }
                // The sheet's WeChat and friend options differ only in isTimeline, false for a
                // chat share and true for the timeline; cancel does nothing.
                MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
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
                fragment.show(getSupportFragmentManager(), "share_bottom_fragment");
            }
        });
    }

    /**
     * Delegates to getMainDetail, which onActivityResult also calls directly on a reload.
     */
    private void requestInfo() {
        getMainDetail();
    }

    /**
     * 分享bitmap
     *
     * @param uri
     * @param isTimeline
     */
    public void getFrescoCacheBitmap(Uri uri, final boolean isTimeline) {
        // Asks the Fresco pipeline for the decoded cover; the result arrives through the
        // subscriber below.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // With CallerThreadExecutor the callbacks run on whichever thread delivers the result, so
        // the share itself is posted to the UI thread below.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // The image can arrive after the user has left, and sharing from a finishing or
                // destroyed activity is skipped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A null bitmap falls back to the launcher icon, so the share still goes out with
                // some thumbnail; otherwise a copy, since the pipeline may release bitmap once this
                // callback returns.
                final Bitmap finalBitmap = bitmap == null
                        ? BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher)
                        : bitmap.copy(Bitmap.Config.ARGB_8888, false);
                VipSingleCourseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Title and content are the fields set by the last detail load, so the
                        // share text matches what the screen shows.
                        WechatUtils.shareWeb(VipSingleCourseActivity.this,
                                ShareHelper.getCourseShareUrl(mId, 0), mTitle,
                                mContent, finalBitmap, isTimeline);
                    }
                });
            }

            // A failed fetch ends here without sharing, so nothing is sent.
            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Fetches the course by mId and, on success, rebuilds the whole screen from the model. It runs
     * on the first load and again after payment. Each run replaces every listener set here, so
     * those listeners always capture the newest model.
     */
    private void getMainDetail() {
        Api.getInstance().getCourseDetail(mId, new SimpleObserver<CourseDetailModel>() {
            @Override
            protected void onSucceed(final CourseDetailModel model) {
                vipDetailCover.setImageURI(model.photo);
                vipDetailTitle.setText(model.title);
                vipDetailTag.setText(model.title);
                // Counts are concatenated with an empty string so setText gets a CharSequence
                // rather than the int overload, which would treat the number as a resource id.
                vipDetailUpvote.setText(model.praise_number + "");
                vipDetailBought.setText(model.buy_number + "人已购买");
                vipDetailContent.setText(model.content);
                mTitle = model.title;
                mContent = model.content;
                mCover = model.photo;
                Log.e(TAG, "onSucceed: vip " + model.is_favorite);
                // Any is_favorite value other than 1 counts as not favourite.
                mIsFavourite = model.is_favorite == 1;
                updateFavouriteIcon();
                List<String> tags = new ArrayList<>();
                // A null or empty crowd list still yields the single tag 不限, so the tag row is
                // never blank.
                if (model.crowd == null || model.crowd.size() == 0) {
                    tags.add("不限");
                } else {
                    tags.addAll(model.crowd);
                }
                containerLayout.setTags(tags);
                vipDetailTeacherIcon.setImageURI(model.teacher.photo);
                vipDetailTeacherName.setText(model.teacher.name);
                vipDetailTeacherProfession.setText("·" + model.teacher.title);
                vipDetailTeacherContent.setText(model.teacher.content);
                // Comments are replaced on each load, so a reload does not show them twice.
                goodCommentLayout.removeAllComments();
                goodCommentLayout.addComments(model.comment);
                vipDetailUpvote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainCourseUpvoteRequest();
                    }
                });
                // Members (is_member == 1) get no bottom buy bar; others get a bar that opens the
                // pay screen for a result under MINI_TO_PAY.
                if (model.is_member == 1) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(VipSingleCourseActivity.this, VipPayActivity.class);
                            startActivityForResult(intent, MINI_TO_PAY);
                        }
                    });
                }
                // Both play buttons share the same membership gate: a member goes to PlayActivity
                // with the model serialised to JSON, and a non-member sees the VIP dialog.
                watchVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (model.is_member == 1) {
                            Intent intent = new Intent(VipSingleCourseActivity.this, PlayActivity.class);
                            intent.putExtra("id", mId);
                            intent.putExtra("type", 0);
                            // media is 1 here and 0 in the audio button; the other extras are the
                            // same in both.
                            intent.putExtra("media", 1);
                            intent.putExtra("json", new Gson().toJson(model));
                            intent.putExtra("show_video", true);
                            startActivity(intent);
                        } else {
                            VipDialogFragment fragment = VipDialogFragment.newInstance();
                            fragment.show(getSupportFragmentManager(), "vip");
                        }
                    }
                });
                listenAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (model.is_member == 1) {
                            Intent intent = new Intent(VipSingleCourseActivity.this, PlayActivity.class);
                            intent.putExtra("id", mId);
                            intent.putExtra("type", 0);
                            intent.putExtra("media", 0);
                            intent.putExtra("json", new Gson().toJson(model));
                            intent.putExtra("show_video", true);
                            startActivity(intent);
                        } else {
                            VipDialogFragment fragment = VipDialogFragment.newInstance();
                            fragment.show(getSupportFragmentManager(), "vip");
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends an upvote for mId and replaces the shown count with the number the server returns.
     */
    private void mainCourseUpvoteRequest() {
        Api.getInstance().getCourseUpvote(mId, 0, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integerBaseModel) {
                vipDetailUpvote.setText(integerBaseModel + "");
            }
        });
    }

    /**
     * The returned Integer is not read; success simply flips the local flag and redraws the icon.
     */
    private void courseFavouriteRequest() {
        Api.getInstance().getCourseFavourite(mId, 0, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integerBaseModel) {
                mIsFavourite = !mIsFavourite;
                updateFavouriteIcon();
            }
        });
    }

    /**
     * A favourited course always shows one icon. An unfavourited one uses the grey variant on the
     * collapsed bar and the light variant on the expanded bar, matching the toolbar colours.
     */
    private void updateFavouriteIcon() {
        if (mIsFavourite) {
            vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(this,
                    R.mipmap.play_audio_has_favourite_icon));
        } else {
            if (appBarStatus == 1) {
                vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(this,
                        R.mipmap.vip_detail_favourite_icon_gray));
            } else {
                vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(this,
                        R.mipmap.vip_detail_favourite_icon));
            }
        }
    }

    /**
     * EventBus delivers share results on the main thread, and only an event with isShare true
     * reports the share to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        Log.e(TAG, "onMessage: ");
        if (event.isShare) {
            courseShareRequest();
        }
    }

    /**
     * Reports the share for mId; the server's reply is not used.
     */
    private void courseShareRequest() {
        Api.getInstance().getCourseShare(mId, 0, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. A return from the pay screen reloads the detail so
     * is_member and the gated controls update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MINI_TO_PAY:
                    getMainDetail();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
