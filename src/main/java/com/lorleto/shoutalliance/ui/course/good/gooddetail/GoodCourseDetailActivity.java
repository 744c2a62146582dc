/*
 * Shows one course's detail screen. initData reads the id and type from the launching intent and
 * asks the server for the course. onSucceed then fills the cover, prices, favourite state, a
 * two-page intro/lesson pager and, for courses not yet bought, a buy bar. Later actions read the
 * model and fields it stored: the listen button opens the player for free lessons, the share sheet
 * loads the cover through Fresco and sends a web share to WeChat, and a WechatShareEvent then
 * reports that share to the server once. The app bar's collapse state and the favourite flag
 * together pick the toolbar icons, and a successful purchase restarts the screen.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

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
import com.lorleto.shoutalliance.model.CourseDetailModel.CourseList;
import com.lorleto.shoutalliance.ui.course.detail.PlayActivity;
import com.lorleto.shoutalliance.ui.course.mini.MiniCoursePayActivity;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优选课程-详情
 */

public class GoodCourseDetailActivity extends BaseActivity {

    private static final String TAG = "GoodCourseDetailActivit";

    @BindView(R.id.vip_detail_cover)
    SimpleDraweeView vipDetailCover;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    @BindView(R.id.pay_layout)
    FrameLayout payLayout;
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
    @BindView(R.id.normal_price)
    TextView normalPrice;
    @BindView(R.id.vip_price)
    TextView vipPrice;
    @BindView(R.id.good_course_detail_listen)
    FrameLayout goodCourseDetailListen;

    /**
     * onSucceed rewrites the second entry with the real lesson count, so the "(10)" shows only
     * until the detail response arrives.
     */
    private final String[] titles = {"课程介绍", "课程列表(10)"};
    /**
     * This screen's own pages, so a second open copy of it builds its own.
     */
    private final Fragment[] fragments = new Fragment[2];
    /**
     * Request code for the pay screen; onActivityResult matches it to know the result came from
     * the purchase flow.
     */
    private static final int DETAIL_TO_PAY_PAGE = 101;
    /**
     * Course id from the intent extra "id", -1 when absent; reused for the detail, favourite,
     * share and pay calls and for the share link.
     */
    private int mId;
    /**
     * Sent only with the favourite request; 0 when the intent carries no "type" extra.
     */
    private int mType;
    /**
     * Title, content and cover URL stay null until the detail request succeeds; the share click
     * checks the cover, and the WeChat share sends all three.
     */
    private String mTitle;
    private String mContent;
    private String mCover;

    /**
     * 1 while the app bar is fully collapsed, 0 otherwise; updateFavouriteIcon reads it to choose
     * the gray unfavourited icon for the collapsed bar.
     */
    private int appBarStatus = 0;
    /**
     * Starts from the server's is_favorite and is flipped locally on each successful favourite
     * request, without reading the reply.
     */
    private boolean mIsFavourite;

    /**
     * Null until the detail request succeeds; the listen click returns early while it is null.
     */
    private CourseDetailModel courseDetailModel;

