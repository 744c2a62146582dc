/*
 * Shows a course's introduction page. A course detail passed in as a JSON argument is parsed in
 * onCreate. Its description, purchase count, audience tags, teacher profile and comments are then
 * written into views bound in onCreateView. initData reads both the parsed model and the bound
 * views, so it must run after both of these lifecycle steps; the base class decides when it is
 * called. The stored unbinder releases the views in onDestroyView.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

import android.os.Bundle;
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
import java.util.List;

public class GoodDetailIntroduceFragment extends BaseFragment {
    @BindView(R.id.vip_detail_title_description)
    TextView vipDetailTitleDescription;
    @BindView(R.id.vip_detail_bought)
    TextView vipDetailBought;
    @BindView(R.id.vip_detail_content)
    TextView vipDetailContent;
    @BindView(R.id.vip_detail_suit_crowds)
    TextView vipDetailSuitCrowds;
    @BindView(R.id.container_layout)
    TagContainerLayout containerLayout;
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
    /**
     * Set by the bind in onCreateView and used in onDestroyView; each new view replaces it.
     */
    Unbinder unbinder;

    private static final String MODEL_PARAM = "model_param";

    /**
     * Raw JSON argument, kept alongside its parsed form.
     */
    private String mModelParam;
    /**
     * Stays null when there are no arguments; initData reads it and its teacher directly, so the
     * fragment has to be built through newInstance with a course that carries a teacher.
     */
    private CourseDetailModel model;
    @Override
    protected void initData() {
            vipDetailContent.setText(model.content);
            // Purchase count gets a bought suffix, e.g. 35 shows "35人已购买".
            vipDetailBought.setText(model.buy_number + "人已购买");
            List<String> tags = new ArrayList<>();
            // A missing or empty audience list shows a single "不限" tag, so the tag row is never
            // blank; otherwise each audience entry becomes one tag, in list order.
            if(model.crowd == null || model.crowd.size() == 0) tags.add("不限");
            else tags.addAll(model.crowd);
            containerLayout.setTags(tags);
            vipDetailTeacherIcon.setImageURI(model.teacher.photo);
            vipDetailTeacherName.setText(model.teacher.name);
            // The leading middle dot separates the title from the teacher name shown next to it.
            vipDetailTeacherProfession.setText("·" + model.teacher.title);  // 职业
            vipDetailTeacherContent.setText(model.teacher.content);
            // Passes the course's comment data straight to the comment widget.
            goodCommentLayout.addComments(model.comment);
    }

    @Override
    protected void initListener() {

    }

    public static GoodDetailIntroduceFragment newInstance(String modelParam) {
        GoodDetailIntroduceFragment fragment = new GoodDetailIntroduceFragment();
        Bundle args = new Bundle();
        // The course is passed as a JSON string, so it is still available when the fragment is
        // recreated from its arguments.
        args.putString(MODEL_PARAM, modelParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mModelParam = getArguments().getString(MODEL_PARAM);
            // Gson turns the string back into the model; a null string gives a null model.
            model = new Gson().fromJson(mModelParam, CourseDetailModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_good_detail_introduce, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView, so the fragment does not keep a destroyed
        // view hierarchy.
        unbinder.unbind();
    }
}
