/*
 * Shows a VIP course made of several lessons: it reads a course id from the launching intent,
 * loads the course detail, and fills the cover, title, favourite state, two tab pages and, for
 * non-members, a bottom bar with pay and trial-listen entries. The app bar offset listener sets
 * `appBarStatus` and swaps the toolbar icons between white and dark variants, and
 * `updateFavouriteIcon` reads that status to pick its icon. Sharing opens a bottom sheet, then
 * sets `hasShare` and loads the cover bitmap through Fresco before sharing a web page to WeChat. A
 * later `WechatShareEvent` reports the share to the server only while `hasShare` is set. A
 * successful pay result restarts the screen with its own intent.
 */
package com.lorleto.shoutalliance.ui.course.vip.vipdetail;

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
import com.lorleto.shoutalliance.ui.course.detail.PlayActivity;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodDetailIntroduceFragment;
import com.lorleto.shoutalliance.ui.mine.vipcenter.VipPayActivity;
import com.lorleto.shoutalliance.utils.ToastUtils;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The bound views are only usable after `onCreate` has run `ButterKnife.bind`, so every listener
 * and callback below depends on that binding.
 */
public class VipMultiCourseActivity extends BaseActivity {
    private static final String TAG = "VipMultiCourseActivity";

    /**
     * Title, content and cover stay null until the detail request succeeds; the share flow reads
     * all three.
     */
    private String mTitle;
    private String mContent;
    private String mCover;
    /**
     * Mirrors the server favourite flag and is flipped locally after each successful favourite
     * request.
     */
    private boolean mIsFavourite;

