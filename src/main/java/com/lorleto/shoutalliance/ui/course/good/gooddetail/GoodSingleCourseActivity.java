/*
 * Shows the detail page for one course and lets the user favourite it, upvote it, share it to
 * WeChat and open its video or audio player. The course id comes from the launching intent.
 * initData then loads the details, and the success callback fills the views and stores the title,
 * content and cover that sharing needs later. Collapsing the app bar switches the toolbar icons
 * between two sets. appBarStatus records which set is shown, so updateFavouriteIcon can pick the
 * matching unfavourited icon. Network results arrive through SimpleObserver.onSucceed callbacks,
 * and each one updates only the views tied to its own request.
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
import com.lorleto.shoutalliance.model.CourseDetailModel;
import com.lorleto.shoutalliance.ui.course.VipDialogFragment;
import com.lorleto.shoutalliance.ui.course.detail.PlayActivity;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodSingleCourseActivity extends BaseActivity {
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.vip_detail_cover)
    SimpleDraweeView vipDetailCover;
    @BindView(R.id.good_comment_layout)
    GoodCommentLayout goodCommentLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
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
     * Course id read from the "id" intent extra. It is -1 when the extra is absent, and that value
     * is still sent in every request.
     */
    private int mId;

    private static final String TAG = "GoodSingleCourse";
    /**
     * Local copy of the favourite state. It is set from the detail response and flipped after each
     * successful favourite request.
     */
    private boolean mIsFavourite;
    /**
     * mTitle, mContent and mCover stay null until the detail request succeeds. The share button
     * checks mCover before doing anything.
     */
    private String mTitle;
    private String mContent;
    private String mCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_single_course);
        // Binding must follow setContentView, because it looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Switches the toolbar icons by scroll position: the dark set when fully collapsed, the
        // white set otherwise. updateFavouriteIcon runs after appBarStatus is set, because it
        // reads that field.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 1) {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(GoodSingleCourseActivity.this, R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(GoodSingleCourseActivity.this, R.mipmap.vip_detail_share));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    appBarStatus = 1;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(GoodSingleCourseActivity.this, R.mipmap.back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(GoodSingleCourseActivity.this, R.mipmap.vip_detail_share_share));
                } else {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(GoodSingleCourseActivity.this, R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(GoodSingleCourseActivity.this, R.mipmap.vip_detail_share));
                }
            }
        });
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
                MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
                        // onWechat passes false and onFriend passes true. The flag is forwarded
                        // unchanged as the last argument of WechatUtils.shareWeb.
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

    private void requestInfo() {
        getMainDetail();
    }

    /**
     * Fetches the decoded cover from Fresco's pipeline, served from cache when available, and then
     * opens a WeChat web share. The share uses the course URL, title, content and that bitmap.
     */
    public void getFrescoCacheBitmap(Uri uri, final boolean isTimeline) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // CallerThreadExecutor runs these callbacks on whatever thread delivers the result, so the
        // UI work is posted through runOnUiThread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                // The result may arrive after the user has left the screen. In that case no share
                // is started.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                final Bitmap finalBitmap;
                // If no bitmap is decoded, the launcher icon is used as the share thumbnail
                // instead.
                if (bitmap == null) {
                    finalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                } else {
                    // The pipeline's bitmap is only guaranteed valid during this callback, so an
                    // immutable copy is made for the Runnable that runs later.
                    finalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WechatUtils.shareWeb(GoodSingleCourseActivity.this,
                                ShareHelper.getCourseShareUrl(mId, 0), mTitle, mContent, finalBitmap, isTimeline);
                    }
                });
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // No cleanup required here.
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Requests the course details. On success it fills every section, caches the fields that
     * sharing needs, and only then attaches the upvote, video and audio click handlers. Those
     * buttons do nothing until the response arrives.
     */
    private void getMainDetail() {
        Api.getInstance().getCourseDetail(mId, new SimpleObserver<CourseDetailModel>() {
            @Override
            protected void onSucceed(final CourseDetailModel model) {
                vipDetailCover.setImageURI(model.photo);
                vipDetailTitle.setText(model.title);
                vipDetailTag.setText(model.title);
                // Appending "" makes a String. setText(int) would treat the number as a resource
                // id.
                vipDetailUpvote.setText(model.praise_number + "");
                vipDetailBought.setText(model.buy_number + "人已购买");
                vipDetailContent.setText(model.content);
                mTitle = model.title;
                mContent = model.content;
                mCover = model.photo;
                Log.e(TAG, "onSucceed: vip " + model.is_favorite);
                // Only the value 1 counts as favourited; any other value leaves the icon
                // unfavourited.
                mIsFavourite = model.is_favorite == 1;
                updateFavouriteIcon();
                List<String> tags = new ArrayList<String>();
                // A null or empty crowd list is replaced by a single fixed fallback tag, so the
                // tag container is never empty.
                if (model.crowd != null && model.crowd.size() != 0) {
                    tags.addAll(model.crowd);
                } else {
                    tags.add("不限");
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
                        mainCourseUpvoteRequest();
                    }
                });
                watchVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only purchased courses (is_buy == 1) open PlayActivity; any other value
                        // shows the VIP dialog. The full model goes along as JSON, so the player
                        // needs no second fetch.
                        if (model.is_buy == 1) {
                            Intent intent = new Intent(GoodSingleCourseActivity.this, PlayActivity.class);
                            intent.putExtra("id", mId);
                            intent.putExtra("type", 0);
                            // The two buttons build identical intents except for "media": 1 here
                            // and 0 for the audio button.
                            intent.putExtra("media", 1);
                            intent.putExtra("json", new Gson().toJson(model));
                            intent.putExtra("show_video", false);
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
                        if (model.is_buy == 1) {
                            Intent intent = new Intent(GoodSingleCourseActivity.this, PlayActivity.class);
                            intent.putExtra("id", mId);
                            intent.putExtra("type", 0);
                            intent.putExtra("media", 0);
                            intent.putExtra("json", new Gson().toJson(model));
                            intent.putExtra("show_video", false);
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
     * 1 while the app bar is fully collapsed and 0 otherwise. It is read by updateFavouriteIcon to
     * choose between the gray and the normal unfavourited icon.
     */
    private int appBarStatus = 0;

    /**
     * Sends an upvote and shows the count the server returns in its place.
     */
    private void mainCourseUpvoteRequest() {
        Api.getInstance().getCourseUpvote(mId, 0, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integer) {
                vipDetailUpvote.setText(integer + "");
            }
        });
    }

    private void courseFavouriteRequest() {
        Api.getInstance().getCourseFavourite(mId, 0, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integer) {
                // The returned integer is not read. The state is toggled locally, so it only stays
                // correct while the server result matches the previous mIsFavourite.
                mIsFavourite = !mIsFavourite;
                updateFavouriteIcon();
            }
        });
    }

    /**
     * The favourited icon is the same in both app bar states. Only the unfavourited icon depends
     * on appBarStatus.
     */
    private void updateFavouriteIcon() {
        if (mIsFavourite) {
            vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(GoodSingleCourseActivity.this, R.mipmap.play_audio_has_favourite_icon));
        } else {
            if (appBarStatus == 1) {
                vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(GoodSingleCourseActivity.this, R.mipmap.vip_detail_favourite_icon_gray));
            } else {
                vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(GoodSingleCourseActivity.this, R.mipmap.vip_detail_favourite_icon));
            }
        }
    }

    /**
     * Delivered on the main thread. When the event's isShare flag is set, the share is reported to
     * the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        Log.e(TAG, "onMessage: ");
        if (event.isShare) {
            courseShareRequest();
        }
    }

    /**
     * Reports the share for this course. The response string is ignored.
     */
    private void courseShareRequest() {
        Api.getInstance().getCourseShare(mId, 0, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
            }
        });
    }
}
