/*
 * Shows three fixed tabs over fragments created together with the activity. On the first start,
 * initData adds the tab labels and shows page 0. Each tab selection calls showPage, which hands
 * the current and the next fragment to ActivityUtils.replaceFragment for the container and then
 * records the next one as current.
 */
package com.lorleto.shoutalliance.ui.mine.boughtcourse;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.utils.ActivityUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 已购课程：微课（cid 0）、精品课程（1）、线下课程（2）三页，切换时隐藏与显示，线下页依赖 onHiddenChanged。
 */
public class BoughtCourseActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * The tab position indexes this array directly, so its order must match the order in which the
     * tabs are added.
     */
    private final Fragment[] mFragments = {BoughtCourseFragment.newInstance(),
            BoughtClassicCourseFragment.newInstance(), BoughtOfflineFragment.newInstance()};
    /**
     * Null before the first showPage, so replaceFragment receives null as the previous fragment on
     * that call.
     */
    private Fragment mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bought_course);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_bought_course);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_mini_course));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_classic_course));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_offline_course));
        // TabLayout selects the first added tab by itself, but the listener is attached only later
        // in initListener, so page 0 has to be shown explicitly.
        showPage(0);
    }

    @Override
    protected void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current tab does not call showPage.
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void showPage(int position) {
        ActivityUtils.replaceFragment(getSupportFragmentManager(), mCurrent, mFragments[position], R.id.container);
        mCurrent = mFragments[position];
    }
}
