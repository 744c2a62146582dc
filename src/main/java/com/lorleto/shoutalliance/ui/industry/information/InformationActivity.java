/*
 * Shows a paged list of industry articles and keeps it in step with the server. initData asks for
 * page 0 and hands the shared mList to InformationAdapter. After that, the adapter's trailing row
 * calls onLoadMore for the next page, and a swipe resets mPage to 0 for a refresh. Each reply is
 * applied only if mPage has not moved since the request, so a page is not appended twice or out of
 * order. mList is the one list both classes read, so each change to it here is followed by a
 * notify call on the adapter.
 */
package com.lorleto.shoutalliance.ui.industry.information;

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

public class InformationActivity extends BaseActivity {

    private static final String TAG = InformationActivity.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    private LinearLayoutManager mLinearLayoutManager;
    private InformationAdapter mAdapter;

    /**
     * Page size sent with each request; a reply shorter than this is taken as the last page. The
     * adapter's load-more check uses the same number, 10.
     */
    private final int mSize = 10;

    /**
     * Index of the next page to ask for. It advances only when a reply brings at least one
     * article, and a refresh sets it back to 0.
     */
    private int mPage = 0;

    private List<IndustryInfoItemModel> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_information);

        infoRequest();

        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new InformationAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        // With no change animation, notifyItemChanged after a favourite toggle redraws the row
        // without a crossfade.
        recyclerView.getItemAnimator().setChangeDuration(0);
    }

    @Override
    protected void initListener() {
        mAdapter.setAdapterListener(new InformationAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                infoRequest();
            }

            @Override
            public void onMoreClick(final int position, final int id, boolean is_favourite, String title, String content, String image_url) {
                MoreBottomFragment fragment = MoreBottomFragment.newInstance(position, id, MoreBottomFragment.WHOLE_ARTICLE, is_favourite, title, content, image_url);
                fragment.setListener(new MoreBottomFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(int position, boolean isFavourite) {
                        // position is the adapter position captured when the row was bound; a
                        // refresh in between may have moved or removed that row, so only a row
                        // still holding this article is changed.
                        if (position >= mList.size() || mList.get(position).id != id) {
                            return;
                        }
                        // is_favorite is stored as 1 or 0 because the adapter treats only 1 as
                        // favourite.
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

        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                infoRequest();
            }
        });
    }

    private void infoRequest() {
        // The page this call asks for, kept so the reply can be checked against mPage when it
        // arrives.
        final int page = mPage;
        Api.getInstance().getIndustryArticleList(0, "", mPage, mSize, new SimpleObserver<List<IndustryInfoItemModel>>() {
            @Override
            protected void onSucceed(List<IndustryInfoItemModel> list) {
                // A reply for a page already applied, or left by a refresh, is dropped.
                if (page != mPage) {
                    return;
                }
                swip.setRefreshing(false);
                // On page 0 the old rows are cleared before the reply is added, so a refresh
                // replaces the list rather than appending to it. This happens even when the reply
                // list is null.
                if (mPage == 0) {
                    mList.clear();
                }
                if (ObjectUtils.nonNull(list)) {
                    // Example: a first reply of 10 moves mPage to 1 and keeps the footer. A next
                    // reply of 4 moves it to 2 and hides the footer, so the adapter stops asking.
                    // An empty reply leaves mPage as it is.
                    if (list.size() > 0) {
                        mPage++;
                    }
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
                // mPage is unchanged on failure, so the next load-more or refresh asks for the
                // same page again.
                super.onFailed(msg);
                swip.setRefreshing(false);
            }
        });
    }
}
