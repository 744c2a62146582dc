/*
 * Supplies TabPagerActivity with the relay title, two tab labels and two MyRelayFragment pages;
 * the arguments 1 and 0 pair with the course and article tabs by position.
 */
package com.lorleto.shoutalliance.ui.mine.myrelay;

import android.support.v4.app.Fragment;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.ui.mine.TabPagerActivity;

/**
 * 我的分享：课程（1）与资讯（0）两页。
 */
public class MyRelayActivity extends TabPagerActivity {

    public MyRelayActivity() {
        super(R.string.toolbar_my_relay, new int[]{R.string.tab_course, R.string.tab_article});
    }

    @Override
    protected Fragment[] createFragments() {
        return new Fragment[]{MyRelayFragment.newInstance(1), MyRelayFragment.newInstance(0)};
    }
}
