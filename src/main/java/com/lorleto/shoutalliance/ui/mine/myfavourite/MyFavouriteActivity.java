/*
 * Supplies TabPagerActivity with the favourites title, two tab labels and two MyFavouriteFragment
 * pages; the arguments 1 and 0 pair with the course and article tabs by position.
 */
package com.lorleto.shoutalliance.ui.mine.myfavourite;

import android.support.v4.app.Fragment;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.ui.mine.TabPagerActivity;

/**
 * 我的收藏：课程（1）与资讯（0）两页。
 */
public class MyFavouriteActivity extends TabPagerActivity {

    public MyFavouriteActivity() {
        super(R.string.toolbar_my_favourite, new int[]{R.string.tab_course, R.string.tab_article});
    }

    @Override
    protected Fragment[] createFragments() {
        return new Fragment[]{MyFavouriteFragment.newInstance(1), MyFavouriteFragment.newInstance(0)};
    }
}
