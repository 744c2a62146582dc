/*
 * Shows one course's detail screen: it reads a course id (and an optional pass-through list
 * string) from the launching intent, fetches the course detail, fills the header, description,
 * audience tags, teacher block and comments, and wires the upvote, favourite, share, video and
 * audio buttons. Title, content, cover and favourite flag are stored when the detail request
 * succeeds; sharing and the favourite icon read them later. A collapse listener on the app bar
 * sets appBarStatus, which picks the light or dark icon set. Sharing runs from the share button
 * through a bottom sheet and a Fresco image fetch to WechatUtils.shareWeb, and a later
 * WechatShareEvent with isShare set reports the share to the server.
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
import com.lorleto.shoutalliance.ui.course.detail.PlayActivity;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipLittleCourseActivity extends BaseActivity {

    private static final String TAG = "VipLittleCourseActivity";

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

    /**
     * Course id from the "id" extra, -1 when absent; sent with every API call and passed on to
     * PlayActivity.
     */
    private int mId;
    /**
     * 1 while the app bar is fully collapsed, 0 otherwise; updateFavouriteIcon reads it to choose
     * the gray or the normal unfavourited icon.
     */
    private int appBarStatus = 0;
    /**
     * Set from model.is_favorite on load, then flipped locally after each successful favourite
     * request rather than read back from the server.
     */
    private boolean mIsFavourite;
    /**
     * mTitle, mContent and mCover stay null until the detail request succeeds; the share flow
     * reads all three.
     */
    private String mTitle;
    private String mContent;
    private String mCover;
    /**
     * Handed to PlayActivity unchanged, and only when non-empty.
     */
    private String jsonList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_little_course);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        // Picks toolbar icons by collapse state; with a total scroll range of 300, an offset of
        // -300 counts as collapsed (status 1, dark icons), while -150 leaves status 0 and white
        // icons. appBarStatus is assigned before updateFavouriteIcon so the icon reflects the new
        // state.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // This branch sets the same state and icons as the final else branch.
                if (verticalOffset == 1) {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(VipLittleCourseActivity.this, R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(VipLittleCourseActivity.this, R.mipmap.vip_detail_share));

                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    appBarStatus = 1;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(VipLittleCourseActivity.this, R.mipmap.back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(VipLittleCourseActivity.this, R.mipmap.vip_detail_share_share));

                } else {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(VipLittleCourseActivity.this, R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(VipLittleCourseActivity.this, R.mipmap.vip_detail_share));
                }
            }
        });

        mId = getIntent().getIntExtra("id", -1);
        if (getIntent().hasExtra("json_list")) {
            jsonList = getIntent().getStringExtra("json_list");
        }

        // Runs after mId is read, so the request carries the intent's id.
        littleCourseRequest();
    }

    @Override
    protected void initListener() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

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
                if (mCover == null) {
                    return;
                }
                MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
                        // Chat share passes false and the onFriend share passes true; the flag
                        // goes to shareWeb as isTimeline.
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
     * Fetches the decoded image for uri through the Fresco pipeline and, on success, shares the
     * course web link from ShareHelper.getCourseShareUrl(mId, 1) with the stored title and content
     * and the image as thumbnail. A failed fetch does nothing, so no share dialog appears.
     */
    public void getFrescoCacheBitmap(Uri uri, final boolean isTimeline) {

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, this);

        // CallerThreadExecutor runs the callback on whatever thread delivers the result, so the
        // share call is posted back to the UI thread. It gets a copy of the bitmap because the
        // subscriber releases it once the callback returns.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(final Bitmap bitmap) {

                // Skips the share once the activity is finishing or destroyed, so nothing opens
                // from a screen that is going away.
                if (!isFinishing() && !isDestroyed()) {

                    final Bitmap finalBitmap;
                    // A null result falls back to the launcher icon as the share thumbnail.
                    if (bitmap == null) {
                        finalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    } else {
                        finalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WechatUtils.shareWeb(VipLittleCourseActivity.this, ShareHelper.getCourseShareUrl(mId, 1),
                                    mTitle, mContent, finalBitmap, isTimeline);
                        }
                    });
                }
            }

            // Failures are ignored; the user simply gets no share.
            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Loads the course by mId and, on success, fills every section and stores the fields used for
     * sharing and the favourite icon. The upvote, video and audio listeners are attached only
     * here, so they exist only after a successful load and can capture the loaded model.
     */
    private void littleCourseRequest() {

        Api.getInstance().getSingleCourseDetail(mId, new SimpleObserver<SingleCourseDetailModel>() {
            @Override
            protected void onSucceed(final SingleCourseDetailModel model) {

                vipDetailCover.setImageURI(model.photo);
                vipDetailTitle.setText(model.title);
                vipDetailTag.setText(model.title);
                // Concatenating with "" turns the count into text; passing an int to setText would
                // be read as a string resource id.
                vipDetailUpvote.setText("" + model.praise_number);
                vipDetailContent.setText(model.content);

                mTitle = model.title;
                mContent = model.content;
                mCover = model.photo;
                // Only a value of 1 counts as favourited; anything else shows the unfavourited
                // icon.
                mIsFavourite = model.is_favorite == 1;
                updateFavouriteIcon();

                List<String> tags = new ArrayList<>();
                // A null or empty crowd list becomes one fallback tag, so the tag container is
                // never left empty.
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

                vipDetailUpvote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        courseUpvoteRequest();
                    }
                });

                // The video and audio buttons build the same PlayActivity intent apart from the
                // "media" extra: 1 here, 0 for audio. Both pass the whole loaded model as Gson
                // JSON under "json".
                watchVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VipLittleCourseActivity.this, PlayActivity.class);
                        intent.putExtra("id", mId);
                        intent.putExtra("type", 1);
                        intent.putExtra("media", 1);
                        intent.putExtra("json", new Gson().toJson(model));
                        if (!TextUtils.isEmpty(jsonList)) {
                            intent.putExtra("json_list", jsonList);
                        }
                        startActivity(intent);
                    }
                });

                listenAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VipLittleCourseActivity.this, PlayActivity.class);
                        intent.putExtra("id", mId);
                        intent.putExtra("type", 1);
                        intent.putExtra("media", 0);
                        intent.putExtra("json", new Gson().toJson(model));
                        if (!TextUtils.isEmpty(jsonList)) {
                            intent.putExtra("json_list", jsonList);
                        }
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * The server replies with the new upvote count, which replaces the displayed number as is.
     */
    private void courseUpvoteRequest() {

        Api.getInstance().getCourseUpvote(mId, 1, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integer) {
                vipDetailUpvote.setText("" + integer);
            }
        });
    }

    /**
     * The returned integer is ignored; success just toggles the local flag and redraws the icon.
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
     * A favourited course always gets the same icon whatever the collapse state; an unfavourited
     * one is gray when collapsed (appBarStatus 1) and normal otherwise.
     */
    private void updateFavouriteIcon() {
        if (mIsFavourite) {
            vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.play_audio_has_favourite_icon));
        } else {
            if (appBarStatus == 1) {
                vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.vip_detail_favourite_icon_gray));
            } else {
                vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.vip_detail_favourite_icon));
            }
        }
    }

    /**
     * EventBus delivers this on the main thread; only events with isShare set lead to a server
     * report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {

        Log.e(TAG, "onMessage: ");

        if (event.isShare) {
            // 分享成功
            courseShareRequest();
        }
    }

    private void courseShareRequest() {

        Log.e(TAG, "courseShareRequest: ");

        // Reports the share for mId with type 1; the returned string is not used.
        Api.getInstance().getCourseShare(mId, 1, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
            }
        });
    }
}
