/*
 * Shows one multi-course bundle. initData takes the course id from the launching Intent and
 * requests its detail; a successful response fills the header, prices, favourite icon and two
 * pager tabs, and for an unpaid course it also wires the buy and trial buttons. Collapsing the app
 * bar swaps the toolbar icons, and updateFavouriteIcon reads both mIsFavourite and appBarStatus to
 * pick its icon. Sharing fetches the cover bitmap through the image pipeline and hands it to
 * WechatUtils; a later WechatShareEvent reports the share to the server only if the share sheet
 * set hasShare first. A successful pay result restarts the screen.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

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
import com.lorleto.shoutalliance.ui.course.mini.MiniCoursePayActivity;
import com.lorleto.shoutalliance.utils.ToastUtils;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 超值多课程详情页
 */

public class GoodMultiCourseActivity extends BaseActivity {

    /**
     * Tag for the Log.e calls in onMessage and courseShareRequest.
     */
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
    @BindView(R.id.vip_detail_title)
    TextView vipDetailTitle;

    private CourseDetailModel courseDetailModel = null;

    /**
     * This screen's own two fragments, filled by a successful detail response.
     */
    private final Fragment[] fragments = new Fragment[2];
    /**
     * The second title is a placeholder that the detail response overwrites with the real lesson
     * count; the array length also fixes the pager's page count at two.
     */
    private final String[] titles = {"课程介绍", "课程列表(10)"};
    /**
     * Request code for the pay screen, matched again in onActivityResult.
     */
    private static final int DETAIL_TO_PAY_PAGE = 101;

