/*
 * Loads a paged list of score records for one income type and shows it through an
 * IncomePagerAdapter that shares mList. Pull-to-refresh restarts at page 0, and the adapter's
 * load-more callback requests the page held in mPage. Each successful reply either replaces or
 * extends mList, advances mPage, and tells the adapter whether more pages may follow. initListener
 * uses mAdapter, so it needs initData to have run first.
 */
package com.lorleto.shoutalliance.ui.mine.myscore.pager;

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
import com.lorleto.shoutalliance.model.MarkListModel;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomePagerFragment extends BaseFragment {


    /**
     * Page size sent with every request. A reply with fewer rows is taken as the last page.
     */
    private final int mSize = 10;
    private static final String INCOME_PARAM = "income_param";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    /**
     * Set in onCreateView and used in onDestroyView to release the view bindings.
     */
    Unbinder unbinder;

    /**
     * Zero-based index of the next page to request. It advances only when a reply brings at least
     * one row.
     */
    private int mPage = 0;
    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int mIncomeParam;


    private List<MarkListModel> mList = new ArrayList<>();
    private IncomePagerAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    public IncomePagerFragment() {
    }

    /**
     * The type goes in the argument bundle, so onCreate can read it back when the fragment is
     * re-created.
     */
    public static IncomePagerFragment newInstance(int param) {
        IncomePagerFragment fragment = new IncomePagerFragment();
        Bundle args = new Bundle();
        args.putInt(INCOME_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIncomeParam = getArguments().getInt(INCOME_PARAM);
        }
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter shares mList with this fragment, so edits made in onSucceed show after
        // notifyDataSetChanged.
        mAdapter = new IncomePagerAdapter(getActivity(), mList, mIncomeParam);
        recyclerView.setAdapter(mAdapter);
        requestIncomeList();
    }

    @Override
    protected void initListener() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page makes the next reply replace the list instead of appending to
                // it.
                mPage = 0;
                requestIncomeList();
            }
        });
        mAdapter.setAdapterListener(new IncomePagerAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                requestIncomeList();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_pager, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // 获取列表
    private void requestIncomeList() {
        // Snapshot of the page being asked for, compared in onSucceed against mPage at reply time.
        final int page = mPage;
        Api.getInstance().getMyMarkList(mIncomeParam, mPage, mSize, new SimpleObserver<List<MarkListModel>>() {

            @Override
            protected void onSucceed(List<MarkListModel> markListModels) {
                // A reply for a page already applied, or left by a refresh, is dropped.
                if (page != mPage) {
                    return;
                }
                LoadingDialogUtils.dismissDialog();
                // swip is nulled by unbind in onDestroyView, and a reply can still arrive after
                // that.
                if (swip != null)
                    swip.setRefreshing(false);
                if (ObjectUtils.nonNull(markListModels)) {
                    // Example: after two pages a refresh sets mPage to 0. Its reply clears the
                    // list, appends 10 rows and sets mPage to 1.
                    if (mPage == 0) {
                        mList.clear();
                    }
                    // An empty reply leaves mPage as it was, so the next load-more asks for the
                    // same page again.
                    if (markListModels.size() > 0) {
                        mPage++;
                    }
                    mList.addAll(markListModels);
                    // Example: a reply of 7 rows is below 10, so the trailing row becomes the
                    // empty layout and stops triggering onLoadMore.
                    if (markListModels.size() < mSize) {
                        mAdapter.dismissLoading();
                    } else {
                        mAdapter.showLoading();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String msg) {
                // Failure leaves mPage and mList untouched, so a later refresh or load-more
                // repeats the same page.
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                if (swip != null) {
                    swip.setRefreshing(false);
                }
            }
        });
    }
}
