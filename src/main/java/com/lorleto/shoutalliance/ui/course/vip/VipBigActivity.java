/*
 * Runs a course detail screen that loads one course by the intent's "id" and fills the cover, the
 * favourite icon, two pager tabs and, for non-members, a bottom bar that opens VipPayActivity. The
 * collapsing app bar's offset sets appBarStatus, which updateFavouriteIcon reads to pick a white
 * or gray icon. Sharing goes from the share button to MoreShareFragment, which sets hasShare and
 * asks getFrescoCacheBitmap to fetch the cover and pass it to WechatUtils. A later
 * WechatShareEvent reports the share to the server only while hasShare is set. Favouriting flips
 * the local flag only after the server call succeeds.
 */
package com.lorleto.shoutalliance.ui.course.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodDetailIntroduceFragment;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipDetailListFragment;
import com.lorleto.shoutalliance.ui.mine.vipcenter.VipPayActivity;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipBigActivity extends BaseActivity {

    private static final String TAG = "VipBigActivity";
    /**
     * Static, so every instance of this activity shares these titles; the count in the second
     * entry is overwritten with the real list size on each successful detail load.
     */
    private static final String[] titles = new String[]{"课程介绍", "课程列表(10)"};
    /**
     * Static pages read by SectionsPagerAdapter; both must be filled before the adapter is set,
     * which the detail success callback does in that order.
     */
    private static final Fragment[] fragments = new Fragment[2];
    private static final int DETAIL_TO_PAY_PAGE = 0x65;
    @BindView(R.id.vip_detail_cover)
    SimpleDraweeView vipDetailCover;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    @BindView(R.id.vip_detail_favourite_icon)
    ImageView vipDetailFavouriteIcon;
    @BindView(R.id.vip_detail_favourite_share)
    ImageView vipDetailFavouriteShare;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.good_course_detail_listen)
    FrameLayout goodCourseDetailListen;
    @BindView(R.id.vip_notice_layout)
    FrameLayout vipNoticeLayout;
    /**
     * Course id from the intent, or -1 when the extra is absent; it is sent unchanged to the
     * detail, favourite and share requests.
     */
    private int mId;
    private String mCover;
    private String mTitle;
    private String mContent;
    private boolean mIsFavourite;
    /**
     * Passed only to the favourite request, defaulting to 0 when the intent has no "type".
     */
    private int mType;
    /**
     * 1 means the app bar is fully collapsed and 0 means expanded or in between; it chooses the
     * gray or white unfavourited icon.
     */
    private int appBarStatus = 0;
    /**
     * Set when the user picks an option in the share sheet, so that only a share started here
     * leads to a share report in onMessage.
     */
    private boolean hasShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_big_course);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Reads the extras before courseDetailRequest, because that request and every later
        // request use mId.
        mId = getIntent().getIntExtra("id", -1);
        mType = getIntent().getIntExtra("type", 0);
        courseDetailRequest();
    }


    @Override
    protected void initListener() {
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset whose magnitude reaches the total scroll range counts as collapsed and
                // gets dark icons. Any other offset counts as expanded and gets white ones. Each
                // branch calls updateFavouriteIcon so that an unfavourited icon matches the new
                // background.
                if (verticalOffset == 1) {
                    appBarStatus = 0;//展开
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(VipBigActivity.this, R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(VipBigActivity.this, R.mipmap.vip_detail_share));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    appBarStatus = 1;//闭合
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(VipBigActivity.this, R.mipmap.back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(VipBigActivity.this, R.mipmap.vip_detail_share_share));
                } else {//中间值
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(VipBigActivity.this, R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(VipBigActivity.this, R.mipmap.vip_detail_share));
                }
            }
        });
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
                // mCover is set only after the detail request succeeds; until then there is no
                // cover to share.
                if (mCover == null) {
                    return;
                }
                MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
                        // Both share targets fetch the same cover; false here and true in onFriend
                        // become the isTimeline flag given to WechatUtils.shareWeb.
                        hasShare = true;
                        getFrescoCacheBitmap(Uri.parse(mCover), false);
                    }

                    @Override
                    public void onFriend() {
                        hasShare = true;
                        getFrescoCacheBitmap(Uri.parse(mCover), true);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling also sets the flag, so a later successful share event would
                        // still be reported.
                        hasShare = true;
                    }
                });
                fragment.show(getSupportFragmentManager(), "share_bottom_fragment");
            }
        });
    }

    private void courseDetailRequest() {
        Log.e(TAG, "courseDetailRequest: ");
        // Everything on the page is built inside this callback, so before a success there are no
        // tabs, no pager adapter and no cover to share.
        Api.getInstance().getCourseDetail(mId, new SimpleObserver<CourseDetailModel>() {
            @Override
            protected void onSucceed(CourseDetailModel model) {
                vipDetailCover.setImageURI(model.photo);
                mTitle = model.title;
                mContent = model.content;
                mCover = model.photo;
                Log.e(TAG, "onSucceed: big " + model.is_favorite);
                mIsFavourite = model.is_favorite == 1;
                updateFavouriteIcon();
                // For example, a course_list of 7 items turns the second title into 课程列表(7).
                titles[1] = "课程列表(" + model.course_list.size() + ")";
                tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
                tabLayout.addTab(tabLayout.newTab().setText(titles[1]));
                // Each page receives the whole model as a Gson JSON string rather than the object
                // itself.
                fragments[0] = GoodDetailIntroduceFragment.newInstance(new Gson().toJson(model));
                fragments[1] = VipDetailListFragment.newInstance(new Gson().toJson(model));
                SectionsPagerAdapter fragmentAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                vpView.setAdapter(fragmentAdapter);
                // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either
                // fragment.
                vpView.setOffscreenPageLimit(2);
                vpView.setCurrentItem(0);
                tabLayout.setupWithViewPager(vpView);
                // Any is_member value other than 1, including 0, shows the bottom bar and links
                // the notice to VipPayActivity.
                if (1 != model.is_member) {//not vip
                    bottomLayout.setVisibility(View.VISIBLE);
                    vipNoticeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(VipBigActivity.this, VipPayActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are not forwarded to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Fetches the decoded image for imageUri through Fresco's pipeline and shares the course page
     * with it; isTimeline picks the share target. The subscriber runs on whichever thread delivers
     * the result, because it uses CallerThreadExecutor.
     */
    public void getFrescoCacheBitmap(Uri imageUri, boolean isTimeline) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                 @Override
                                 public void onNewResultImpl(final Bitmap bitmap) {
                                     // The result can arrive after the user has left the screen;
                                     // in that case nothing is shared.
                                     if (isFinishing() || isDestroyed()) {
                                         return;
                                     }
                                     final Bitmap finalBitmap;
                                     if (bitmap == null) {
                                         // When the pipeline delivers no bitmap, the launcher icon
                                         // is used as the share thumbnail instead.
                                         finalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                                     } else {
                                         finalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                                     }
                                     // Sharing touches the activity and UI, so it is posted to the
                                     // main thread, with a copy since the pipeline may release
                                     // bitmap once this callback returns.
                                     runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                             WechatUtils.shareWeb(VipBigActivity.this, ShareHelper.getCourseShareUrl(mId, 0), mTitle, mContent, finalBitmap, isTimeline);
                                         }
                                     });
                                 }

                                 // A failed fetch is ignored, so nothing is shared and hasShare
                                 // stays set.
                                 @Override
                                 public void onFailureImpl(DataSource dataSource) {
                                 }
                             }
                , CallerThreadExecutor.getInstance());
    }

    /**
     * Delivered on the main thread, so it can read and reset hasShare without racing the click
     * handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        Log.e(TAG, "onMessage: ");
        // A successful share clears the flag before reporting, so repeated events for one share
        // report it only once. An unsuccessful share just clears the flag.
        if (event.isShare) {
            if (hasShare) {//有分享过
                hasShare = false;
                courseShareRequest();
            }
        } else {
            hasShare = false;
        }
    }

    private void courseShareRequest() {
        Log.e(TAG, "courseShareRequest: ");
        // The 0 matches the 0 used when building the share URL, and the response is ignored.
        Api.getInstance().getCourseShare(mId, 0, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {

            }
        });
    }

    private void courseFavouriteRequest() {
        // The returned Integer is ignored. On success the local flag is inverted, so the icon
        // follows the local state, which starts from is_favorite on the detail load.
        Api.getInstance().getCourseFavourite(mId, mType, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integer) {
                mIsFavourite = !mIsFavourite;
                updateFavouriteIcon();
            }
        });
    }

    /**
     * A favourited course shows the same icon in every app bar state. An unfavourited one shows
     * gray when collapsed (appBarStatus 1) and white otherwise.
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
     * Serves the prebuilt fragments from the static arrays instead of creating pages, so getItem
     * returns whatever instance the last detail load stored.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            // The count comes from titles, which has 2 entries, so fragments must hold at least as
            // many entries.
            return titles.length;
        }
    }

}
