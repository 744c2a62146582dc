/*
 * Lists brand articles in a two-column grid that loads page by page. brandListRequest fetches page
 * mPage with mSize items. Pull-to-refresh first resets mPage to 0, while the adapter's onLoadMore
 * requests the current mPage, which the previous non-empty reply already advanced. A reply for
 * page 0 replaces mList and later pages append to it, and whether a full page came back decides if
 * the adapter keeps its loading footer.
 */
package com.lorleto.shoutalliance.ui.industry.brand;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.IndustryInfoItemModel;
import com.lorleto.shoutalliance.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    private GridLayoutManager mGridLayoutManager;
    private BrandAdapter mAdapter;
    private List<IndustryInfoItemModel> mList = new ArrayList<>();//列表数据
    private final int mSize = 10;//分页进行的默认的数量
    private int mPage = 0;//分页进行的默认的页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        // recyclerView and swip are set only by this bind, so any code that touches them has to
        // run after it.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_brand);
        // No span size lookup is set, so the adapter's trailing footer or empty row takes a single
        // grid cell, just like an article.
        mGridLayoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(mGridLayoutManager);
        mAdapter = new BrandAdapter(this,mList);
        recyclerView.setAdapter(mAdapter);

        brandListRequest();
    }

    @Override
    protected void initListener() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                brandListRequest();
            }
        });
        mAdapter.setAdapterListener(new BrandAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                brandListRequest();
            }
        });
    }

    private void brandListRequest() {
        // Example: a refresh while page 2 is in flight sets mPage to 0. The page-2 reply then sees
        // that 2 differs from 0 and is ignored, so it cannot append stale items after the reset.
        final int page = mPage;
        Api.getInstance().getIndustryArticleList(2, "", mPage, mSize, new SimpleObserver<List<IndustryInfoItemModel>>() {
            @Override
            protected void onSucceed(List<IndustryInfoItemModel> list) {
                // A reply for a page already applied, or left by a refresh, is dropped.
                if (page != mPage) {
                    return;
                }
                swip.setRefreshing(false);
                if (mPage == 0){
                    mList.clear();
                }
                if (ObjectUtils.nonNull(list)){
                    // mPage advances only on a non-empty page, so an empty reply leaves the next
                    // load pointing at the same page.
                    if (list.size() > 0){
                        mPage++;
                    }
                    mList.addAll(list);
                    // A page shorter than the page size is taken as the last one and hides the
                    // loading footer.
                    if (list.size() < mSize){//判断是不是没有数据了
                        mAdapter.dismissLoading();//不显示加载更多
                    } else {
                        mAdapter.showLoading();//可以加载更多
                    }
                }

                // Called even when the list is null, so that a page-0 reply still shows the
                // cleared list.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                // mPage is left unchanged on failure, so the next refresh or load-more asks for
                // the same page again.
                swip.setRefreshing(false);
            }
        });
    }
}
