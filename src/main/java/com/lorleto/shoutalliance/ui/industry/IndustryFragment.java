/*
 * Shows the industry home screen as one vertical list built from a single index request. initData
 * attaches an IndustryAdapter over mList, shows a loading dialog and sends industryHomeRequest,
 * and pull-to-refresh sends the same request. On success, initListInfo refills mList in place as
 * banner, category, news, study and brand sections separated by divider rows, and the adapter is
 * told that everything changed. The header views open search or messages. Each row's more action
 * opens a bottom sheet, and the favourite result from that sheet is written back into the matching
 * row.
 */
package com.lorleto.shoutalliance.ui.industry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseFragment;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.IndustryIndexModel;
import com.lorleto.shoutalliance.model.IndustryMixModel;
import com.lorleto.shoutalliance.ui.mine.mymessage.MyMessageActivity;
import com.lorleto.shoutalliance.ui.search.SearchArticleActivity;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.widget.MoreBottomFragment;

import java.util.ArrayList;
import java.util.List;

public class IndustryFragment extends BaseFragment {

    private static final String TAG = "IndustryFragment";
    /**
     * Set in onCreateView and released in onDestroyView; releasing it nulls the bound view fields,
     * and the request callbacks check swip for null to detect that the view is gone.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.home_search)
    TextView homeSearch;
    @BindView(R.id.home_recent)
    ImageView homeRecent;
    @BindView(R.id.home_message)
    ImageView homeMessage;
    @BindView(R.id.home_red_dot)
    View homeRedDot;

    private LinearLayoutManager mLinearLayoutManager;
    private IndustryAdapter mAdapter;
    /**
     * Handed to IndustryAdapter once in initData. initListInfo clears and refills this same
     * instance, and the favourite callback indexes into it with the position passed to
     * onMoreClick.
     */
    private List<IndustryMixModel> mList = new ArrayList<>();

    public static IndustryFragment newInstance() {
        return new IndustryFragment();
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new IndustryAdapter(getActivity(), mList);
        recyclerView.setAdapter(mAdapter);
        // A zero change duration makes the notifyItemChanged after a favourite toggle redraw the
        // row at once instead of cross-fading it.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // Both the success and failure callbacks of the request dismiss this dialog; a refresh
        // also calls dismissDialog even though it never showed one.
        LoadingDialogUtils.showEmptyDialog(getActivity());
        industryHomeRequest();
    }

