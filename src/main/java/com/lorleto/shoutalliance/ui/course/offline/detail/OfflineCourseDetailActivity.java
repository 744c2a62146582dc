/*
 * Shows one offline course's detail screen: a collapsing cover header, a ViewPager with an
 * introduction tab and a schedule tab, a price or status bar, and favourite and share buttons.
 * initData reads the course id from the intent and sends the detail request. Its success handler
 * fills mTitle, mContent, mCover and mIsFavourite, builds both fragments from the model serialized
 * with Gson, and only then creates the pager adapter. The favourite, share and scroll handlers
 * read those fields later. A WechatShareEvent with isShare set sends a share report for the same
 * course id.
 */
package com.lorleto.shoutalliance.ui.course.offline.detail;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lorleto.shoutalliance.ui.course.offline.signup.SignUpActivity;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线下课程详情页，包含课程介绍和日程表两个tab
 */
public class OfflineCourseDetailActivity extends BaseActivity {

    private static final String TAG = "OfflineCourseDetailActi";

    /**
     * Each annotated field is filled by ButterKnife.bind in onCreate and is null before that call.
     */
    @BindView(R.id.vip_detail_cover)
    SimpleDraweeView vipDetailCover;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    @BindView(R.id.buy_layout)
    LinearLayout buyLayout;
    @BindView(R.id.normal_price)
    TextView normalPrice;
    @BindView(R.id.member_price)
    TextView memberPrice;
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
    @BindView(R.id.status_text)
    TextView statusText;

    /**
     * table标签列表
     */
    private static final String[] titles = new String[]{"课程介绍", "日程表"};
    /**
     * fragment列表数据
     */
    private static final Fragment[] fragments = new Fragment[2];
    /**
     * 课程id
     */
    private int mId;

    /**
     * 是否收藏
     */
    private boolean mIsFavourite;

    /**
     * 分享参数
     */
    private String mTitle, mContent, mCover;


