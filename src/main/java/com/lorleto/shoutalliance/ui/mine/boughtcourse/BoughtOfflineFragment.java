/*
 * Shows the user's bought offline course orders in a paged list and lets them turn push
 * notifications on or off. Orders come from Api.getMyOfflineCourseOrder ten at a time into mList,
 * which BoughtOfflineCourseAdapter renders. Refresh restarts at page 0 and the adapter's load-more
 * callback fetches the next page; mPage is shared by both and checked when each reply lands. The
 * adapter's more button opens a MoreBottomFragment sheet whose result updates the row's favourite
 * flag. The push switch mirrors JPush's stopped state and calls stopPush or resumePush when the
 * user flips it.
 */
package com.lorleto.shoutalliance.ui.mine.boughtcourse;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseFragment;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.OfflineCourseOrderModel;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.widget.MoreBottomFragment;

import java.util.ArrayList;
import java.util.List;

public class BoughtOfflineFragment extends BaseFragment{

    private static final String TAG = "BoughtOfflineFragment";
    private int mType;

    private LinearLayoutManager mLinearLayoutManager;
    private BoughtOfflineCourseAdapter mAdapter;

    /**
     * Matches the adapter's fixed threshold of ten orders for load-more; a reply shorter than this
     * ends paging.
     */
    private final int mSize = 10;
    /**
     * Next page to request; reset by refresh and advanced only by a non-empty reply.
     */
    private int mPage = 0;
    /**
     * Passed to the adapter as its backing list, so every change happens in place.
     */
    private List<OfflineCourseOrderModel> mList = new ArrayList<>();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    Unbinder unbinder;
    @BindView(R.id.switch_push)
    Switch switchPush;
    @BindView(R.id.push_layout)
    RelativeLayout pushLayout;


    public BoughtOfflineFragment() {

    }

    public static BoughtOfflineFragment newInstance() {
        BoughtOfflineFragment fragment = new BoughtOfflineFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bought_course, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new BoughtOfflineCourseAdapter(getActivity(), mList);
        recyclerView.setAdapter(mAdapter);
        // mAdapter is created here, so initData must run before initListener, which attaches the
        // adapter listener.
        requestCourse();
    }

    @Override
    protected void initListener() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                mPage = 0;
                requestCourse();
            }
        });

        mAdapter.setAdapterListener(new BoughtOfflineCourseAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                requestCourse();
            }

            @Override
            public void onMoreClick(final int position,final int id, boolean is_favorite,String title,String content,String image_url) {
                // id is captured as final so the sheet callback can check that the row still holds
                // this order.
                MoreBottomFragment fragment = MoreBottomFragment.newInstance(position,id,0, is_favorite,title,content,image_url);
                fragment.setListener(new MoreBottomFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(int position,boolean isFavourite) {
                        // The position comes back from the sheet. If a refresh changed mList while
                        // the sheet was open, it may point at another order, so only a row still
                        // holding this order is changed.
                        if (position >= mList.size() || mList.get(position).id != id) {
                            return;
                        }
                        OfflineCourseOrderModel model = mList.get(position);
                        if(isFavourite) {
                            // Only the local model changes; notifyItemChanged redraws the row from
                            // it.
                            model.is_favorite = 1;
                        }else {
                            model.is_favorite = 0;
                        }
                        mAdapter.notifyItemChanged(position);
                    }
                });
                fragment.show(getFragmentManager(),"more_bottom_fragment");
            }
        });


        // The switch is set from JPush before its change listener is attached, so this initial
        // setChecked does not call stopPush or resumePush.
        if (JPushInterface.isPushStopped(getActivity())) {
            switchPush.setChecked(false);
        } else {
            switchPush.setChecked(true);
        }
        switchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Flipping the switch resumes or stops JPush push delivery.
                    JPushInterface.resumePush(getActivity());
                } else {
                    JPushInterface.stopPush(getActivity());
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads JPush each time the fragment is shown again. setChecked fires the listener only
        // when the value actually changes, and then calls the JPush method that matches the state
        // just read.
        if (!hidden) {
            if (JPushInterface.isPushStopped(getActivity())) {
                switchPush.setChecked(false);
            } else {
                switchPush.setChecked(true);
            }
        }
    }

    private void requestCourse() {
        // Snapshot of mPage for the reply check in onSucceed.
        final int page = mPage;
        Api.getInstance().getMyOfflineCourseOrder(2,mPage, mSize,
                new SimpleObserver<List<OfflineCourseOrderModel>>() {
                    @Override
                    protected void onSucceed(List<OfflineCourseOrderModel> list) {
                        // A reply for a page already applied, or left by a refresh, is dropped.
                        if (page != mPage) {
                            return;
                        }
                        LoadingDialogUtils.dismissDialog();
                        // unbind in onDestroyView nulls swip, so a late reply stops here and
                        // leaves the list untouched.
                        if (swip == null) {
                            return;
                        }
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                        }
                        if (ObjectUtils.nonNull(list)) {
                            // Page 0 replaces the list and later pages append. An empty page keeps
                            // mPage, so the same page is asked for again.
                            if (mPage == 0) {
                                mList.clear();
                            }
                            if (list.size() > 0) {
                                mPage++;
                            }
                            mList.addAll(list);
                            // Example: page 0 returns 10 orders, so mPage becomes 1 and the footer
                            // stays. Page 1 returns 6, so mPage becomes 2, and dismissLoading
                            // swaps the footer for the empty layout and stops load-more.
                            if (list.size() < mSize) {
                                mAdapter.dismissLoading();
                            } else {
                                mAdapter.showLoading();
                            }
                        }
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure mList and mPage are unchanged, so the next refresh or
                        // load-more retries the same page.
                        super.onFailed(msg);
                        LoadingDialogUtils.dismissDialog();
                        if (swip == null) {
                            return;
                        }
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                        }
                    }
                });
    }
}
