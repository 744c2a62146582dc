/*
 * Shows a paged list of mini courses that the user can pull to refresh and scroll to extend, and
 * drives the membership bar and item navigation. initData builds the adapter over mList and sends
 * the first request. initListener wires the adapter callbacks and the refresh gesture, so it needs
 * the adapter that initData creates. Every load goes through miniListRequest, which reads and
 * advances mPage; a refresh and a successful payment set mPage back to 0 first. The activity and
 * the adapter share the same mList, and the activity calls notify after each change.
 */
package com.lorleto.shoutalliance.ui.course.mini;

import android.content.Intent;
import android.os.Bundle;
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
import com.lorleto.shoutalliance.model.MiniCourseModel;
import com.lorleto.shoutalliance.model.MiniCourseModel.MiniCourseListModel;
import com.lorleto.shoutalliance.ui.course.mini.detail.MiniCourseDetailActivity;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.ui.mine.vipcenter.VipPayActivity;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.widget.MoreBottomFragment;

import java.util.ArrayList;
import java.util.List;

public class MiniCourseActivity extends BaseActivity {

    private static final String TAG = "MiniCourseActivity";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Shared by reference with the adapter, which reads rows from it directly, so every change
     * here must be followed by a notify call.
     */
    private List<MiniCourseListModel> mList = new ArrayList<>();
    private MiniCourseAdapter mAdapter;
    /**
     * Request code used both for the VIP page opened here and for the per-course pay page the
     * adapter starts on this activity, which is why it is package-visible.
     */
    static final int MINI_TO_PAY = 101;//会员支付
    /**
     * Page size sent to the server; a reply with fewer rows than this marks the last page.
     */
    private final int mSize = 10;

    @BindView(R.id.add_vip_btn)
    TextView addVipBtn;

    /**
     * Advanced only when a reply carries at least one row, so an empty page is asked for again on
     * the next load.
     */
    private int mPage = 0; // 0表示第一页
    /**
     * Sort key passed with every list request; this class keeps it at 0.
     */
    private int mSortType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_course);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_mini_course);

        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new MiniCourseAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        // A zero change duration makes rows updated through notifyItemChanged, such as a favourite
        // toggle, redraw without the default cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);

        miniListRequest();
    }

    @Override
    protected void initListener() {
        // The adapter calls onLoadMore itself when it binds the last slot, so paging needs no
        // scroll listener here.
        mAdapter.setAdapterListener(new MiniCourseAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                miniListRequest();
            }

            @Override
            public void onItemClick(int position) {
                // position indexes mList directly, because course rows come first and the extra
                // slot is always last.
                MiniCourseListModel model = mList.get(position);
                miniCourseDetailPage(model.id);
            }

            @Override
            public void onItemPlay(int position) {

            }

            @Override
            public void onMoreClick(int position, final int id, boolean is_favourite, String title, String content, String image_url) {
                // id is final so the callback below can check that the row still holds this
                // course.
                MoreBottomFragment fragment = MoreBottomFragment.newInstance(
                        position, id, 0, is_favourite, title, content, image_url);
                fragment.setListener(new MoreBottomFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(int position, boolean isFavourite) {
                        // Only the local flag is updated, so a pull-to-refresh reloads whatever
                        // the server holds; a refresh while the sheet was open may have moved the
                        // row, so only a row still holding this course is changed.
                        if (position >= mList.size() || mList.get(position).id != id) {
                            return;
                        }
                        MiniCourseListModel model = mList.get(position);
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

        // Resetting mPage makes the reply replace the list instead of appending to it.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                miniListRequest();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Covers both the VIP page opened from the bottom bar and the course pay page
                // opened by the adapter, since both use MINI_TO_PAY.
                case MINI_TO_PAY:
                    //支付后刷新数据
                    swip.setRefreshing(true);
                    mPage = 0;
                    miniListRequest();
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Loads page mPage with mSize rows, then updates the member bar and appends or replaces rows.
     * Example: page 0 returns 10 rows, so mPage becomes 1 and the footer stays. Binding the footer
     * requests page 1, which returns 4 rows, so mPage becomes 2 and the footer slot turns into the
     * empty layout, which ends paging.
     */
    private void miniListRequest() {
        // A reply for a page already applied, or for a refresh that came after it, is dropped.
        final int page = mPage;
        Api.getInstance().getMiniCourseList(mSortType, mPage, mSize, new SimpleObserver<MiniCourseModel>() {
            @Override
            protected void onSucceed(MiniCourseModel miniCourseModel) {
                if (page != mPage) {
                    return;
                }
                LoadingDialogUtils.dismissDialog();
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                }

                // A non-member sees the bottom bar. Tapping it sends a logged-out user to login
                // and a logged-in one to the VIP page, which answers with a MINI_TO_PAY result.
                if (miniCourseModel.is_member == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);

                    addVipBtn.setVisibility(View.VISIBLE);
                    bottomLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!PreferenceUtils.isLogin()) {
                                LoginActivity.loginPage(MiniCourseActivity.this, 0);
                            } else {
                                Intent intent = new Intent(MiniCourseActivity.this, VipPayActivity.class);
                                startActivityForResult(intent, MINI_TO_PAY);
                            }
                        }
                    });

                } else {
                    // setMember only ever sets the flag, so once a reply reports membership the
                    // adapter treats every later bind as a member.
                    mAdapter.setMember();
                    bottomLayout.setVisibility(View.GONE);
                    addVipBtn.setVisibility(View.GONE);
                }

                // On page 0 the old rows are dropped here rather than on refresh, so a failed
                // refresh keeps them shown; the adapter is told at once, as a null list below
                // skips the later notify.
                if (mPage == 0) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // A null list leaves the footer state unchanged.
                if (!ObjectUtils.isNull(miniCourseModel.list)) {
                    if (miniCourseModel.list.size() > 0) {
                        mPage++;
                    }

                    mList.addAll(miniCourseModel.list);
                    // Example: 7 rows with mSize 10 hide the footer. Exactly 10 rows keep it, so
                    // one more request may come back empty, and that empty reply then hides it.
                    if (miniCourseModel.list.size() < mSize) {
                        mAdapter.dismissLoading();
                    } else {
                        mAdapter.showLoading();
                    }
                    mAdapter.notifyDataSetChanged();

                }
            }

            // mPage and mList stay as they were, so the next refresh or load asks for the same
            // page again.
            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Opens the detail screen with the course id in the "id" extra and a bottom-up slide
     * transition.
     */
    private void miniCourseDetailPage(int id) {
        Intent intent = new Intent(this, MiniCourseDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
