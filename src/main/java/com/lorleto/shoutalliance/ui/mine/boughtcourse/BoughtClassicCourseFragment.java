/*
 * Loads the user's classic-course orders page by page and shows them through
 * BoughtClassicCourseAdapter, which shares mList with this fragment. initData builds the list view
 * and adapter and requests page 0. initListener wires three things: swipe-to-refresh resets mPage
 * to 0, the adapter's load-more fetches page mPage, and the more button opens a bottom sheet whose
 * result updates is_favorite on the row. The requestCourse callback merges each reply into mList,
 * advances mPage and tells the adapter whether to keep its loading footer.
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
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseFragment;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.ClassicCourseOrderModel;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.widget.MoreBottomFragment;

import java.util.ArrayList;
import java.util.List;

public class BoughtClassicCourseFragment extends BaseFragment {
    /**
     * Page size sent with each request. A reply shorter than this is treated as the last page.
     */
    private final int mSize = 10;
    /**
     * Next page to request, counted from 0. It increases only when a page returns at least one
     * order.
     */
    private int mPage = 0;
    private static final String TAG = "BoughtCourseFragment";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.switch_push)
    Switch switchPush;
    @BindView(R.id.push_layout)
    RelativeLayout pushLayout;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    Unbinder unbinder;
    private BoughtClassicCourseAdapter mAdapter;

    private static final String TYPE_PARAM = "type_param";
    private int mType;
    private List<ClassicCourseOrderModel> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;

    public BoughtClassicCourseFragment() {
        // Required empty public constructor
    }

    public static BoughtClassicCourseFragment newInstance() {
        BoughtClassicCourseFragment fragment = new BoughtClassicCourseFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bought_course, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound here; a request still in flight that completes later finds swip null.
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter holds this same mList, so every change made below shows up after a notify
        // call.
        mAdapter = new BoughtClassicCourseAdapter(getActivity(), mList);
        recyclerView.setAdapter(mAdapter);
        pushLayout.setVisibility(View.GONE);
        requestCourse();
    }

    @Override
    protected void initListener() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next reply clear mList before adding to it. It also
                // causes any reply still pending for a later page to be dropped.
                mPage = 0;
                requestCourse();
            }
        });

        // This uses mAdapter, which initData creates, so initData must have run before this
        // method.
        mAdapter.setAdapterListener(new BoughtClassicCourseAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                // The adapter may call this again for the same page while a request is still out.
                // If both reply, the first one moves mPage on, and the second no longer matches
                // page and is dropped.
                requestCourse();
            }

            @Override
            public void onMoreClick(int position, final int id, boolean isFavourite, String title, String content, String imageUrl) {
                MoreBottomFragment fragment = MoreBottomFragment.newInstance(position, id, 0, isFavourite, title, content, imageUrl);
                fragment.setListener(new MoreBottomFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(int position, boolean isFavourite) {
                        // position comes from the adapter at click time; a refresh meanwhile may
                        // have moved or removed that row, so only a row still holding this order is
                        // changed.
                        if (position >= mList.size() || mList.get(position).id != id) {
                            return;
                        }
                        ClassicCourseOrderModel model = mList.get(position);
                        if (isFavourite) {
                            model.is_favorite = 1;
                        } else {
                            model.is_favorite = 0;
                        }
                        // Redraws the row so that its next bind passes the new favourite state to
                        // the more button.
                        mAdapter.notifyItemChanged(position);
                    }
                });
                fragment.show(getFragmentManager(), "more_bottom_fragment");
            }
        });
    }

    private void requestCourse() {
        final int page = mPage;
        // mPage is sent as the page number and mSize as the page size; the local page keeps the
        // value this request was sent with.
        Api.getInstance().getMyClassicCourseOrder(1, mPage, mSize, new SimpleObserver<List<ClassicCourseOrderModel>>() {
            @Override
            protected void onSucceed(List<ClassicCourseOrderModel> list) {
                // A reply for a page already applied, or left by a refresh, is dropped.
                if (page != mPage) {
                    return;
                }
                LoadingDialogUtils.dismissDialog();
                // Returning here leaves mList and mPage unchanged, so a reply that arrives after
                // the view is gone is discarded.
                if (swip == null) {
                    return;
                }
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                }
                if (ObjectUtils.nonNull(list)) {
                    // Page 0 replaces the list, which covers both the first load and a refresh.
                    if (mPage == 0) {
                        mList.clear();
                    }
                    if (list.size() > 0) {
                        mPage++;
                    }
                    mList.addAll(list);
                    // With mSize at 10, a reply of 10 orders keeps the footer, so the next bind of
                    // the last row loads more. A reply of 4 hides the footer and ends paging.
                    if (list.size() < mSize) {
                        mAdapter.dismissLoading();
                    } else {
                        mAdapter.showLoading();
                    }
                }
                // This runs even when list is null, redrawing with the data already held.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                // mPage is left as it was, so the next load-more or refresh asks for the same page
                // again.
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