    /**
     * Set by any share-sheet choice, cancel included, and consumed by onMessage, so a
     * WechatShareEvent reports to the server only once per choice.
     */
    private boolean hasShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_course_detail);
        // ButterKnife.bind fills the @BindView fields through the generated
        // GoodCourseDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("id", -1);
        mType = getIntent().getIntExtra("type", 0);
        // The request is asynchronous, so every view fed by the model stays empty until onSucceed
        // runs.
        courseDetailRequest();
    }

    @Override
    protected void initListener() {
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of exactly 1 and any partly expanded offset both give the light icons;
                // only an offset whose magnitude reaches the total scroll range, e.g. -300 with a
                // range of 300, switches to the dark back arrow, gray favourite and dark share
                // icons.
                if (verticalOffset == 1) {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(GoodCourseDetailActivity.this, R.mipmap.white_back_arrow));
                    // Called after appBarStatus is set in each branch, since it reads that value
                    // to pick the unfavourited icon.
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(GoodCourseDetailActivity.this, R.mipmap.vip_detail_share));

                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Fully collapsed
                    appBarStatus = 1;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(GoodCourseDetailActivity.this, R.mipmap.back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(GoodCourseDetailActivity.this, R.mipmap.vip_detail_share_share));
                } else {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(GoodCourseDetailActivity.this, R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(GoodCourseDetailActivity.this, R.mipmap.vip_detail_share));
                }
            }
        });

        goodCourseDetailListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        vipDetailFavouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No local guard: each tap sends a request, and each success toggles the flag.
                courseFavouriteRequest();
            }
        });

        vipDetailFavouriteShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover is known only once the detail request has succeeded; until then there
                // is nothing to share.
                if (ObjectUtils.isNull(mCover)) {
                    return;
                }
                MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
                        hasShare = true;
                        // mCover is non-null here because of the guard above; false sends to a
                        // chat, while onFriend passes true for the timeline.
                        getFrescoCacheBitmap(Uri.parse(mCover), false);
                    }

                    @Override
                    public void onFriend() {
                        hasShare = true;
                        getFrescoCacheBitmap(Uri.parse(mCover), true);
                    }

                    @Override
                    public void onCancel() {
                        hasShare = true;
                    }
                });
                fragment.show(getSupportFragmentManager(), "share_bottom_fragment");
            }
        });

        // Only a free first lesson opens the player; a paid first lesson or no lessons make the tap
        // do nothing.
        goodCourseDetailListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNull(courseDetailModel) || courseDetailModel.course_list.isEmpty()) {
                    return;
                }
                // Only the first lesson decides whether the tap plays anything.
                CourseList courseList = courseDetailModel.course_list.get(0);
                Intent intent;
                if (courseList.is_free == 1) {
                    intent = new Intent(GoodCourseDetailActivity.this, PlayActivity.class);
                    intent.putExtra("id", courseList.id);
                    intent.putExtra("type", 1);
                    intent.putExtra("media", 0);
                    // The player gets the whole course as JSON plus, in json_list, only the free
                    // lessons; for lessons [free, paid, free] json_list holds two entries.
                    intent.putExtra("json", new Gson().toJson(courseDetailModel));
                    intent.putExtra("show_video", false);
                    List<CourseList> tempList = new ArrayList<>();
                    for (int i = 0; i < courseDetailModel.course_list.size(); i++) {
                        CourseList courseList1 = courseDetailModel.course_list.get(i);
                        if (courseList1.is_free == 1) {
                            tempList.add(courseList1);
                        }
                    }
                    intent.putExtra("json_list", new Gson().toJson(tempList));
                    startActivity(intent);
                }
            }
        });
    }

    private void courseDetailRequest() {
        Api.getInstance().getCourseDetail(mId, new SimpleObserver<CourseDetailModel>() {
            @Override
            protected void onSucceed(CourseDetailModel model) {
                // Stored first so the listen click and other later reads see the loaded course.
                courseDetailModel = model;

                vipDetailCover.setImageURI(model.photo);

                mTitle = model.title;
                mContent = model.content;
                mCover = model.photo;

                // Appending "" turns the numeric price into text; the member price gets the fixed
                // prefix.
                normalPrice.setText(model.price + "");
                vipPrice.setText("/会员价" + model.member_price);

                // Any is_favorite other than 1 counts as not favourited.
                mIsFavourite = model.is_favorite == 1;
                updateFavouriteIcon();

                // For a course with 7 lessons this becomes 课程列表(7).
                titles[1] = "课程列表(" + model.course_list.size() + ")";

                tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
                tabLayout.addTab(tabLayout.newTab().setText(titles[1]));

                // Both page fragments are built from the same model serialized to JSON.
                fragments[0] = GoodDetailIntroduceFragment.newInstance(new Gson().toJson(model));
                fragments[1] = GoodDetailListFragment.newInstance(new Gson().toJson(model));
                // The adapter reads titles and fragments, so both arrays must be filled before it
                // is set.
                vpView.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
                // A limit of 2 keeps both pages alive, so neither is rebuilt when the user swipes.
                vpView.setOffscreenPageLimit(2);
                vpView.setCurrentItem(0);
                // setupWithViewPager fills the TabLayout from the adapter's page titles and keeps
                // tab and page selection in step.
                tabLayout.setupWithViewPager(vpView);

                // The purchase bar appears only for courses not yet bought; a purchase reopens the
                // screen (onActivityResult), which then leaves it hidden.
                if (model.is_buy == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    payLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GoodCourseDetailActivity.this, MiniCoursePayActivity.class);
                            // The pay screen gets the course id and show=false; its result comes
                            // back under DETAIL_TO_PAY_PAGE.
                            intent.putExtra("id", mId);
                            intent.putExtra("show", false);
                            startActivityForResult(intent, DETAIL_TO_PAY_PAGE);
                        }
                    });
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A purchase reopens the screen, so the buy bar and the lesson tabs follow is_buy.
            if (requestCode == DETAIL_TO_PAY_PAGE) {
                // Restarting with the same intent keeps the id and type extras, so the new
                // instance reloads the course and reads the server's updated is_buy.
                startActivity(getIntent());
                finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serves the two fragments built in onSucceed; the page count comes from titles, which has the
     * same length as fragments.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the titles array, so the tab text follows the count set in onSucceed.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in onSucceed, not a fresh one.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    /**
     * Loads the cover image and shares the course page to WeChat;
     * falls back to the app icon when no bitmap is delivered.
     */
    public void getFrescoCacheBitmap(Uri imageUri, final boolean isTimeline) {
        // Builds a decode request for the cover URL; the pipeline serves it from its cache when
        // present or fetches it.
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(imageUri)
                        .setProgressiveRenderingEnabled(true)
                        .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, this);
        // CallerThreadExecutor runs the callback on whatever thread delivers the result, which is
        // why the share is posted to the UI thread below.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {

                // The image can arrive after the screen has closed; in that case nothing is
                // shared.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                final Bitmap finalBitmap;
                if (bitmap == null) {
                    finalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                } else {
                    // Fresco keeps the delivered bitmap valid only during this callback, so an
                    // ARGB_8888 copy is what outlives it and reaches the Runnable.
                    finalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The link is built from the course id with 0 as the second argument, the
                        // same 0 that getCourseShare receives.
                        WechatUtils.shareWeb(GoodCourseDetailActivity.this, ShareHelper.getCourseShareUrl(mId, 0), mTitle, mContent, finalBitmap, isTimeline);
                    }
                });
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        Log.e(TAG, "onMessage: ");
        // A share event reports to the server only if a sheet choice set hasShare; a non-share
        // event just clears it.
        if (event.isShare) {
            if (hasShare) {
                hasShare = false;
                courseShareRequest();
            }
        } else {
            hasShare = false;
        }
    }

    private void courseShareRequest() {
        Log.e(TAG, "courseShareRequest: ");
        // The reply string is not used; the call only records the share for this course.
        Api.getInstance().getCourseShare(mId, 0, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {

            }
        });
    }

    private void courseFavouriteRequest() {
        Api.getInstance().getCourseFavourite(mId, mType, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integer) {
                // Flips the local flag instead of reading the returned Integer, so the icon
                // assumes each success toggles the server state.
                mIsFavourite = !mIsFavourite;
                updateFavouriteIcon();
            }
        });
    }

    /**
     * A favourited course always shows the filled icon; otherwise the gray icon suits the
     * collapsed bar and the normal icon suits the expanded cover.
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
}
