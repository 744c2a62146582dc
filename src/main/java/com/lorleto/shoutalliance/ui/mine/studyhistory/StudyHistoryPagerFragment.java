/*
 * Hosts one page of a study-history pager: a swipe-refreshable list whose adapter is given the
 * course type passed in through newInstance. The type travels through the fragment arguments, is
 * read back in onCreate, and reaches the adapter in initData. Views are bound in onCreateView and
 * released in onDestroyView through the stored Unbinder. Pulling to refresh resets mPage to 0
 * before calling requestBoughtList.
 */
package com.lorleto.shoutalliance.ui.mine.studyhistory;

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
import com.lorleto.shoutalliance.model.CourseOrderModel;

import java.util.ArrayList;
import java.util.List;

public class StudyHistoryPagerFragment extends BaseFragment {
    private static final String COURSE_PARAM = "course_param";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    /**
     * Set in onCreateView and used in onDestroyView. It must be non-null there, so the view has to
     * have been created first.
     */
    Unbinder unbinder;
    private StudyHistoryPagerAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private final int mSize = 10;
    private int mPage = 0;
    private int mCourseParam;
    /**
     * Handed to the adapter by reference, so rows added to this list appear once the adapter is
     * notified.
     */
    private List<CourseOrderModel> mList = new ArrayList<>();

    public StudyHistoryPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param Parameter 1. 课程类型
     * @return A new instance of fragment StudyHistoryPagerFragment.
     */
    public static StudyHistoryPagerFragment newInstance(int param) {
        StudyHistoryPagerFragment fragment = new StudyHistoryPagerFragment();
        Bundle args = new Bundle();
        // Stored in the arguments rather than a field, so the value survives when the system
        // recreates the fragment through the empty constructor.
        args.putInt(COURSE_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mCourseParam stays 0.
        if (getArguments() != null) {
            mCourseParam = getArguments().getInt(COURSE_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_study_history_pager, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        // Relies on recyclerView already being bound, so this must run after onCreateView.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new StudyHistoryPagerAdapter(getActivity(), mList, mCourseParam);
        recyclerView.setAdapter(mAdapter);
        requestBoughtList();
    }

    @Override
    protected void initListener() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                requestBoughtList();
            }
        });

    }

    /**
     * 课程列表
     */
    private void requestBoughtList() {
    }
}