    /**
     * 1 while the app bar is fully collapsed, 0 otherwise; updateFavouriteIcon uses it to choose
     * between the gray and the default unfavourited icon.
     */
    private int appBarStatus = 0;
    private int mId;
    /**
     * Seeded from the detail response, then flipped locally after each successful favourite
     * request; the request's own result is never read.
     */
    private boolean mIsFavourite;
    private String mTitle;
    private String mContent;
    /**
     * Stays null until the detail request succeeds, which keeps the share click a no-op until
     * then.
     */
    private String mCover;
    /**
     * Set by every share-sheet choice, cancel included, and cleared by every WechatShareEvent, so
     * at most one share report follows each sheet choice.
     */
    private boolean hasShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_multi_course);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // If the extra is missing, -1 is sent to the detail request as it is.
        mId = this.getIntent().getIntExtra("id", -1);
        courseDetailRequest();
    }

    @Override
    protected void initListener() {
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Only the fully collapsed state differs: with a total scroll range of 400, offset
                // -400 gives 400 >= 400 and selects the dark icons with appBarStatus 1, while -399
                // falls to the final branch; the first and last branches set the same white icons
                // and status 0.
                if (verticalOffset == 1) {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(GoodMultiCourseActivity.this, R.mipmap.white_back_arrow));
                    // appBarStatus is set before this call so that an unfavourited icon matches
                    // the new bar state.
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(GoodMultiCourseActivity.this, R.mipmap.vip_detail_share));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    appBarStatus = 1;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(GoodMultiCourseActivity.this, R.mipmap.back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(GoodMultiCourseActivity.this, R.mipmap.vip_detail_share_share));
                } else {
                    appBarStatus = 0;
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(GoodMultiCourseActivity.this, R.mipmap.white_back_arrow));
                    updateFavouriteIcon();
                    vipDetailFavouriteShare.setImageDrawable(ContextCompat.getDrawable(GoodMultiCourseActivity.this, R.mipmap.vip_detail_share));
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
            public void onClick(View view) {
                // The icon changes only after the server call succeeds, not on the tap itself.
                courseFavouriteRequest();
            }
        });

        vipDetailFavouriteShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cover is known only once the detail request has succeeded; until then there
                // is nothing to share.
                if (mCover == null) {
                    return;
                }
                MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onWechat() {
                        // The flag must be set before sharing so the WechatShareEvent that comes
                        // back can trigger the share report.
                        hasShare = true;
                        // The boolean becomes isTimeline: false here and true in onFriend,
                        // selecting the share target inside WechatUtils.shareWeb.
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
    }

    /**
     * 获取课程详情接口
     */
    private void courseDetailRequest() {
        Api.getInstance().getCourseDetail(mId, new SimpleObserver<CourseDetailModel>() {
            @Override
            protected void onSucceed(final CourseDetailModel model) {
                courseDetailModel = model;
                vipDetailCover.setImageURI(model.photo);
                mTitle = model.title;
                mContent = model.content;
                mCover = model.photo;
                // Concatenating with an empty string turns the price into text whatever its
                // numeric type.
                normalPrice.setText("" + model.price);
                vipPrice.setText("/会员价" + model.member_price);
                vipDetailTitle.setText(mTitle);
                // Any is_favorite value other than 1 counts as not favourited.
                mIsFavourite = model.is_favorite == 1;
                updateFavouriteIcon();
                // With three lessons the second title reads with (3); it is set before the tabs
                // and the adapter so that both show the count.
                titles[1] = "课程列表(" + model.course_list.size() + ")";
                tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
                tabLayout.addTab(tabLayout.newTab().setText(titles[1]));
                // Both fragments receive the same model as a JSON string, and both are stored
                // before setAdapter, so getItem finds them filled here.
                fragments[0] = GoodDetailIntroduceFragment.newInstance(new Gson().toJson(model));
                fragments[1] = GoodDetailListFragment.newInstance(new Gson().toJson(model));
                vpView.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
                // With only two pages, a limit of 2 keeps both fragments alive while switching.
                vpView.setOffscreenPageLimit(2);
                vpView.setCurrentItem(0);
                // setupWithViewPager clears the tabs added above and rebuilds them from the
                // adapter's getPageTitle, so the titles array decides the final tab text.
                tabLayout.setupWithViewPager(vpView);
                // The buy bar and its click handlers are set up only when the course is unpaid;
                // otherwise bottomLayout keeps its layout visibility (a purchase reopens the screen).
                if (model.is_buy == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    payLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The result comes back under DETAIL_TO_PAY_PAGE, where
                            // onActivityResult restarts this screen.
                            Intent detailToPayIntent = new Intent(GoodMultiCourseActivity.this, MiniCoursePayActivity.class);
                            detailToPayIntent.putExtra("id", mId);
                            detailToPayIntent.putExtra("show", false);
                            startActivityForResult(detailToPayIntent, DETAIL_TO_PAY_PAGE);
                        }
                    });
                    goodCourseDetailListen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the first lesson decides whether a trial exists; a course
                            // without lessons has none.
                            if (model.course_list.isEmpty()) {
                                ToastUtils.showTextToast("暂无试听课程");
                                return;
                            }
                            // Only the first lesson decides whether a trial plays, and it is also
                            // the lesson that starts playback.
                            CourseDetailModel.CourseList courseList = model.course_list.get(0);
                            if (courseList.is_free == 1) {
                                Intent intent = new Intent(GoodMultiCourseActivity.this, PlayActivity.class);
                                intent.putExtra("id", courseList.id);
                                intent.putExtra("type", 1);
                                intent.putExtra("media", 0);
                                intent.putExtra("json", new Gson().toJson(model));
                                intent.putExtra("show_video", false);

                                // The playlist keeps only free lessons in course order: free flags
                                // [1,0,1] give a list of the first and third lessons.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A purchase reopens the screen, so the buy bar and the lesson tabs follow is_buy.
            if (requestCode == DETAIL_TO_PAY_PAGE) {
                // Reusing the same Intent keeps the course id, and finish removes the old
                // instance, so the reloaded detail reflects the purchase.
                startActivity(getIntent());
                finish();
            }
            // super runs only for RESULT_OK results.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fetches the decoded cover from the image pipeline, which may serve it from cache or the
     * network. The callback runs on whichever thread delivers the result, because
     * CallerThreadExecutor is used, so the share call is posted with runOnUiThread. Nothing is
     * shared if the activity is finishing or destroyed, or if the fetch fails.
     */
    public void getFrescoCacheBitmap(Uri uri, final boolean isTimeline) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                if (!isFinishing() && !isDestroyed()) {
                    final Bitmap finalBitmap;
                    if (bitmap == null) {
                        // A null bitmap falls back to the launcher icon so the share still goes
                        // out with an image.
                        finalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    } else {
                        // The subscriber's bitmap is released once the callback returns, so a copy
                        // is kept for the posted Runnable.
                        finalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WechatUtils.shareWeb(GoodMultiCourseActivity.this, ShareHelper.getCourseShareUrl(mId, 0), mTitle, mContent, finalBitmap, isTimeline);
                        }
                    });
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatShareEvent event) {
        Log.e(TAG, "onMessage: ");
        // A share event reports to the server only when this screen set hasShare; any event,
        // successful or not, clears the flag.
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
        // Reports the share for this course with the second argument fixed at 0; the response is
        // ignored.
        Api.getInstance().getCourseShare(mId, 0, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {

            }
        });
    }

    /**
     * 收藏
     */
    private void courseFavouriteRequest() {
        // The same call toggles the state on the server side; on success the local flag is simply
        // inverted.
        Api.getInstance().getCourseFavourite(mId, 0, new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer integer) {
                mIsFavourite = !mIsFavourite;
                updateFavouriteIcon();
            }
        });
    }

    /**
     * A favourited course shows the same icon in both bar states; an unfavourited one turns gray
     * only while the bar is collapsed.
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
     * Serves pages straight from the activity's titles and fragments arrays, so it must be set
     * only after the detail response has filled fragments.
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
            // Returns this screen's fragment; it is null if the adapter is asked before the
            // detail response fills the array.
            return fragments[position];
        }

        @Override
        public int getCount() {
            // Always two, matching the titles array.
            return titles.length;
        }
    }
}
