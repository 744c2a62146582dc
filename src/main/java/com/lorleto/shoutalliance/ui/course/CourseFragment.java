/*
 * Course home screen: a RecyclerView whose CourseAdapter renders mList, a flat list of mixed row
 * models. initData attaches the adapter, shows a loading dialog and requests the course index. On
 * success, initListInfo rebuilds mList in place as banner, category and divider rows, then for
 * each non-empty section a title, its item rows and a divider, and the adapter is told the whole
 * list changed. Pull-to-refresh repeats the request. The more button on a row opens a bottom sheet
 * whose favourite result updates that row's model and redraws it. initListener uses the adapter
 * created in initData, so initData must run first.
 */
package com.lorleto.shoutalliance.ui.course;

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
import com.lorleto.shoutalliance.model.CourseIndexModel;
import com.lorleto.shoutalliance.model.CourseMixModel;
import com.lorleto.shoutalliance.ui.main.MainActivity;
import com.lorleto.shoutalliance.ui.mine.mymessage.MyMessageActivity;
import com.lorleto.shoutalliance.ui.search.SearchActivity;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.widget.MoreBottomFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：课程  首页
 */
public class CourseFragment extends BaseFragment {
    private static final String TAG = "CourseFragment";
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

    /**
     * The adapter receives this same list object, so the list is always cleared and refilled in
     * place. Assigning a new list here would leave the adapter drawing the old one.
     */
    private List<CourseMixModel> mList = new ArrayList<>();
    private CourseAdapter mAdapter;

    /**
     * fregment生命周期管理绑定与销毁所用控件引用  必不可少
     */
    Unbinder unbinder;

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @Override
    protected void initData() {

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException here.
        mAdapter = new CourseAdapter((MainActivity) getActivity(), mList);
        recyclerView.setAdapter(mAdapter);
        // A change duration of 0 makes notifyItemChanged redraw a row without a cross-fade, for
        // example when a favourite flag flips.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // The dialog is dismissed in both the success and the failure callback of the request, so
        // it never waits on a later refresh.
        LoadingDialogUtils.showEmptyDialog(getActivity());
        courseIndexRequest();
    }

