/*
 * Shows a paged, sortable list of offline courses with pull-to-refresh. initData sets up the sort
 * button, the list and its adapter, then fetches the first page. initListener wires the adapter's
 * load-more and more-sheet callbacks and the refresh gesture; it reads mAdapter, so initData must
 * have run first. Every fetch goes through offlineCourseRequest, which reads mPage and mSortType.
 * Each sort change or refresh resets mPage to 0 first, so the reply replaces the rows instead of
 * adding to them.
 */
package com.lorleto.shoutalliance.ui.course.offline;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.lorleto.shoutalliance.model.OfflineCourseModel;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.widget.MoreBottomFragment;

import java.util.ArrayList;
import java.util.List;

public class OfflineCourseActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    /**
     * This list object is handed to the adapter, which reads it directly, so rows change on screen
     * only after a notify call, and the field must never be pointed at a new list.
     */
    private List<OfflineCourseModel> mList = new ArrayList<>();
    private OfflineCourseAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Page size sent with each request; a reply shorter than this is taken as the last page.
     */
    private final int mSize = 10;
    /**
     * Zero-based index of the next page to ask for; it advances only after a non-empty reply has
     * been applied.
     */
    private int mPage = 0;
    private int mSortType = 0; //0 => default ; 1, 2 => toggled by the sort button

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_course);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_offline_course);
        // Each tap moves the sort from 0 to 1, then alternates between 1 and 2, with the up icon
        // for 1 and the plain icon for 2; only a refresh brings it back to 0.
        setSubTitleImage(R.mipmap.course_sort_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSortType == 0) {
                    mSortType = 1;
                    mSubTitleImage.setImageDrawable(ContextCompat.getDrawable(OfflineCourseActivity.this, R.mipmap.course_sort_up_icon));
                } else if (mSortType == 1) {
                    mSortType = 2;
                    mSubTitleImage.setImageDrawable(ContextCompat.getDrawable(OfflineCourseActivity.this, R.mipmap.course_sort_icon));
                } else {
                    mSubTitleImage.setImageDrawable(ContextCompat.getDrawable(OfflineCourseActivity.this, R.mipmap.course_sort_up_icon));
                    mSortType = 1;
                }

                // Starting again at page 0 makes the reply clear the old rows before adding the
                // new ones.
                mPage = 0;
                offlineCourseRequest();
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new OfflineCourseAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        // A zero change duration lets notifyItemChanged re-bind a row after a favourite toggle
        // without a fade.
        recyclerView.getItemAnimator().setChangeDuration(0);

        offlineCourseRequest();
    }

    @Override
    protected void initListener() {
        mAdapter.setAdapterListener(new OfflineCourseAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
                // mPage already points past the last page applied, so this asks for the next
                // unread page.
                offlineCourseRequest();
            }

            @Override
            public void onMoreClick(int position, final int id, boolean is_favourite, String title, String content, String image_url) {
                MoreBottomFragment fragment = MoreBottomFragment.newInstance(position, id, 0, is_favourite, title, content, image_url);
                fragment.setListener(new MoreBottomFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(int position, boolean isFavourite) {
                        // The position was captured when the sheet opened. If the list is
                        // refreshed or cleared meanwhile, it may point at another row or be out of
                        // range, so only a row still holding this course is changed.
                        if (position >= mList.size() || mList.get(position).id != id) {
                            return;
                        }
                        OfflineCourseModel model = mList.get(position);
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
                // A refresh also drops any chosen sort and resets the icon to match.
                mSortType = 0;
                mPage = 0;
                mSubTitleImage.setImageDrawable(ContextCompat.getDrawable(OfflineCourseActivity.this, R.mipmap.course_sort_icon));
                offlineCourseRequest();
            }
        });
    }


    private void offlineCourseRequest() {
        // A reply for a page already applied, or for a sort or refresh that came after it, is
        // dropped.
        final int page = mPage;
        final int sort = mSortType;
        // The fields are read again here, so a sort tap or refresh between this call and its reply
        // changes them, and the checks below catch that.
        Api.getInstance().getOfflineCourseList(mSortType, mPage, mSize, new SimpleObserver<List<OfflineCourseModel>>() {
            @Override
            protected void onSucceed(List<OfflineCourseModel> list) {
                if (page != mPage || sort != mSortType) {
                    return;
                }
                swip.setRefreshing(false);
                // Page 0 means a fresh start after the first load, a sort change or a refresh. The
                // clear runs before the null check, so a null reply on page 0 leaves the list
                // empty.
                if (mPage == 0) {
                    mList.clear();
                }
                if (ObjectUtils.nonNull(list)) {
                    // An empty page does not advance, so the next load-more asks for the same page
                    // again.
                    if (list.size() > 0) {
                        mPage++;
                    }
                    mList.addAll(list);
                    // For example, 7 rows, fewer than 10, hide the footer and stop further loads;
                    // exactly 10 rows keep it, because another page may follow.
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
                // mPage is left unchanged on failure, so the next load or refresh asks for the
                // same page.
                swip.setRefreshing(false);
            }
        });
    }
}
