package com.lorleto.shoutalliance.ui.mine.myrelay;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.ui.mine.TabPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 我的分享：课程（1）与资讯（0）两页。
 */
public class MyRelayActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_view)
    ViewPager vpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_relay);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_my_relay);
        String[] titles = {getString(R.string.tab_course), getString(R.string.tab_article)};
        Fragment[] fragments = {MyRelayFragment.newInstance(1), MyRelayFragment.newInstance(0)};
        vpView.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, fragments));
        tabLayout.setupWithViewPager(vpView);
    }

    @Override
    protected void initListener() {
    }
}