    @Override
    protected void initListener() {

        //搜索跳转
        homeRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),SearchActivity.class));
            }
        });
        // The search text and the recent icon both open the same SearchActivity.
        homeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),SearchActivity.class));
            }
        });

        //消息跳转
        homeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMessageActivity.jumpToMyMessage(getActivity());
            }
        });

        //刷新
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sends the same request as the first load; on success the whole list is rebuilt,
                // and either outcome stops the spinner.
                courseIndexRequest();
            }
        });

        //更多按钮点击事件
        mAdapter.setAdapterListener(new CourseAdapter.AdapterListener() {
            @Override
            public void onLoadMore() {
            }

            // The sheet is built as WHOLE_COURSE with the row's current favourite flag and its
            // title, content and image. Its callback reports a positionCourse that is used below
            // as an index into mList, together with this row's course id.
            @Override
            public void onMoreClick(int position,final int id, boolean is_favourite, String title,String content,String image_url) {
                MoreBottomFragment fragment = MoreBottomFragment.newInstance(position,id,MoreBottomFragment.WHOLE_COURSE,is_favourite,title,content,image_url);
                fragment.setListener(new MoreBottomFragment.OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(int positionCourse,boolean isCollect) {
                        // positionCourse is an index into mList as it stood when the sheet opened;
                        // a refresh that rebuilds the list in between can shift or remove that
                        // row, so only a row still holding this course is changed.
                        if (positionCourse >= mList.size()) {
                            return;
                        }
                        CourseMixModel mixModel = mList.get(positionCourse);

                        //根据课程级别找到响应课程判断是不是收藏的，更新数据源，刷新列表
                        if (mixModel.courseWei != null && mixModel.courseWei.id == id) {
                            // The flag is stored as an int, 1 for favourite and 0 otherwise,
                            // mirroring the boolean from the sheet.
                            if (isCollect) {
                                mixModel.courseWei.is_favorite = 1;
                            } else {
                                mixModel.courseWei.is_favorite = 0;
                            }
                        }

                        // The same id check is repeated for the classic and member slots. Hot and
                        // recommend rows are never updated by this callback.
                        if (mixModel.courseClassic != null && mixModel.courseClassic.id == id) {
                            if (isCollect) {
                                mixModel.courseClassic.is_favorite = 1;
                            } else {
                                mixModel.courseClassic.is_favorite = 0;
                            }
                        }
                        if (mixModel.courseMember != null && mixModel.courseMember.id == id) {
                            if (isCollect) {
                                mixModel.courseMember.is_favorite = 1;
                            } else {
                                mixModel.courseMember.is_favorite = 0;
                            }
                        }
                        // Redraws just this row, even if no slot matched the id.
                        mAdapter.notifyItemChanged(positionCourse);
                    }
                });
                // The tag names the sheet in the fragment manager.
                fragment.show(getFragmentManager(),"more_bottom_fragment");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_course, container, false);
        // Binding fills every @BindView field, so it must happen before initData or initListener
        // touch the views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解除绑定  注意顺序
        unbinder.unbind();
    }

    /**
     * 课程首页数据请求
     */
    private void courseIndexRequest() {
        Api.getInstance().getCourseIndex(new SimpleObserver<CourseIndexModel>() {
            @Override
            protected void onSucceed(CourseIndexModel model) {
                LoadingDialogUtils.dismissDialog();
                // A response can arrive after onDestroyView has cleared the bound views, leaving
                // swip null.
                if (swip != null) {
                    swip.setRefreshing(false);
                }
                // The list is rebuilt fully and then announced with a single notifyDataSetChanged,
                // because positions and row types can all change.
                initListInfo(model);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                if (swip != null) {
                    swip.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 初始化 分类集合
     */
    private void initListInfo(CourseIndexModel model) {
        // Clearing first means rows from the previous response never survive a refresh.
        mList.clear();

        //轮播图、分类、分割线
        CourseMixModel mixModelBanner = new CourseMixModel();
        // The banner, category and divider rows are added even when their lists are empty, so they
        // always fill positions 0, 1 and 2.
        mixModelBanner.setCourseBannerList(model.banner);

        mList.add(mixModelBanner);
        CourseMixModel mixModelCategory = new CourseMixModel();
        mixModelCategory.setCourseCategoryList(model.category);
        mList.add(mixModelCategory);
        CourseMixModel mixModelDivider = new CourseMixModel();
        mixModelDivider.setCourseType(CourseMixModel.TYPE_DIVIDER_ITEM);
        mList.add(mixModelDivider);

        // Each section is skipped entirely when its list is empty, so no title without items
        // appears. The section lists must be non-null, or isEmpty throws. Example: 2 micro-course
        // items and nothing else gives 3 + 1 title + 2 rows + 1 divider = 7 rows.
        if (!model.wei.isEmpty()) {  //微课
            CourseMixModel mixModelFreeTitle = new CourseMixModel();
            mixModelFreeTitle.setItemTitle(CourseMixModel.ItemTitle.getFreeItem());
            mList.add(mixModelFreeTitle);
            for (int i = 0; i < model.wei.size(); i++) {
                CourseMixModel mixModelFree = new CourseMixModel();
                // i is the item's index within its own section, not its position in mList.
                mixModelFree.setCourseWei(model.wei.get(i), i);
                mList.add(mixModelFree);
            }
            // The one divider object is added again at the end of each section, so mList can hold
            // the same instance several times.
            mList.add(mixModelDivider);
        }

        if (!model.classic.isEmpty()) {  //单品课程
            CourseMixModel mixModelClassicTitle = new CourseMixModel();
            mixModelClassicTitle.setItemTitle(CourseMixModel.ItemTitle.getClassicItem());
            mList.add(mixModelClassicTitle);
            for (int i = 0; i < model.classic.size(); i++) {
                CourseMixModel mixModelClassic = new CourseMixModel();
                mixModelClassic.setCourseClassic(model.classic.get(i), i);
                mList.add(mixModelClassic);
            }
            mList.add(mixModelDivider);
        }

        if (!model.member.isEmpty()) {  //会员课程
            CourseMixModel mixModelMemberTitle = new CourseMixModel();
            mixModelMemberTitle.setItemTitle(CourseMixModel.ItemTitle.getMemberItem());
            mList.add(mixModelMemberTitle);
            for (int i = 0; i < model.member.size(); i++) {
                CourseMixModel mixModelMember = new CourseMixModel();
                mixModelMember.setCourseMember(model.member.get(i), i);
                mList.add(mixModelMember);
            }
            mList.add(mixModelDivider);
        }

        if (!model.recommend.isEmpty()) {  //推荐课程
            CourseMixModel mixModelRecommendTitle = new CourseMixModel();
            mixModelRecommendTitle.setItemTitle(CourseMixModel.ItemTitle.getRecommendItem());
            mList.add(mixModelRecommendTitle);
            // Recommend items are grouped two per row, and this list gathers the current pair
            // before it is handed to a row model.
            List<CourseIndexModel.CourseRecommend> list = new ArrayList<>();
            for (int i = 0; i < model.recommend.size(); i++) {
                list.add(model.recommend.get(i));
                // An odd i is the second item of a pair and closes a row. With 5 items, rows close
                // at i = 1, i = 3 and i = 4, giving 3 rows.
                if ((i & 1) == 1) {
                    CourseMixModel mixModelRecommend = new CourseMixModel();
                    mixModelRecommend.setCourseRecommendList(list);
                    mList.add(mixModelRecommend);
                    list.clear();
                } else if (i == model.recommend.size() - 1) {  // 不够一行的补充完
                    CourseMixModel mixModelRecommend = new CourseMixModel();
                    mixModelRecommend.setCourseRecommendList(list);
                    mList.add(mixModelRecommend);
                    list.clear();
                }
            }
            mList.add(mixModelDivider);
        }

        if (!model.hot.isEmpty()) {  //热门课程
            CourseMixModel mixModelHotTitle = new CourseMixModel();
            mixModelHotTitle.setItemTitle(CourseMixModel.ItemTitle.getHotItem());
            mList.add(mixModelHotTitle);
            for (int i = 0; i < model.hot.size(); i++) {
                CourseMixModel mixModelHot = new CourseMixModel();
                // Hot courses get one row per item, each tagged with its index in the section.
                mixModelHot.setCourseHot(model.hot.get(i), i);
                mList.add(mixModelHot);
            }
            mList.add(mixModelDivider);
        }

    }

}