    @BindView(R.id.vip_detail_cover) SimpleDraweeView vipDetailCover;
    @BindView(R.id.appbar_layout) AppBarLayout appbarLayout;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.vp_view) ViewPager vpView;
    @BindView(R.id.vip_detail_favourite_icon) ImageView vipDetailFavouriteIcon;
    @BindView(R.id.vip_detail_favourite_share) ImageView vipDetailFavouriteShare;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.collapsingToolbarLayout) CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Holds the course id from the intent extra, or -1 when the extra is missing; every request on
     * this screen sends it.
     */
    private int mId;
    /**
     * Static, so every instance of this screen shares it. The first entry is overwritten with the
     * lesson count appended, for example "(3)" for three lessons, and the adapter reads these as
     * page titles.
     */
    private static final String[] titles = {"课程列表", "课程介绍"};
    /**
     * Filled by the detail callback before the adapter is created, because `getItem` returns these
     * slots by position.
     */
    private static final Fragment[] fragments = new Fragment[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_multi_course);
        // Must follow `setContentView`, since the binding looks up views in the layout that was
        // just inflated.
        ButterKnife.bind(this);
    }

    @BindView(R.id.bottom_layout) LinearLayout bottomLayout;
    @BindView(R.id.good_course_detail_listen) FrameLayout goodCourseDetailListen;
    @BindView(R.id.vip_notice_layout) FrameLayout vipNoticeLayout;
    // 1 when the app bar is fully collapsed, 0 otherwise
    private int appBarStatus = 0;

    @BindView(R.id.vip_detail_title) TextView vipDetailTitle;

    @Override
    protected void initData() {

        // An id of -1 is still sent to the detail request, and nothing here guards against it.
        mId = getIntent().getIntExtra("id", -1);
        courseDetailRequest();

    }

    @Override
    protected void initListener() {
        // The offset is 0 when the bar is fully expanded and grows negative as it collapses. For
        // example, with a total scroll range of 300, an offset of -300 counts as collapsed (status
        // 1, dark icons), while -120 keeps status 0 and white icons.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 1){
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(VipMultiCourseActivity.this,
                            R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(VipMultiCourseActivity.this,
                            R.mipmap.vip_detail_share));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // The status is set before `updateFavouriteIcon` runs, because that method
                    // reads it to choose the grey icon.
                    appBarStatus = 1;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(VipMultiCourseActivity.this,
                            R.mipmap.back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(VipMultiCourseActivity.this,
                            R.mipmap.vip_detail_share_share));
                } else {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(VipMultiCourseActivity.this,
                            R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(VipMultiCourseActivity.this,
                            R.mipmap.vip_detail_share));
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
                // The icon does not change on click; it changes only when the request succeeds.
                courseFavouriteRequest();
            }
        });
        vipDetailFavouriteShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCover is null until the detail request succeeds; no share is offered before.
                if (mCover == null) {
                    return;
                }
                MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
                        // Marks that a share started from this screen, so the later share event is
                        // reported once.
                        hasShare = true;
                        // Shares to a chat.
                        getFrescoCacheBitmap(Uri.parse(mCover), false);
                    }

                    @Override
                    public void onFriend() {
                        hasShare = true;
                        // Passing true shares to the timeline; false is used for a single chat.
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
    }

    /**
     * Loads the course and builds the tabs, pager and non-member bottom bar. A successful pay
     * result reopens the screen, so this runs once per screen.
     */
    private void courseDetailRequest() {
        Api.getInstance().getCourseDetail(mId, new SimpleObserver<CourseDetailModel>() {
            @Override
            protected void onSucceed(CourseDetailModel model) {
                vipDetailCover.setImageURI(model.photo);
                mTitle = model.title;
                mContent = model.content;
                mCover = model.photo;
                vipDetailTitle.setText(mTitle);
                // Only the value 1 counts as favourite; any other value shows the icon as not
                // favourite.
                mIsFavourite = model.is_favorite == 1;
                updateFavouriteIcon();

                titles[0] = "课程列表(" + model.course_list.size() + ")";
                tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
                tabLayout.addTab(tabLayout.newTab().setText(titles[1]));

                // Both pages receive the whole model as a JSON string rather than as the object
                // itself.
                fragments[0] = VipDetailListFragment.newInstance(new Gson().toJson(model));
                fragments[1] = GoodDetailIntroduceFragment.newInstance(new Gson().toJson(model));

                SectionsPagerAdapter fragmentAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                vpView.setAdapter(fragmentAdapter);
                // A limit of 2 keeps both pages alive while the user swipes between them.
                vpView.setOffscreenPageLimit(2);
                vpView.setCurrentItem(0);
                // Links the tabs to the pager, so page titles come from `getPageTitle` and tapping
                // a tab switches the page.
                tabLayout.setupWithViewPager(vpView);

                // Any `is_member` value other than 1 is treated as non-member; for members the
                // bottom bar keeps the visibility set in the layout.
                if (model.is_member != 1){
                    bottomLayout.setVisibility(View.VISIBLE);
                    vipNoticeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(VipMultiCourseActivity.this, VipPayActivity.class);
                            // The result comes back to `onActivityResult` under `MINI_TO_PAY`.
                            startActivityForResult(intent, MINI_TO_PAY);
                        }
                    });

                    goodCourseDetailListen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A trial is offered only when the first lesson is free. An empty list
                            // gives null, which falls through to the toast.
                            CourseDetailModel.CourseList courseList = model.course_list.isEmpty() ? null : model.course_list.get(0);
                            if (courseList != null && courseList.is_free == 1) {
                                Intent intent = new Intent(VipMultiCourseActivity.this, PlayActivity.class);
                                intent.putExtra("id", courseList.id);
                                intent.putExtra("type", 1);
                                intent.putExtra("media", 0);
                                intent.putExtra("json", new Gson().toJson(model));
                                intent.putExtra("show_video", false);

                                // Keeps only the free lessons, in their original order. For
                                // example, the list [free, paid, free] yields two entries.
                                List<CourseDetailModel.CourseList> tempList = new ArrayList<>();
                                for (int i = 0; i < model.course_list.size(); i++) {
                                    CourseDetailModel.CourseList courseList1 = model.course_list.get(i);
                                    if (courseList1.is_free == 1) {
                                        tempList.add(courseList1);
                                    }
                                }

                                intent.putExtra("json_list", new Gson().toJson(tempList));
                                startActivity(intent);
                            } else {
                                ToastUtils.showTextToast("暂无试听课程");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Always serves exactly two pages, because the count comes from `titles.length`, and it
     * returns the fragments prepared by the detail callback.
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
            return titles.length;
        }
    }

    /**
     * Set when a share target is picked and cleared by `onMessage`, so a share event counts only
     * when this screen started the share.
     */
    private boolean hasShare = false;

    /**
     * Fetches the decoded image from Fresco's pipeline, which may already be cached. The
     * subscriber runs on whatever thread delivers the result, because of `CallerThreadExecutor`,
     * so the WechatUtils share is posted to the UI thread.
     */
    public void getFrescoCacheBitmap(Uri uri, final boolean isTimeline) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                // Drops the result if the screen closed while the image was loading, so nothing is
                // shared from a dead activity.
                if (isFinishing() || isDestroyed()){
                    return;
                }
                final Bitmap finalBitmap;
                if (bitmap == null){
                    // A null bitmap falls back to the launcher icon, so the share still goes out.
                    finalBitmap = BitmapFactory.decodeResource(VipMultiCourseActivity.this.getResources(), R.drawable.ic_launcher);
                } else {
                    // A copy, since the pipeline may release bitmap once this callback returns.
                    finalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
                VipMultiCourseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WechatUtils.shareWeb(VipMultiCourseActivity.this, ShareHelper.getCourseShareUrl(mId, 0), mTitle, mContent, finalBitmap, isTimeline);
                    }
                });
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Runs on the main thread. A successful share is reported only while `hasShare` is set, and
     * `hasShare` is reset first so a repeated event does not report it again; any non-share event
     * just clears the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event){
        Log.e(TAG, "onMessage: ");
        if (event.isShare){
            if (hasShare){
                hasShare = false;
                courseShareRequest();
            }
        } else {
            hasShare = false;
        }
    }

    /**
     * Tells the server the course was shared; the response is ignored.
     */
    private void courseShareRequest() {
        Log.e(TAG, "courseShareRequest: ");
        Api.getInstance().getCourseShare(mId, 0, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {

            }
        });
    }

    /**
     * Flips the local flag on success instead of reading the returned integer, so local state
     * stays in step only if each call toggles the server state.
     */
    private void courseFavouriteRequest() {
        Api.getInstance().getCourseFavourite(mId, 0, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integer) {
                mIsFavourite = !mIsFavourite;
                updateFavouriteIcon();
            }
        });
    }

    /**
     * A favourite course shows the same icon at any app bar state; otherwise the collapsed bar
     * (status 1) gets the grey icon and the expanded bar gets the default one.
     */
    private void updateFavouriteIcon() {
        if (mIsFavourite){
            vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(VipMultiCourseActivity.this,
                    R.mipmap.play_audio_has_favourite_icon));
        } else {
            if (appBarStatus == 1){
                vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(VipMultiCourseActivity.this,
                        R.mipmap.vip_detail_favourite_icon_gray));
            } else {
                vipDetailFavouriteIcon.setImageDrawable(ContextCompat.getDrawable(VipMultiCourseActivity.this,
                        R.mipmap.vip_detail_favourite_icon));
            }
        }
    }

    /**
     * Request code used when opening the pay screen; `onActivityResult` matches it.
     */
    private static final int MINI_TO_PAY = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pay result reopens the screen, so membership, the bottom bar and the
        // lesson tab start fresh.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MINI_TO_PAY: {
                    // Restarts with the same intent, so the same course id is reloaded.
                    startActivity(getIntent());
                    finish();
                    break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static final int DETAIL_TO_PAY_PAGE = 101;

}
