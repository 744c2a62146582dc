package com.lorleto.shoutalliance.ui.mine.myscore;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.ui.mine.TabPagerAdapter;
import com.lorleto.shoutalliance.ui.mine.myscore.pager.IncomePagerFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 积分收支明细：收入（0）与支出（1）两页。
 */
public class IncomeDetailActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_view)
    ViewPager vpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_income_detail);
        String[] titles = {getString(R.string.tab_income), getString(R.string.tab_expense)};
        Fragment[] fragments = {IncomePagerFragment.newInstance(0), IncomePagerFragment.newInstance(1)};
        vpView.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, fragments));
        tabLayout.setupWithViewPager(vpView);
    }

    @Override
    protected void initListener() {
    }
}
