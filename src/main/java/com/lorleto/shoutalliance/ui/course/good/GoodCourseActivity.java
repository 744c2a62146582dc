/*
 * Shows a paged list of classic courses that can be sorted and refreshed, stored in mList and
 * drawn by a GoodCourseAdapter. initData sets up the toolbar sort button and the adapter and loads
 * the first page; initListener adds pull-to-refresh, load-more and a bottom sheet that toggles an
 * item's favourite flag. Each path sets or keeps mPage and mSortType, then calls
 * goodCourseRequest, which fetches mSize items, replaces the list when mPage is 0 and appends
 * otherwise. initListener uses mAdapter, so it needs initData to have run first.
 */
package com.lorleto.shoutalliance.ui.course.good;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.GoodCourseModel;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.widget.MoreBottomFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodCourseActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;

    /**
     * Handed to the adapter in initData and changed in place here, each change followed by a
     * notify call.
     */
    private List<GoodCourseModel> mList = new ArrayList<>();
    private GoodCourseAdapter mAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Page size; a reply with fewer items than this is taken to mean there are no more pages.
     */
    private final int mSize = 10;
    /**
     * Index of the next page to ask for; 0 means the next reply replaces mList instead of being
     * appended.
     */
    private int mPage = 0;
    private int mSortType = 0;//0 默认，1升序，2降序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_course);
        // Must follow setContentView, or the annotated views cannot be found.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_good_course);
        // Taps cycle the sort: from 0 to 1 with the up icon, from 1 to 2 with the plain icon, and
        // from 2 back to 1 with the up icon. State 0 is only reached again through
        // pull-to-refresh.
        setSubTitleImage(R.mipmap.course_sort_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSortType == 0) {
                    mSortType = 1;
                    mSubTitleImage.setImageDrawable(ContextCompat.getDrawable(GoodCourseActivity.this,R.mipmap.course_sort_up_icon));

                } else if (mSortType == 1) {
                    mSortType = 2;
                    mSubTitleImage.setImageDrawable(ContextCompat.getDrawable(GoodCourseActivity.this,R.mipmap.course_sort_icon));

                } else {
                    mSubTitleImage.setImageDrawable(ContextCompat.getDrawable(GoodCourseActivity.this,R.mipmap.course_sort_up_icon));
                    mSortType = 1;
                }
                // A new order starts again from the first page so the reply replaces the list.
                mPage = 0;
                goodCourseRequest();
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new GoodCourseAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);

        // 避免item点击后尽然出现闪一下的问题
        recyclerView.getItemAnimator().setChangeDuration(0);

        // First load uses sort 0 and page 0.
        goodCourseRequest();
    }

    @Override
    protected void initListener() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops any chosen order, restarts at page 0 and puts the plain sort icon
                // back.
                mSortType = 0;
                mPage = 0;
                mSubTitleImage.setImageDrawable(ContextCompat.getDrawable(GoodCourseActivity.this,R.mipmap.course_sort_icon));
                goodCourseRequest();
            }
        });

        mAdapter.setAdapterListener(new GoodCourseAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                // Uses the current mPage, which the last successful reply already advanced.
                goodCourseRequest();
            }

            @Override
            public void onMoreClick(int position,int id,boolean is_favourite,String title,String subTitle,String image) {
                MoreBottomFragment moreBottomFragment = MoreBottomFragment.newInstance(position,id,MoreBottomFragment.WHOLE_COURSE,is_favourite,title,subTitle,image);
                moreBottomFragment.setListener(new MoreBottomFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(int position,boolean isFavourite) {
                        // The callback hands back the row position given to the fragment, used
                        // both for mList.get and for notifyItemChanged.
                        GoodCourseModel goodCourseModel = mList.get(position);
                        // The adapter's model keeps the flag as 1 or 0, so the boolean is mapped
                        // here.
                        if (isFavourite){
                            goodCourseModel.is_favorite = 1;
                        }else {
                            goodCourseModel.is_favorite = 0;
                        }
                        // Only this row is redrawn, not the whole list.
                        mAdapter.notifyItemChanged(position);
                    }
                });
                moreBottomFragment.show(getSupportFragmentManager(), "more_bottom_fragment");
            }
        });
    }

    private void goodCourseRequest() {
        // Requests are not cancelled; a reply for a page or sort that a newer request replaced is
        // dropped.
        final int page = mPage;
        // Both values are captured so the reply can be checked against state at reply time.
        // Example: while page 2 in sort 0 is loading, a sort tap sets sort 1 and page 0; the old
        // reply then carries page 2 and sort 0, no longer matches, and is ignored.
        final int sort = mSortType;
        Api.getInstance().getClassicCourseList(mSortType, mPage, mSize, new SimpleObserver<List<GoodCourseModel>>() {
            @Override
            protected void onSucceed(List<GoodCourseModel> data) {
                if (page != mPage || sort != mSortType) {
                    return;
                }
                // Only a reply that still matches stops the refresh spinner.
                swip.setRefreshing(false);
                if (mPage == 0) {
                    mList.clear();
                }

                // A null reply leaves mList and mPage unchanged, but the adapter is still notified
                // below.
                if (ObjectUtils.nonNull(data)) {
                    if (data.size() > 0) {
                        // The page only advances when items arrive, so after an empty reply the
                        // next load-more asks for the same page again.
                        mPage++;
                    }
                    mList.addAll(data);

                    // Example with mSize 10: a reply of 7 items hides the loading row since no
                    // more pages are expected, while a reply of 10 keeps it so onLoadMore can ask
                    // for the next page.
                    if (data.size() < mSize) {
                        mAdapter.dismissLoading();
                    } else {
                        mAdapter.showLoading();
                    }

                }
                // Full redraw, since the list may have been cleared and refilled.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorMessage) {
                // No page or sort check is made here, so any failed reply stops the spinner and
                // leaves mList and mPage as they were.
                super.onFailed(errorMessage);
                swip.setRefreshing(false);
            }
        });
    }
}
