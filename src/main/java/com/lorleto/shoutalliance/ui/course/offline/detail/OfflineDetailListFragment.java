/*
 * Shows an offline course's schedule as a list. newInstance stores the course JSON in the
 * arguments. onCreate parses it back into a CourseDetailModel and flattens its calendar into
 * mList: one OfflineCoursePlanModel per date, each holding one SinglePlanModel per time slot with
 * that slot's plan lines. onCreateView binds the RecyclerView, and initData hands mList to an
 * OfflineCourseListAdapter.
 */
package com.lorleto.shoutalliance.ui.course.offline.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseFragment;
import com.lorleto.shoutalliance.model.CourseDetailModel;
import com.lorleto.shoutalliance.model.OfflineCoursePlanModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDetailListFragment extends BaseFragment{
    private static final String TAG = "OfflineDetailListFragme";
    private static final String MODEL_PARAM = "model_param";

    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager mLinearLayoutManager;

    private OfflineCourseListAdapter mAdapter;

    /**
     * Filled in onCreate and shared by reference with the adapter; stays empty if there are no
     * arguments or the calendar has no content key.
     */
    private List<OfflineCoursePlanModel> mList = new ArrayList<>();

    private CourseDetailModel detailModel;


    public static OfflineDetailListFragment newInstance(String modelParam) {
        OfflineDetailListFragment fragment = new OfflineDetailListFragment();
        Bundle args = new Bundle();
        args.putString(MODEL_PARAM, modelParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            detailModel = new Gson().fromJson(getArguments().getString(MODEL_PARAM), CourseDetailModel.class);
            try {
                // Shape traced by the loops below: {"content":{"D1":[["T1",["a","b"]]]}} yields
                // one entry with dateTitle D1 holding one slot whose timeTitle is T1 and whose
                // content is [a, b].
                JSONObject jsonObject = new JSONObject(new Gson().toJson(detailModel.calendar));
                if (jsonObject.has("content")) {
                    JSONObject jsonObjectDate = jsonObject.getJSONObject("content");
                    Iterator<String> iteratorDate = jsonObjectDate.keys();
                    while (iteratorDate.hasNext()) {
                        OfflineCoursePlanModel model = new OfflineCoursePlanModel();
                        String dateName = iteratorDate.next();
                        model.dateTitle = dateName;
                        List<OfflineCoursePlanModel.SinglePlanModel> singlePlanModels = new ArrayList<>();
                        JSONArray jsonArrayDate = jsonObjectDate.getJSONArray(dateName);
                        for (int i = 0; i < jsonArrayDate.length(); i++) {
                            OfflineCoursePlanModel.SinglePlanModel singlePlanModel = new OfflineCoursePlanModel.SinglePlanModel();
                            // Each slot is a two-element array, index 0 the time label and index 1
                            // an array of plan strings; a slot of another shape throws
                            // JSONException and ends parsing.
                            JSONArray jsonObjectTime = jsonArrayDate.getJSONArray(i);
                            singlePlanModel.timeTitle = jsonObjectTime.getString(0);
                            Log.e(TAG, "onCreate: " + jsonObjectTime.getString(0));
                            JSONArray jsonArrayTimeContent = jsonObjectTime.getJSONArray(1);
                            Log.e(TAG, "onCreate: 1 " + jsonArrayTimeContent.toString());
                            List<String> plans = new ArrayList<>();
                            for (int j = 0; j < jsonArrayTimeContent.length(); j++) {
                                plans.add(jsonArrayTimeContent.getString(j));
                                // Assigned inside the loop, so a slot with an empty plan array
                                // leaves content at whatever SinglePlanModel starts with.
                                singlePlanModel.content = plans;
                            }
                            singlePlanModels.add(singlePlanModel);
                        }
                        model.singlePlanModels = singlePlanModels;
                        // A date is added only after all its slots parse, so a JSONException
                        // leaves mList holding just the dates finished before the failure.
                        mList.add(model);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_offline_detail_list, container, false);
        unbinder = ButterKnife.bind(OfflineDetailListFragment.this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter receives mList itself, already filled by onCreate, rather than a copy.
        mAdapter = new OfflineCourseListAdapter(getActivity(), mList);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {

    }
}
