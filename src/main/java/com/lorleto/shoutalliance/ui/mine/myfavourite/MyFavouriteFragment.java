/*
 * Shows one type of favourites as a paged list with pull-to-refresh. mList is shared with
 * MyFavouriteAdapter. requestInfo fetches page mPage of mSize items for mType; its reply clears
 * the list on page 0, appends the new items, advances mPage and tells the adapter whether another
 * page may follow. A pull resets mPage to 0, and the adapter's load-more callback requests the
 * current mPage, so both go through the same request path.
 */
package com.lorleto.shoutalliance.ui.mine.myfavourite;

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
import com.lorleto.shoutalliance.model.MyFavouriteModel;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFavouriteFragment extends BaseFragment {

    private static final String TYPE_PARAM = "type_param";

    Unbinder unbinder;
    private MyFavouriteAdapter mAdapter;
    /**
     * The adapter keeps this same instance, so the list must be changed in place rather than
     * replaced.
     */
    private List<MyFavouriteModel> mList = new ArrayList<>();
    private int mType;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * 每页条目数
     */
    private final int mSize = 10;

    /**
     * 当前页
     */
    private int mPage = 0;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    public MyFavouriteFragment() {
        // Required empty public constructor
    }

    /**
     * The type travels in the arguments bundle so it is still there when the system recreates the
     * fragment.
     */
    public static MyFavouriteFragment newInstance(int type) {
        MyFavouriteFragment fragment = new MyFavouriteFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_PARAM, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, mType stays 0.
            mType = getArguments().getInt(TYPE_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_favourite, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released here; callbacks arriving after this point find swip null.
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new MyFavouriteAdapter(getActivity(), mList, mType);
        recyclerView.setAdapter(mAdapter);
        // The first request asks for page 0.
        requestInfo();
    }

    @Override
    protected void initListener() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                requestInfo();
            }
        });

        // This relies on initData having already created mAdapter.
        mAdapter.setAdapterListener(new MyFavouriteAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                requestInfo();
            }
        });
    }

    private void requestInfo() {
        // A page shorter than mSize is taken as the last one.
        final int page = mPage;
        // The page number sent is captured just above so the reply can be matched against it.
        Api.getInstance().getMyFavourite(mType, mPage, mSize, new SimpleObserver<List<MyFavouriteModel>>() {
            @Override
            protected void onSucceed(List<MyFavouriteModel> list) {
                // A reply for a page already applied, or left by a refresh, is dropped.
                if (page != mPage) {
                    return;
                }
                LoadingDialogUtils.dismissDialog();
                if (swip == null) {
                    return;
                }
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                }

                // A null list changes nothing except stopping the refresh spinner.
                if (ObjectUtils.nonNull(list)) {
                    // Page 0 covers both the first load and a pull-to-refresh, so old rows are
                    // replaced rather than appended to.
                    if (mPage == 0)
                        mList.clear();

                    // mPage advances only on a non-empty page. For example, a first reply of 10
                    // items sets mPage to 1 and keeps the footer, and a following reply of 4 sets
                    // it to 2 and hides loading.
                    if (list.size() > 0) {
                        mPage++;
                    }
                    mList.addAll(list);
                    if (list.size() < mSize) {
                        mAdapter.dismissLoading();
                    } else {
                        mAdapter.showLoading();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);

                // mPage is left unchanged on failure, so a later refresh or load-more asks for the
                // same page again.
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
