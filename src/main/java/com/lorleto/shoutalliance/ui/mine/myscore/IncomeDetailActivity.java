/*
 * Shows the score income and expense history as a two-tab pager: the base activity receives the
 * toolbar title and tab labels, and createFragments supplies one page per label in the same order.
 */
package com.lorleto.shoutalliance.ui.mine.myscore;

import android.support.v4.app.Fragment;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.ui.mine.TabPagerActivity;
import com.lorleto.shoutalliance.ui.mine.myscore.pager.IncomePagerFragment;

/**
 * 积分收支明细：收入（0）与支出（1）两页。
 */
public class IncomeDetailActivity extends TabPagerActivity {

    public IncomeDetailActivity() {
        super(R.string.toolbar_income_detail, new int[]{R.string.tab_income, R.string.tab_expense});
    }

    @Override
    protected Fragment[] createFragments() {
        return new Fragment[]{IncomePagerFragment.newInstance(0), IncomePagerFragment.newInstance(1)};
    }
}
