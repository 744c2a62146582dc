/*
 * Shows one kind of the user's shared items, picked by a type argument, in a paged list with
 * pull-to-refresh. newInstance stores the type in the arguments, onCreate reads it into mType, and
 * initData passes it to the adapter, which also uses it for each getMyShare request. requestInfo
 * fetches page mPage of mSize items. A refresh resets to page 0 so the reply replaces mList, and
 * the adapter's load-more callback requests the next page. A reply that arrives after the view is
 * gone stops once it finds swip null.
 */
package com.lorleto.shoutalliance.ui.mine.myrelay;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseFragment;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.MyShareModel;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRelayFragment extends BaseFragment {

    private static final String TYPE_PARAM = "type_param";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    private MyRelayAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The adapter holds this same list by reference, so changes made here appear once
     * notifyDataSetChanged runs.
     */
    private List<MyShareModel> mList = new ArrayList<>();

    /**
     * Page size. A reply shorter than this is taken as the last page.
     */
    private final int mSize = 10;
    /**
     * Zero-based index of the next page to request. Only a non-empty reply advances it.
     */
    private int mPage = 0;

    private int mType;
    /**
     * Set in onCreateView and released in onDestroyView. Unbinding sets the bound views to null.
     */
    Unbinder unbinder;


    public MyRelayFragment() {
    }

    /**
     * The type travels in the arguments bundle, which Android keeps when it recreates the fragment
     * through the empty constructor.
     */
    public static MyRelayFragment newInstance(int type) {
        MyRelayFragment fragment = new MyRelayFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_PARAM, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mType stays 0, which the adapter treats as a non-course type.
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_relay, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, recyclerView and swip are null until the view is created again.
        unbinder.unbind();
    }

    @Override
    protected void initData() {

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new MyRelayAdapter(getActivity(), mList, mType);
        recyclerView.setAdapter(mAdapter);

        // First load. mPage is 0 here, so the reply fills an empty list.
        requestInfo();
    }

    @Override
    protected void initListener() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next reply clear mList. It also drops any load-more
                // reply still in flight, because that reply's captured page no longer matches.
                mPage = 0;
                requestInfo();
            }
        });
        // mAdapter is created in initData, which must have run before this point or this call
        // fails.
        mAdapter.setAdapterListener(new MyRelayAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                requestInfo();
            }
        });
    }

    private void requestInfo() {
        // Captured so the reply can be checked against mPage when it arrives.
        final int page = mPage;
        Api.getInstance().getMyShare(mType, mPage, mSize, new SimpleObserver<List<MyShareModel>>() {
            @Override
            protected void onSucceed(List<MyShareModel> myShareModels) {
                // A reply for a page already applied, or left by a refresh, is dropped.
                if (page != mPage) {
                    return;
                }
                LoadingDialogUtils.dismissDialog();
                // swip is null once the view has been unbound, so a late reply stops here without
                // touching views, and mList and mPage stay as they were.
                if (swip == null) {
                    return;
                }
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                }

                if (ObjectUtils.nonNull(myShareModels)) {
                    // A reply for page 0 replaces the list instead of adding to it.
                    if (mPage == 0) {
                        mList.clear();
                    }
                    // An empty reply leaves mPage unchanged, so the same page is requested next
                    // time.
                    if (myShareModels.size() > 0) {
                        mPage++;
                    }
                    mList.addAll(myShareModels);
                    // With mSize 10, a reply of 10 keeps the footer spinner, so the next page is
                    // requested when it is bound. A reply of 3 hides the spinner and ends paging.
                    if (myShareModels.size() < mSize) {
                        mAdapter.dismissLoading();
                    } else {
                        mAdapter.showLoading();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String msg) {
                // A failure leaves mList and mPage as they were and only stops the spinners, once
                // it has checked that the view still exists.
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
