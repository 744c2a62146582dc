/*
 * Abstract base for tabbed list screens. A subclass passes a toolbar title and an array of
 * tab-title string ids to the constructor and supplies the pages from createFragments. On the
 * first start, initData sets the title, wraps the fragments in a FragmentPagerAdapter and links
 * the TabLayout to the ViewPager, which takes its tab labels from getPageTitle.
 */
package com.lorleto.shoutalliance.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 我的页面中由标签页组成的列表页：每个标签一个 Fragment，标题与之一一对应。
 */
public abstract class TabPagerActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_view)
    ViewPager vpView;

    private final int mTitleRes;
    /**
     * Indexed by page position, so it needs at least as many entries as createFragments returns,
     * in the same order.
     */
    private final int[] mTabTitles;

    /**
     * Called from each subclass's no-argument constructor, which is the one Android uses to create
     * activities.
     */
    protected TabPagerActivity(int titleRes, int[] tabTitles) {
        this.mTitleRes = titleRes;
        this.mTabTitles = tabTitles;
    }

    protected abstract Fragment[] createFragments();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(mTitleRes);
        vpView.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), createFragments()));
        tabLayout.setupWithViewPager(vpView);
    }

    @Override
    protected void initListener() {
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for that
     * position, so the array's instances are used only in that case.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final Fragment[] fragments;

        SectionsPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(mTabTitles[position]);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