    /**
     * setContentView must come before ButterKnife.bind, because binding looks up each annotated id
     * in the inflated layout and fails when one is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_course_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // A missing "id" extra yields 0, and the detail request is still sent with that value.
        mId = getIntent().getIntExtra("id", 0);
        detailRequest();
    }

    @Override
    protected void initListener() {

        // Chooses light or dark header icons from how far the app bar has scrolled; verticalOffset
        // is zero or negative, so its absolute value is the collapsed distance.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 1) {
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(OfflineCourseDetailActivity.this,
                            R.mipmap.white_back_arrow));
                    vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(OfflineCourseDetailActivity.this,
                            mIsFavourite ? R.mipmap.play_audio_has_favourite_icon : R.mipmap.vip_detail_favourite_icon));
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(OfflineCourseDetailActivity.this,
                            R.mipmap.vip_detail_share));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Fully collapsed: with a scroll range of 300, an offset of -300 lands here
                    // and switches to the dark back arrow, the gray favourite outline and the dark
                    // share icon.
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(OfflineCourseDetailActivity.this,
                            R.mipmap.back_arrow));
                    // A favourited course keeps the same filled icon in every branch; only the
                    // unfavourited outline changes colour.
                    vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(OfflineCourseDetailActivity.this,
                            mIsFavourite ? R.mipmap.play_audio_has_favourite_icon : R.mipmap.vip_detail_favourite_icon_gray));
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(OfflineCourseDetailActivity.this,
                            R.mipmap.vip_detail_share_share));
                } else {
                    // Partly expanded: the same white icon set as the first branch.
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(OfflineCourseDetailActivity.this,
                            R.mipmap.white_back_arrow));
                    vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(OfflineCourseDetailActivity.this,
                            mIsFavourite ? R.mipmap.play_audio_has_favourite_icon : R.mipmap.vip_detail_favourite_icon));
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(OfflineCourseDetailActivity.this,
                            R.mipmap.vip_detail_share));
                }


            }
        });

        buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mId, which is the intent value and does not depend on the detail
                // response.
                jumpSignUpPage(mId);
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
                // Toggles favourite on the server; courseFavouriteRequest updates the flag and
                // icon.
                courseFavouriteRequest();
            }
        });

        vipDetailFavouriteShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCover is set only after the detail request succeeds; until then there is
                // nothing to share.
                if (ObjectUtils.isNull(mCover)) {
                    return;
                }
                // The sheet offers two targets: onWechat shares with isTimeline false, onFriend
                // with isTimeline true. Both load the cover from mCover through Fresco before
                // sharing.
                final MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
                        getFrescoCacheBitmap(Uri.parse(mCover), false);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFriend() {
                        getFrescoCacheBitmap(Uri.parse(mCover), true);
                    }
                });
                fragment.show(getSupportFragmentManager(), "share_bottom_fragment");

            }
        });

    }

    /**
     * 线下课程详情页详情请求
     */
    public void detailRequest() {
        // Everything below runs only on a successful response, so the tabs, pager and price bar
        // are not set up until then.
        Api.getInstance().getCourseDetail(mId, new SimpleObserver<CourseDetailModel>() {
            @Override
            protected void onSucceed(CourseDetailModel courseDetailModel) {
                vipDetailCover.setImageURI(courseDetailModel.photo);
                mTitle = courseDetailModel.title;
                mContent = courseDetailModel.content;
                mCover = courseDetailModel.photo;
                // An is_favorite of 1 means favourited; any other value counts as not favourited.
                mIsFavourite = courseDetailModel.is_favorite == 1;
                vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(OfflineCourseDetailActivity.this,
                        mIsFavourite ? R.mipmap.play_audio_has_favourite_icon : R.mipmap.vip_detail_favourite_icon));

                // titles is static and shared across instances, so it is reset before the optional
                // suffix; otherwise a suffix from an earlier course would carry over.
                titles[1] = "日程表";

                if (courseDetailModel.calendar != null && !TextUtils.isEmpty(courseDetailModel.calendar.title)) {
                    // For example, a calendar title T gives the tab text "日程表(T)"; a null calendar
                    // or empty title keeps the plain text.
                    titles[1] = "日程表(" + courseDetailModel.calendar.title + ")";
                }

                //设置动态添加fragment中的tab
                tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
                tabLayout.addTab(tabLayout.newTab().setText(titles[1]));

                //设置fragment
                fragments[0] = OfflineDetailIntroduceFragment.newInstance(new Gson().toJson(courseDetailModel));
                fragments[1] = OfflineDetailListFragment.newInstance(new Gson().toJson(courseDetailModel));


                // The adapter reads the static fragments array, so it must be created after both
                // slots are filled above; created earlier, it would hand the pager null fragments.
                SectionsPagerAdapter fragmentAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                vpView.setAdapter(fragmentAdapter);
                // A limit of 2 keeps both pages alive while the user switches tabs.
                vpView.setOffscreenPageLimit(2);
                vpView.setCurrentItem(0);
                // Links the tabs to the pager, so selecting a tab changes the page and the labels
                // come from getPageTitle.
                tabLayout.setupWithViewPager(vpView);

                // A bought course (is_buy 1) shows the sign-up label and hides the buy bar;
                // otherwise both prices are shown and the buy bar appears.
                if (courseDetailModel.is_buy == 1) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("已报名");
                    buyLayout.setVisibility(View.GONE);
                } else {
                    normalPrice.setText(courseDetailModel.price + "");
                    memberPrice.setText("/会员价" + courseDetailModel.member_price);
                    statusText.setVisibility(View.GONE);
                    buyLayout.setVisibility(View.VISIBLE);
                }

                // Checked after is_buy and overrides it: with is_buy 0 and is_expire 1 the prices
                // are set, but the buy bar ends up hidden and the status reads 已开课.
                if (courseDetailModel.is_expire == 1) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("已开课");
                    buyLayout.setVisibility(View.GONE);
                }

            }

        });
    }

    /**
     * 跳转报名页面
     */
    private void jumpSignUpPage(int id) {
        Intent intent = new Intent(OfflineCourseDetailActivity.this, SignUpActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }

    /**
     * 获取fresco缓存的bitmap并分享到微信
     */
    public void getFrescoCacheBitmap(Uri uri, final boolean isTimeline) {
        // Builds a request for the cover URI. If Fresco already holds the decoded image, the fetch
        // can be served from its cache instead of the network.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The activity is passed as the caller context of the request.
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, which
        // need not be the main thread; for that reason the share is posted with runOnUiThread
        // below.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // Drops the result if the activity is closing, so no share starts from a screen
                // that is gone.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A null bitmap falls back to the app icon, so the share still goes out with a
                // thumbnail. The pipeline may release its bitmap once this callback returns, so the
                // posted share uses a copy.
                final Bitmap finalBitmap = bitmap == null ?
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher) :
                        bitmap.copy(Bitmap.Config.ARGB_8888, false);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mTitle and mContent come from the detail response, and the page URL is
                        // built from the course id.
                        WechatUtils.shareWeb(OfflineCourseDetailActivity.this,
                                ShareHelper.getCourseShareUrl(mId, 0),
                                mTitle,
                                mContent,
                                finalBitmap,
                                isTimeline);
                    }
                });
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 收藏请求
     */
    private void courseFavouriteRequest() {
        // Sends the course id. The icon only changes on success, so a failed request leaves both
        // the flag and the icon as they were. The scroll listener reads the same flag, so later
        // icon swaps use the new state.
        Api.getInstance().getCourseFavourite(
                mId,
                0,
                new SimpleObserver<Integer>() {
                    @Override
                    protected void onSucceed(Integer integer) {
                        // The flag flips on any success and is not read from the returned Integer.
                        // It starts from the detail's is_favorite.
                        mIsFavourite = !mIsFavourite;
                        if (mIsFavourite) {
                            vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(OfflineCourseDetailActivity.this,
                                    R.mipmap.play_audio_has_favourite_icon));
                        } else {
                            vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(OfflineCourseDetailActivity.this,
                                    R.mipmap.vip_detail_favourite_icon));
                        }
                    }
                }
        );
    }

    /**
     * EventBus delivers WechatShareEvent on the main thread; only an event with isShare set
     * triggers the share report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        Log.e(TAG, "onMessage: ");
        if (event.isShare) {
            courseShareRequest();
        }
    }

    /**
     * 分享请求
     */
    private void courseShareRequest() {
        Log.e(TAG, "courseShareRequest: ");
        // Reports the share for this course id; the returned string is not used.
        Api.getInstance().getCourseShare(mId, 0, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {

            }
        });
    }

    /**
     * viewpager,tablayout适配器
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Position 0 or 1, bounded by getCount, indexes the static titles, so the second tab
            // shows any calendar suffix set in detailRequest.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in detailRequest rather than creating new ones.
            return fragments[position];

        }

        @Override
        public int getCount() {
            // Two pages, matching the two slots in fragments.
            return titles.length;
        }
    }
}
