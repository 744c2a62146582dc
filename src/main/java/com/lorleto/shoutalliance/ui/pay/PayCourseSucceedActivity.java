/*
 * Lays out a full-screen page from activity_pay_course_succeed that lists recommended courses in
 * two columns and routes taps back to MainActivity. onCreate inflates and binds the views.
 * initData creates the layout manager and the adapter over mList, then requests the list.
 * initListener must follow initData, since it attaches to that adapter. Course taps carry the
 * course's id and cid; the three buttons carry page numbers and, for bought, an extra marker.
 */
package com.lorleto.shoutalliance.ui.pay;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.RecommendCourseModel;
import com.lorleto.shoutalliance.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class PayCourseSucceedActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView             back;
    @BindView(R.id.top_status_view)
    View                  topStatusView;
    @BindView(R.id.my_mark)
    TextView              myMark;
    @BindView(R.id.recycler_view)
    RecyclerView          recyclerView;
    @BindView(R.id.home)
    TextView              home;
    @BindView(R.id.bought)
    TextView              bought;

    private PayCourseSucceedAdapter mAdapter;
    private GridLayoutManager                     mGridLayoutManager;
    /**
     * Shared with the adapter through its constructor; it is filled only from the recommendList
     * callback.
     */
    private List<RecommendCourseModel>            mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏状态栏
        hideStatusBar();
        //内容延伸到状态栏下方
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_pay_course_succeed);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind; before binding, topStatusView would still be null.
        setStatusBarHeight(topStatusView);
        setStatusBarDarkTextColor(false);
    }

    @Override
    protected void initData() {
        // A span count of 2 means, for example, that four courses make two full rows.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mGridLayoutManager);
        mAdapter = new PayCourseSucceedAdapter(mList);
        recyclerView.setAdapter(mAdapter);

        requestInfo();
    }

    @Override
    protected void initListener() {
        mAdapter.setAdapterListener(new PayCourseSucceedAdapter.AdapterListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position is read straight from mList, which the adapter also draws
                // from. id and cid identify the course, and page is always 1 from here.
                RecommendCourseModel modal = mList.get(position);
                jumpToHomePage(modal.id, modal.cid, 1);
            }
        });
    }

    private void jumpToHomePage(int id, int cid, int page) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("extra", "jump");
        intent.putExtra("id", id);
        intent.putExtra("cid", cid);
        startActivity(intent);
    }

    private void requestInfo() {
        Api.getInstance().recommendList(new SimpleObserver<List<RecommendCourseModel>>() {
            @Override
            protected void onSucceed(List<RecommendCourseModel> list) {
                // Appends the server list and refreshes the grid. With no onFailed override here,
                // a failure adds nothing to mList.
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.back, R.id.home, R.id.bought})
    public void onViewClicked(View view) {
        // back and home fall through to one branch, while bought adds page 3 and the
        // JUMP_TO_BOUGHT_COURSE marker. Because only these three ids are bound, no click leaves
        // the Intent without extras.
        Intent intent = new Intent(this, MainActivity.class);
        switch (view.getId()) {
            case R.id.back:
            case R.id.home:
                intent.putExtra("extra", "home");
                intent.putExtra("page", 1);
                break;
            case R.id.bought:
                intent.putExtra("extra", "home");
                intent.putExtra("page", 3);
                intent.putExtra("custom", MainActivity.JUMP_TO_BOUGHT_COURSE);
                break;
        }
        startActivity(intent);
    }
}
