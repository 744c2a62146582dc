/*
 * Lists member courses from the server page by page, with a sort toggle, pull-to-refresh,
 * load-more, a favourite bottom sheet and a join-membership bar for non-members. mPage, mSortType
 * and mList are shared by every listener. Each action that starts over sets mPage to 0 and then
 * calls memberCourseRequest; the list is cleared only when that first-page reply arrives. initData
 * creates mAdapter, which initListener then uses, so initData must run first.
 */
package com.lorleto.shoutalliance.ui.course.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.MemberCourseModel;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.ui.mine.vipcenter.VipPayActivity;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.widget.MoreBottomFragment;

import java.util.ArrayList;
import java.util.List;

public class VIPCourseActivity extends BaseActivity {

    /**
     * Request code for the membership payment screen; onActivityResult matches on it.
     */
    private static final int MINI_TO_PAY = 101;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;
    @BindView(R.id.add_vip_btn)
    TextView addVipBtn;

    private LinearLayoutManager mLinearLayoutManager;
    private VipCourseAdapter mAdapter;

    /**
     * Shared with the adapter, which draws from this same list.
     */
    private List<MemberCourseModel.MemberCourseListModel> mList = new ArrayList<>();
    private final int mSize = 10;
    /**
     * Index of the next page to ask for. It grows only when a reply brings at least one course.
     */
    private int mPage = 0;
    /**
     * 0 before any sort tap; the sort button then switches between 1 and 2, and pull-to-refresh
     * sets it back to 0.
     */
    private int mSortType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipcourse);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_vip_course);

        setSubTitleImage(R.mipmap.course_sort_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sequence of taps: 0 goes to 1, 1 goes to 2, and 2 goes back to 1, so 0 returns
                // only through pull-to-refresh.
                if (mSortType == 0) {//不排序
                    mSortType = 1;
                    mSubTitleImage.setImageDrawable(ContextCompat.getDrawable(VIPCourseActivity.this, R.mipmap.course_sort_up_icon));

                } else if (mSortType == 1) {//升序
                    mSortType = 2;
                    mSubTitleImage.setImageDrawable(ContextCompat.getDrawable(VIPCourseActivity.this, R.mipmap.course_sort_icon));

                } else {
                    mSubTitleImage.setImageDrawable(ContextCompat.getDrawable(VIPCourseActivity.this, R.mipmap.course_sort_up_icon));
                    mSortType = 1;
                }

                // A new sort must start again from the first page so the list is rebuilt in the
                // new order.
                mPage = 0;
                memberCourseRequest();
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new VipCourseAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        // With a zero change duration, notifyItemChanged after a favourite change redraws the row
        // without a fade.
        recyclerView.getItemAnimator().setChangeDuration(0);

        memberCourseRequest();
    }

    @Override
    protected void initListener() {
        // mAdapter was created in initData; calling this earlier would fail on a null adapter.
        mAdapter.setAdapterListener(new VipCourseAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page in mPage, which the last successful reply already advanced.
                memberCourseRequest();
            }

            @Override
            public void onMoreClick(int position, final int id, boolean is_favourite, String title, String content, String image_url) {
                // The position and course id passed here come back in the sheet's callback, where
                // the id check guards the position.
                MoreBottomFragment fragment = MoreBottomFragment.newInstance(position, id, 0, is_favourite, title, content, image_url);
                fragment.setListener(new MoreBottomFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(int position, boolean isFavourite) {
                        // position comes from the bottom sheet; a refresh while the sheet is open
                        // can shift it, so only a row still holding this course is changed.
                        if (position >= mList.size() || mList.get(position).id != id) {
                            return;
                        }
                        MemberCourseModel.MemberCourseListModel model = mList.get(position);
                        if (isFavourite) {
                            model.is_favorite = 1;
                        } else {
                            model.is_favorite = 0;
                        }
                        mAdapter.notifyItemChanged(position);
                    }
                });
                fragment.show(getSupportFragmentManager(), "more_bottom_fragment");
            }
        });

        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh also drops any chosen sort and shows the plain sort icon again.
                mSortType = 0;
                mSubTitleImage.setImageDrawable(ContextCompat.getDrawable(VIPCourseActivity.this, R.mipmap.course_sort_icon));

                mPage = 0;
                memberCourseRequest();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; the payment request reloads so the screen follows
        // the new membership.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MINI_TO_PAY:
                    // Shows the spinner and reloads the first page, so the member bar and list
                    // follow the new membership.
                    swip.setRefreshing(true);
                    mPage = 0;
                    memberCourseRequest();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the current sort, page and page size (10), then applies the reply to the list, the
     * loading footer and the membership bar.
     */
    private void memberCourseRequest() {
        // A reply for a page or sort that a newer request replaced is dropped.
        final int page = mPage;
        final int sort = mSortType;
        Api.getInstance().getMemberCourseList(mSortType, mPage, mSize, new SimpleObserver<MemberCourseModel>() {
            @Override
            protected void onSucceed(MemberCourseModel model) {
                if (page != mPage || sort != mSortType) {
                    return;
                }
                // Stops the refresh spinner for whichever action started this request.
                swip.setRefreshing(false);
                // A value of 0 shows the join bar; any other value hides it.
                if (model.is_member == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    addVipBtn.setVisibility(View.VISIBLE);

                    bottomLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Users who are not logged in are sent to login first; only logged-in
                            // users reach the payment screen.
                            if (!PreferenceUtils.isLogin()) {
                                LoginActivity.loginPage(VIPCourseActivity.this, 0);
                            } else {
                                Intent intent = new Intent(VIPCourseActivity.this, VipPayActivity.class);
                                startActivityForResult(intent, MINI_TO_PAY);
                            }
                        }
                    });

                } else {
                    bottomLayout.setVisibility(View.GONE);
                    addVipBtn.setVisibility(View.GONE);

                }

                // A first-page reply replaces the list; later pages are appended.
                if (mPage == 0)
                    mList.clear();
                if (ObjectUtils.nonNull(model.list)) {
                    // An empty page leaves mPage unchanged, so the next load-more asks for the
                    // same page again.
                    if (model.list.size() > 0) {
                        mPage++;
                    }
                    mList.addAll(model.list);

                    // A short page means no more pages. For example, page 0 returns 10 courses, so
                    // mPage becomes 1 and the footer shows; page 1 returns 4, so mPage becomes 2
                    // and the footer hides.
                    if (model.list.size() < mSize) {
                        mAdapter.dismissLoading();
                    } else {
                        mAdapter.showLoading();
                    }
                }

                // Runs even when model.list is null, so a cleared first page is still redrawn.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                // On failure only the spinner stops; mPage and the list stay as they were.
                swip.setRefreshing(false);
            }
        });
    }
}
