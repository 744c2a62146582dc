/*
 * Shows the user's bought mini-course orders in a paged list, fetched from
 * Api.getMyMiniCourseOrder ten at a time into mList, which BoughtCourseAdapter renders directly.
 * initData sets up the RecyclerView and loads the first page. initListener wires pull-to-refresh
 * to restart at page 0 and the adapter's load-more callback to fetch the next page, so initData
 * has to run first or mAdapter is still null there. mPage is the next page to ask for and is
 * shared by both paths; each reply is applied only if mPage has not moved since its request was
 * sent.
 */
package com.lorleto.shoutalliance.ui.mine.boughtcourse;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseFragment;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.MiniCourseOrderModel;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class BoughtCourseFragment extends BaseFragment{
    private static final String TAG = "BoughtCourseFragment";
    private static final String TYPE_PARAM = "type_param";

    private LinearLayoutManager mLinearLayoutManager;
    private BoughtCourseAdapter mAdapter;

    /**
     * Page size sent to the server; a reply shorter than this is treated as the last page.
     */
    private final int mSize = 10;
    /**
     * Zero-based index of the next page to request; reset to 0 by refresh and advanced only by a
     * non-empty successful reply.
     */
    private int mPage = 0;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place,
     * never replaced.
     */
    private List<MiniCourseOrderModel> mList = new ArrayList<>();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    Unbinder unbinder;
    @BindView(R.id.push_layout)
    RelativeLayout pushLayout;


    public BoughtCourseFragment() {

    }

    public static BoughtCourseFragment newInstance() {
        BoughtCourseFragment fragment = new BoughtCourseFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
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
        mAdapter = new BoughtCourseAdapter(getActivity(), mList);
        recyclerView.setAdapter(mAdapter);
        // The layout is shared with BoughtOfflineFragment, and the push-notification row is only
        // used there.
        pushLayout.setVisibility(View.GONE);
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
        
        mAdapter.setAdapterListener(new BoughtCourseAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                requestCourse();
            }
        });
    }

    private void requestCourse() {
        // Snapshot of mPage at send time, compared against mPage in onSucceed.
        final int page = mPage;
        Api.getInstance().getMyMiniCourseOrder(0, mPage, mSize,
                new SimpleObserver<List<MiniCourseOrderModel>>() {
                    @Override
                    protected void onSucceed(List<MiniCourseOrderModel> list) {
                        // A reply for a page already applied, or left by a refresh, is dropped.
                        if (page != mPage) {
                            return;
                        }
                        LoadingDialogUtils.dismissDialog();
                        // ButterKnife's unbind in onDestroyView nulls swip, so a reply arriving
                        // after the view is gone stops here without touching the list or the
                        // adapter.
                        if (swip == null) {
                            return;
                        }
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                        }
                        if (ObjectUtils.nonNull(list)) {
                            // A page-0 reply replaces the list (first load or refresh); later
                            // pages append.
                            if (mPage == 0) {
                                mList.clear();
                            }
                            // An empty page leaves mPage unchanged, so the next request asks for
                            // the same page again.
                            if (list.size() > 0) {
                                mPage++;
                            }
                            mList.addAll(list);
                            // Example: 10 rows on page 0 move mPage to 1 and call showLoading; 4
                            // rows on page 1 move mPage to 2 and call dismissLoading.
                            if (list.size() < mSize) {
                                mAdapter.dismissLoading();
                            } else {
                                mAdapter.showLoading();
                            }
                        }
                        // Also runs when list is null, which just redraws the unchanged rows.
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailed(String msg) {
                        // mList and mPage are left as they were, so the next request retries the
                        // same page.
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
