/*
 * Shows the introduction tab of an offline course detail screen. newInstance stores the course as
 * a JSON string in the fragment arguments. onCreate turns it back into the CourseDetailModel held
 * in detailModel. onCreateView inflates the layout and binds the views through ButterKnife, and
 * initData fills those views from the model via initView. Because initView writes to bound views,
 * it only works between onCreateView and onDestroyView, which clears the bindings.
 */
package com.lorleto.shoutalliance.ui.course.offline.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.lujun.androidtagview.TagContainerLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseFragment;
import com.lorleto.shoutalliance.model.CourseDetailModel;
import com.lorleto.shoutalliance.widget.GoodCommentLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDetailIntroduceFragment extends BaseFragment {
    private static final String TAG = "OfflineDetailIntroduceF";
    private static final String MODEL_PARAM = "model_param";

    /**
     * Parsed once in onCreate and read by initData; stays null if the fragment was created without
     * arguments.
     */
    private CourseDetailModel detailModel;

    Unbinder unbinder;
    @BindView(R.id.vip_detail_bought)
    TextView vipDetailBought;
    @BindView(R.id.container_layout)
    TagContainerLayout containerLayout;
    @BindView(R.id.vip_detail_title_description)
    TextView vipDetailTitleDescription;
    @BindView(R.id.vip_detail_suit_crowds)
    TextView vipDetailSuitCrowds;
    @BindView(R.id.vip_detail_teacher_description)
    TextView vipDetailTeacherDescription;
    @BindView(R.id.vip_detail_teacher_icon)
    SimpleDraweeView vipDetailTeacherIcon;
    @BindView(R.id.vip_detail_teacher_name)
    TextView vipDetailTeacherName;
    @BindView(R.id.vip_detail_teacher_profession)
    TextView vipDetailTeacherProfession;
    @BindView(R.id.vip_detail_teacher_name_layout)
    LinearLayout vipDetailTeacherNameLayout;
    @BindView(R.id.vip_detail_teacher_content)
    TextView vipDetailTeacherContent;
    @BindView(R.id.good_comment_layout)
    GoodCommentLayout goodCommentLayout;
    @BindView(R.id.vip_detail_content_time)
    TextView vipDetailContentTime;
    @BindView(R.id.vip_detail_content_location)
    TextView vipDetailContentLocation;
    @BindView(R.id.vip_detail_content_info)
    TextView vipDetailContentInfo;


    /**
     * The course travels as a JSON string so it fits in the argument Bundle, which Android
     * restores when it recreates the fragment, letting onCreate rebuild detailModel each time.
     */
    public static OfflineDetailIntroduceFragment newInstance(String modelParam) {
        OfflineDetailIntroduceFragment fragment = new OfflineDetailIntroduceFragment();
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
            Gson gson = new Gson();
            try {
                // Round-trips calendar through Gson into an org.json JSONObject so its date keys
                // can be walked by name; if calendar does not serialize to a JSON object the
                // constructor throws JSONException, which the catch below absorbs while
                // detailModel stays set.
                JSONObject jsonObject = new JSONObject(gson.toJson(detailModel.calendar));
                if (jsonObject.has("content")) {
                    JSONObject jsonObjectDate = jsonObject.getJSONObject("content");
                    Iterator<String> iterator = jsonObjectDate.keys();
                    // Each key under content names an array whose elements are only written to the
                    // error log; the schedule built from the same data lives in
                    // OfflineDetailListFragment.
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        JSONArray jsonArrayDate = jsonObjectDate.getJSONArray(name);
                        for (int i = 0; i < jsonArrayDate.length(); i++) {
                            Log.e(TAG, "onCreate: " + jsonArrayDate.get(i));
                        }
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
        View mView = inflater.inflate(R.layout.fragment_offline_detail_introduce, container, false);
        unbinder = ButterKnife.bind(OfflineDetailIntroduceFragment.this, mView);
        return mView;
    }


    private void initView(CourseDetailModel detailModel) {
        // Appends a fixed suffix to the count, so buy_number 12 shows as "12人已购买".
        vipDetailBought.setText(detailModel.buy_number + "人已购买");
        vipDetailContentTime.setText(detailModel.start_time);
        // City and venue are joined by one space, so city "A" and locale "B" show as "A B".
        vipDetailContentLocation.setText(detailModel.city + " " + detailModel.locale);
        vipDetailContentInfo.setText(detailModel.content);
        vipDetailTeacherIcon.setImageURI(detailModel.teacher.photo);
        vipDetailTeacherName.setText(detailModel.teacher.name);
        vipDetailTeacherProfession.setText(" · " + detailModel.teacher.title);
        vipDetailTeacherContent.setText(detailModel.teacher.content);
        List<String> tags = new ArrayList<>();
        // A null or empty crowd list still produces one tag, "不限", so the tag container is never
        // empty; otherwise every crowd entry becomes a tag, in list order.
        if (detailModel.crowd == null || detailModel.crowd.size() == 0) {
            tags.add("不限");
        } else {
            tags.addAll(detailModel.crowd);
        }
        containerLayout.setTags(tags);
        goodCommentLayout.addComments(detailModel.comment);

    }

    public void detailRequest() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown and nulls every bound view; a second call would
        // throw, since the binding rejects a repeated unbind.
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        initView(detailModel);
    }

    @Override
    protected void initListener() {

    }
}
