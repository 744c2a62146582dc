/*
 * Shows a paged list of industry articles with pull-to-refresh and a bottom sheet per row for
 * favouriting. The activity and its adapter share mList, so rows change as soon as the list is
 * edited and a notify call follows. initData builds the adapter and fetches page 0, and
 * initListener needs that adapter, so initData must run first or it throws a NullPointerException.
 * The adapter asks for the next page when its last row binds. Refresh sets mPage back to 0, so the
 * next reply replaces the list. Each reply is applied only if it still matches the current page.
 */
package com.lorleto.shoutalliance.ui.industry.study;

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
import com.lorleto.shoutalliance.model.IndustryInfoItemModel;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.widget.MoreBottomFragment;

import java.util.ArrayList;
import java.util.List;

public class StudyActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    private LinearLayoutManager mLinearLayoutManager;
    private StudyAdapter mAdapter;

    /**
     * Page size sent with each request; a shorter reply tells the adapter there are no more pages.
     */
    private final int mSize = 10;
    /**
     * Index of the next page to fetch; a non-empty reply advances it by one and refresh resets it.
     */
    private int mPage = 0;
    /**
     * The same instance the adapter reads, so it is cleared and refilled, never replaced.
     */
    private List<IndustryInfoItemModel> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);

        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_study);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new StudyAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        // With no change animation, notifyItemChanged redraws a row in place when its favourite
        // state flips.
        recyclerView.getItemAnimator().setChangeDuration(0l);

        infoRequest();
    }

    @Override
    protected void initListener() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Once mPage is 0, a reply still in flight for a later page fails the page check
                // and is dropped, and the fresh page 0 clears the list.
                mPage = 0;
                infoRequest();
            }
        });

        mAdapter.setAdapterListener(new StudyAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                // The adapter can call this several times for the same page; only the first reply
                // to arrive advances mPage, so the others are dropped.
                infoRequest();
            }

            @Override
            public void onMoreClick(final int position, final int id, boolean is_favourite, String title, String content, String image_url) {
                MoreBottomFragment fragment = MoreBottomFragment.newInstance(position, id, MoreBottomFragment.WHOLE_ARTICLE, is_favourite, title, content, image_url);
                fragment.setListener(new MoreBottomFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(int position, boolean isFavourite) {
                        // Position comes from the fragment and indexes mList directly; a refresh
                        // in between may have moved or removed that row, so only a row still
                        // holding this article is changed.
                        if (position >= mList.size() || mList.get(position).id != id) {
                            return;
                        }
                        IndustryInfoItemModel model = mList.get(position);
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
    }

    private void infoRequest() {

        // Records which page this request is for, because mPage may move before the reply arrives.
        final int page = mPage;
        Api.getInstance().getIndustryArticleList(1, "", mPage, mSize, new SimpleObserver<List<IndustryInfoItemModel>>() {
            @Override
            protected void onSucceed(List<IndustryInfoItemModel> list) {
                // A reply for a page already applied, or left by a refresh, is dropped.
                if (page != mPage) {
                    return;
                }
                swip.setRefreshing(false);
                // Old rows are removed only when page 0 arrives, so the list stays visible while a
                // refresh is running.
                if (mPage == 0) mList.clear();
                if (ObjectUtils.nonNull(list)) {
                    // Example with mSize 10: a reply of 10 items on page 0 sets mPage to 1 and
                    // keeps the footer; a reply of 4 also advances mPage but hides it. An empty
                    // reply leaves mPage as it is. A null reply changes nothing except the redraw.
                    if (list.size() > 0) mPage++;
                    mList.addAll(list);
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
                super.onFailed(msg);
                // mPage is unchanged on failure, so the next load-more or refresh asks for the
                // same page again.
                swip.setRefreshing(false);
            }
        });
    }
}
