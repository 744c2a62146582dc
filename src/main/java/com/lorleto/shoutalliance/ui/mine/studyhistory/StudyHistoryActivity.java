/*
 * Shows the user's course records in a paged list with pull-to-refresh and load-more. initData
 * builds the adapter over mList and asks for the first page. initListener then hooks up the
 * refresh gesture and the adapter's load-more callback, and both go through requestInfo. mPage is
 * the next page to request and is shared by all three: a refresh resets it to 0, and each
 * successful non-empty reply advances it by one.
 */
package com.lorleto.shoutalliance.ui.mine.studyhistory;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.interfaces.OnRecyclerListener;
import com.lorleto.shoutalliance.model.CourseRecordModel;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class StudyHistoryActivity extends BaseActivity {
    private static final String TAG = "StudyHistoryActivity";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;


    /**
     * Created in initData, so initListener, which calls setListener on it, must run after
     * initData.
     */
    private StudyHistoryAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private final int mSize = 10;
    private int mPage = 0;
    /**
     * The same list object the adapter was given; replies are merged into it in place before
     * notifyDataSetChanged.
     */
    private List<CourseRecordModel> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_history);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_study_history);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new StudyHistoryAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        requestInfo();
    }

    @Override
    protected void initListener() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at 0 makes the next reply clear mList instead of appending, and makes
                // any older load-more reply stale.
                mPage = 0;
                requestInfo();
            }
        });
        mAdapter.setListener(new OnRecyclerListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onLoadMore() {
                requestInfo();
            }
        });
    }

    private void requestInfo() {
        // Captured so the reply can be matched against mPage when it arrives. For example, a
        // load-more for page 1 whose reply lands after a refresh has reset mPage to 0 sees 1 != 0
        // and is ignored.
        final int page = mPage;
        Api.getInstance().getMyCourseRecord(mPage, mSize, new SimpleObserver<List<CourseRecordModel>>() {
            @Override
            protected void onSucceed(List<CourseRecordModel> list) {
                // A reply for a page already applied, or left by a refresh, is dropped.
                if (page != mPage) {
                    return;
                }
                LoadingDialogUtils.dismissDialog();
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                }
                if (ObjectUtils.nonNull(list)) {
                    if (mPage == 0) {
                        mList.clear();
                    }
                    // An empty reply leaves mPage unchanged, so a later load-more asks for the
                    // same page again.
                    if (list.size() > 0) {
                        mPage++;
                    }
                    mList.addAll(list);
                    // A short page marks the end. With mSize 10, a reply of 4 rows hides the
                    // loading footer, while a full reply of 10 keeps it so another page can be
                    // fetched.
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
                // mPage is left as is on failure, so the next refresh or load-more repeats the
                // same request.
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                }
            }
        });
    }
}