    @Override
    protected void initListener() {
        homeRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToSearchPage();
            }
        });

        homeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToSearchPage();
            }
        });

        homeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyMessageActivity.jumpToMyMessage(getActivity());
            }
        });

        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                industryHomeRequest();
            }
        });

        // This uses mAdapter, which is created in initData, so initData has to run before
        // initListener or this line throws a NullPointerException.
        mAdapter.setAdapterListener(new IndustryAdapter.AdapterListener() {
            @Override
            public void onMoreClick(final int position, final int id, boolean is_favourite, String title, String content, String image_url) {
                MoreBottomFragment fragment = MoreBottomFragment.newInstance(position, id, MoreBottomFragment.WHOLE_ARTICLE, is_favourite, title, content, image_url);//更多Fragment
                fragment.setListener(new MoreBottomFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(int position, boolean isFavourite) {//收藏后返回的结果
                        // The position is the one captured when the sheet opened; if the list was
                        // rebuilt by a refresh in between, it may point at a different row or past
                        // the end, so only a row still holding this item is changed.
                        if (position >= mList.size()) {
                            return;
                        }
                        IndustryMixModel mixModel = mList.get(position);
                        // id is the article id captured when the sheet opened. The news and study
                        // fields are each checked against it, and a row whose id no longer matches
                        // keeps its old flag.
                        if (mixModel.industryNewsItem != null && mixModel.industryNewsItem.id == id){
                            if (isFavourite) {
                                mixModel.industryNewsItem.is_favorite = 1;
                            } else {
                                mixModel.industryNewsItem.is_favorite = 0;
                            }
                        }
                        if (mixModel.industryStudyItem != null && mixModel.industryStudyItem.id == id){
                            if (isFavourite) {
                                mixModel.industryStudyItem.is_favorite = 1;
                            } else {
                                mixModel.industryStudyItem.is_favorite = 0;
                            }
                        }

                        // This runs even when neither id matched; in that case it only rebinds the
                        // row unchanged.
                        mAdapter.notifyItemChanged(position);
                    }
                });
                fragment.show(getFragmentManager(),"more_bottom_fragment");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_industry, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder throws if it is called twice, so this must run once per onCreateView.
        unbinder.unbind();
    }

    private void jumpToSearchPage() {
        Intent intent = new Intent(getActivity(),SearchArticleActivity.class);
        startActivity(intent);
    }

    /**
     * Used for the first load and for every refresh, and each successful reply rebuilds the whole
     * list, so the last reply to arrive decides what is shown.
     */
    private void industryHomeRequest() {
        Api.getInstance().getIndustryIndex(new SimpleObserver<IndustryIndexModel>() {
            @Override
            protected void onSucceed(IndustryIndexModel industryIndexModel) {
                LoadingDialogUtils.dismissDialog();
                // A reply arriving after onDestroyView finds the views unbound and is dropped.
                if (swip == null) {
                    return;
                }
                swip.setRefreshing(false);
                //初始化列表内容
                initListInfo(industryIndexModel);
                // A full dataset notification is needed because initListInfo replaced every row,
                // not just changed some of them.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                if (swip == null) {
                    return;
                }
                swip.setRefreshing(false);
            }
        });
    }

    /**
     * Title and divider rows are added even when a section is empty. model.news, model.study and
     * model.brand must be non-null because isEmpty is called on them directly. Example: 2 news, 1
     * study and 3 brands give 1 banner + 1 category + 1 divider + 1 title + 2 news + 1 divider + 1
     * title + 1 study + 1 divider + 1 title + 2 brand rows + 2 dividers = 15 rows.
     */
    private void initListInfo(IndustryIndexModel model) {
        mList.clear();

        //轮播数据
        IndustryMixModel mixModelBanner = new IndustryMixModel();
        mixModelBanner.setIndustryBannerList(model.banner);
        mList.add(mixModelBanner);

        //分类数据
        IndustryMixModel mixModelCategory = new IndustryMixModel();
        mixModelCategory.setIndustryCategoryList(model.category);
        mList.add(mixModelCategory);

        IndustryMixModel mixModelDivider = new IndustryMixModel();
        // The same divider instance is added several times, so it must not be mutated per row.
        mixModelDivider.setIndustryType(IndustryMixModel.TYPE_DIVIDER_ITEM);
        mList.add(mixModelDivider);

        //newsTitle
        IndustryMixModel mixModelNewsTitle = new IndustryMixModel();
        mixModelNewsTitle.setItemTitle(IndustryMixModel.ItemTitle.getNewItem());
        mList.add(mixModelNewsTitle);


        //news列表
        if (!model.news.isEmpty()){
            for (IndustryIndexModel.IndustryNews news :
                    model.news) {
                IndustryMixModel mixModelNews = new IndustryMixModel();
                mixModelNews.setIndustryNewsItem(news);
                mList.add(mixModelNews);
            }
        }
        mList.add(mixModelDivider);

        //studyTitle
        IndustryMixModel mixModelStudyTitle = new IndustryMixModel();
        mixModelStudyTitle.setItemTitle(IndustryMixModel.ItemTitle.getStudyItem());
        mList.add(mixModelStudyTitle);
        //study列表
        if (!model.study.isEmpty()){
            for (IndustryIndexModel.IndustryStudy study :
                    model.study) {
                IndustryMixModel mixModelStudy = new IndustryMixModel();
                mixModelStudy.setIndustryStudyItem(study);
                mList.add(mixModelStudy);
            }
        }
        mList.add(mixModelDivider);

        //brandTitle
        IndustryMixModel mixModelBrandTitle = new IndustryMixModel();
        mixModelBrandTitle.setItemTitle(IndustryMixModel.ItemTitle.getBrandItem());
        mList.add(mixModelBrandTitle);
        //brand列表
        if (!model.brand.isEmpty()){
            // Brands are grouped two per row. list collects brands and is flushed at every odd
            // index, which is after each second brand; an even index is flushed only when it is
            // the last one. Example: 5 brands give the rows [0,1], [2,3] and [4].
            List<IndustryIndexModel.IndustryBrand> list = new ArrayList<>();
            for (int i = 0;i < model.brand.size();i ++){
                list.add(model.brand.get(i));
                if ((i&1) == 1) {//&判断是否是奇数
                    List<IndustryIndexModel.IndustryBrand> tempList = new ArrayList<>();
                    // The copy is needed because list is cleared right after flushing; without it,
                    // every brand row would share one list and end up empty.
                    tempList.addAll(list);
                    IndustryMixModel mixModelBrand = new IndustryMixModel();
                    mixModelBrand.setIndustryBrandList(tempList);
                    mList.add(mixModelBrand);
                    list.clear();
                } else {
                    if (i == model.brand.size() - 1) {
                        List<IndustryIndexModel.IndustryBrand> tempList = new ArrayList<>();
                        tempList.addAll(list);
                        IndustryMixModel mixModelBrand = new IndustryMixModel();
                        mixModelBrand.setIndustryBrandList(tempList);
                        mList.add(mixModelBrand);
                        list.clear();
                    }
                }
            }
        }
        // The list always ends with two divider rows after the brand section.
        mList.add(mixModelDivider);
        mList.add(mixModelDivider);

    }
}
