/*
 * Shows the detail screen for one course. It reads the course id and flags from the launching
 * Intent, fetches the course detail, fills the header, tags, teacher and comment views, and only
 * then wires the play, upvote and favourite actions. The detail callback caches the title, content
 * and cover, and the share flow reads them: the share sheet has the cover fetched through Fresco,
 * then shares a web page to WeChat on the UI thread. The favourite icon depends on both
 * mIsFavourite and appBarStatus, so both the collapse listener and the favourite callbacks redraw
 * it. A WechatShareEvent with isShare set reports the share to the server.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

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
import com.lorleto.shoutalliance.ui.course.detail.PlayActivity;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodLittleCourseActivity extends BaseActivity {

    private static final String TAG = "LittleCourseDetail";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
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
    @BindView(R.id.vip_detail_cover)
    SimpleDraweeView vipDetailCover;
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

    /**
     * Chooses the icon variant in updateFavouriteIcon: a value of 1 selects the gray unfavourited
     * icon, and any other value selects the normal one.
     */
    private int appBarStatus = 0; //0:展开 1:折叠
    /**
     * Defaults to -1 when the Intent carries no "id" extra, and every API call here passes it
     * unchanged.
     */
    private int mId;
    private boolean mIsBuy;
    private boolean mIsFree;
    /**
     * Stays null unless the launching Intent had "json_list"; it is forwarded to PlayActivity only
     * when non-empty.
     */
    private String jsonList;
    /**
     * The title, content and cover are filled only by a successful detail request, and the share
     * flow depends on them.
     */
    private String mTitle;
    private String mCover;
    private String mContent;
    private boolean mIsFavourite;
    private int mCourseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Restyles the toolbar icons whenever the app bar scrolls. For example, with a total
        // scroll range of 300, an offset of -300 gives abs 300 >= 300 and the collapsed style,
        // while -150 falls through to the expanded style.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of exactly 1 and any offset short of the full range get the same
                // expanded styling: white back arrow and the white share icon.
                if (verticalOffset == 1) {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(GoodLittleCourseActivity.this,
                            R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(
                            GoodLittleCourseActivity.this, R.mipmap.vip_detail_share));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Set before updateFavouriteIcon so an unfavourited course picks the gray icon
                    // in the collapsed bar.
                    appBarStatus = 1;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(GoodLittleCourseActivity.this,
                            R.mipmap.back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(
                            GoodLittleCourseActivity.this, R.mipmap.vip_detail_share_share));
                } else {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(GoodLittleCourseActivity.this,
                            R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(
                            GoodLittleCourseActivity.this, R.mipmap.vip_detail_share));
                }
            }
        });

        // Absent extras fall back to -1, 0, false and false.
        mId = getIntent().getIntExtra("id", -1);
        mCourseType = getIntent().getIntExtra("course_type", 0);
        mIsBuy = getIntent().getBooleanExtra("is_buy", false);
        mIsFree = getIntent().getBooleanExtra("is_free", false);
        if (getIntent().hasExtra("json_list")){
            jsonList = getIntent().getStringExtra("json_list");
        }
        // Called once per initData; the views stay empty until the request succeeds.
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
        // Each tap sends one favourite request; the local state flips only when that request
        // succeeds.
        vipDetailFavouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseFavouriteRequest();
            }
        });
        vipDetailFavouriteShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover is known only once the detail request has succeeded; until then there
                // is nothing to share.
                if (mCover == null) {
                    return;
                }
                // The sheet only chooses the target: onWechat passes isTimeline false, onFriend
                // passes true, and cancel does nothing.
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
     * Thin wrapper so the screen has a single entry point for loading its data.
     */
    private void requestInfo() {
        littleCourseRequest();
    }

    /**
     * Fetches the decoded image for uri, which is the cover, then shares the course URL with the
     * cached title and content. isTimeline is passed straight to WechatUtils.shareWeb.
     */
    public void getFrescoCacheBitmap(Uri uri, boolean isTimeline) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, this);
        // With CallerThreadExecutor the callback runs on whatever thread delivers the result,
        // which is why the share itself is posted to the UI thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                // The result can arrive after the user has left the screen; sharing from a
                // finishing or destroyed activity is skipped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                final Bitmap finalBitmap;
                // A null result still produces a share, using the launcher icon as the thumbnail.
                if (bitmap == null) {
                    finalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                } else {
                    // Fresco may release the pipeline's bitmap once this callback returns, so an
                    // immutable ARGB_8888 copy is taken before it is handed to another thread.
                    finalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WechatUtils.shareWeb(GoodLittleCourseActivity.this, ShareHelper
                                .getCourseShareUrl(mId, 1),
                                mTitle, mContent,
                                finalBitmap, isTimeline);
                    }
                });
            }

            // On a failed fetch no share is started.
            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Loads the course by mId. On success it fills the views, caches the fields used by sharing
     * and the favourite icon, and attaches the click handlers that need the loaded model.
     */
    private void littleCourseRequest() {
        Api.getInstance().getSingleCourseDetail(mId, new SimpleObserver<SingleCourseDetailModel>() {
            @Override
            protected void onSucceed(final SingleCourseDetailModel model) {
                vipDetailCover.setImageURI(model.photo);
                vipDetailTitle.setText(model.title);
                vipDetailTag.setText(model.title);
                vipDetailUpvote.setText(model.praise_number + "");
                vipDetailContent.setText(model.content);
                // These three fields let the share button work; until here mCover is null and the
                // share tap returns early.
                mTitle = model.title;
                mContent = model.content;
                mCover = model.photo;
                // Only the value 1 counts as favourited; any other number leaves the icon
                // unfilled.
                mIsFavourite = model.is_favorite == 1;
                updateFavouriteIcon();
                List<String> tags = new ArrayList<>();
                // A null or empty crowd list still shows one fallback tag, so the tag container is
                // never empty.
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
                goodCommentLayout.addComments(model.comment);
                // Upvote, watch and listen are wired only after a successful load, so taps before
                // that do nothing in this class.
                vipDetailUpvote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        littleCourseUpvoteRequest();
                    }
                });
                watchVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GoodLittleCourseActivity.this, PlayActivity.class);
                        intent.putExtra("id", mId);
                        intent.putExtra("type", 1);
                        intent.putExtra("media", 1);
                        // The whole loaded model is serialized with Gson so PlayActivity receives
                        // the detail without another lookup by id.
                        intent.putExtra("json", new Gson().toJson(model));
                        intent.putExtra("show_video", false);
                        if (!TextUtils.isEmpty(jsonList)){
                            intent.putExtra("json_list", jsonList);
                        }
                        startActivity(intent);
                    }
                });
                listenAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GoodLittleCourseActivity.this, PlayActivity.class);
                        intent.putExtra("id", mId);
                        intent.putExtra("type", 1);
                        // Differs from the watch button only in the "media" extra: 0 here, 1
                        // there.
                        intent.putExtra("media", 0);
                        intent.putExtra("json", new Gson().toJson(model));
                        intent.putExtra("show_video", false);
                        if (!TextUtils.isEmpty(jsonList)){
                            intent.putExtra("json_list", jsonList);
                        }
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Shows the count returned by the server rather than incrementing the displayed number.
     */
    private void littleCourseUpvoteRequest() {
        Api.getInstance().getCourseUpvote(mId, 1, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integer) {
                vipDetailUpvote.setText(integer + "");
            }
        });
    }

    /**
     * The response integer is ignored. On success the local flag is flipped, for example from
     * false to true, which switches to the filled icon.
     */
    private void courseFavouriteRequest() {
        Api.getInstance().getCourseFavourite(mId, 1, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integer) {
                mIsFavourite = !mIsFavourite;
                updateFavouriteIcon();
            }
        });
    }

    /**
     * A favourited course always shows the filled icon. Otherwise the icon follows appBarStatus:
     * gray when it is 1, normal otherwise.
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
     * Delivered on the main thread; only events with isShare set lead to a share report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        Log.e(TAG, "onMessage: ");
        if (event.isShare) {
            courseShareRequest();
        }
    }

    /**
     * Tells the server the course was shared; the returned string is not used.
     */
    private void courseShareRequest() {
        Log.e(TAG, "courseShareRequest: ");
        Api.getInstance().getCourseShare(mId, 1, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
            }
        });
    }
}
