/*
 * Hosts the resource section as a ViewPager of three ResourcePagerFragment pages tied to a
 * TabLayout. Each page receives its tab index. The TITLES array fixes both the page count and the
 * labels, so adding a category means adding a title in the matching position. Views are bound in
 * onCreateView and unbound in onDestroyView.
 */
package com.lorleto.shoutalliance.ui.resource;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseFragment;
import com.lorleto.shoutalliance.ui.resource.pager.ResourcePagerFragment;

/**
 * 资源页：话术（cid 0）、表单（1）、方案（2）三个标签页，各为一个 ResourcePagerFragment。
 */
public class ResourceFragment extends BaseFragment {

    private static final String[] TITLES = {"话术", "表单", "方案"};

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    Unbinder unbinder;

    public static ResourceFragment newInstance() {
        return new ResourceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // 子 FragmentManager：列表页 startActivityForResult 的结果才能回到它们的 onActivityResult
        vpView.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the child manager holds no fragment
                // for that position yet; position 0, 1 or 2 becomes the page's argument.
                return ResourcePagerFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Tabs take their labels from getPageTitle and stay in sync with swipes.
        tabLayout.setupWithViewPager(vpView);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
