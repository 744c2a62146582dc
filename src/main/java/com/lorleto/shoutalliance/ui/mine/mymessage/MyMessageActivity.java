/*
 * Shows the user's messages in a paged list with pull-to-refresh. requestInfo fetches page mPage
 * of mSize entries. A refresh resets mPage to 0 so that the reply replaces the list, and the
 * adapter calls back for the next page when its trailing footer row is bound. Each accepted reply
 * updates mList, which the adapter shares, advances mPage when the reply is non-empty, and tells
 * the adapter whether more pages may follow.
 */
package com.lorleto.shoutalliance.ui.mine.mymessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.interfaces.OnRecyclerListener;
import com.lorleto.shoutalliance.model.MessageModel;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.top_status_view)
    View topStatusView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    private MyMessageAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The adapter holds this same list by reference, so changes made here appear once
     * notifyDataSetChanged runs.
     */
    private List<MessageModel> mList = new ArrayList<>();

    /**
     * Page size. A reply shorter than this is taken as the last page.
     */
    private final int mSize = 10;
    /**
     * Zero-based index of the next page to request. Only a non-empty reply advances it.
     */
    private int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);

        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_my_message);

        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new MyMessageAdapter(this, mList);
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
        mAdapter.setListener(new OnRecyclerListener() {
            @Override
            public void onLoadMore() {
                requestInfo();
            }

            @Override
            public void onItemClick(int position) {

            }
        });
    }

    private void requestInfo() {
        // Captured so the reply can be checked against mPage when it arrives.
        final int page = mPage;
        Api.getInstance().getMessage(mPage, mSize, new SimpleObserver<List<MessageModel>>() {
            @Override
            protected void onSucceed(List<MessageModel> messageModels) {
                // A reply for a page already applied, or left by a refresh, is dropped.
                if (page != mPage) {
                    return;
                }
                LoadingDialogUtils.dismissDialog();
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                }

                if (ObjectUtils.nonNull(messageModels)) {
                    // A reply for page 0 replaces the list instead of adding to it.
                    if (mPage == 0) {
                        mList.clear();
                    }
                    // An empty reply leaves mPage unchanged, so the same page is requested next
                    // time.
                    if (messageModels.size() > 0) {
                        mPage++;
                    }
                    mList.addAll(messageModels);
                    // With mSize 10, a reply of 10 keeps the footer spinner, and binding it asks
                    // for the next page. A reply of 4 hides the spinner and ends paging.
                    if (messageModels.size() < mSize) {
                        mAdapter.dismissLoading();
                    } else {
                        mAdapter.showLoading();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String msg) {
                // A failure leaves mList and mPage as they were and only stops the spinners.
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Opens the message list on top of the given activity.
     */
    public static void jumpToMyMessage(Activity activity) {
        Intent intent = new Intent(activity, MyMessageActivity.class);
        activity.startActivity(intent);
    }
}
