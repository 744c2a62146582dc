/*
 * Checks the income and expense tabs of the points record. One test has the sample member check in
 * and buy the points course, then finds a plus-three income row and a minus-thirty expense row.
 * The other gives a new user eleven income records and checks that the list loads a second page
 * when its end is reached.
 */
package com.lorleto.shoutalliance.ui.mine.myscore;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.ui.course.Rows;
import com.lorleto.shoutalliance.ui.mine.MineLists;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lorleto.shoutalliance.ui.mine.MineLists.page;
import static com.lorleto.shoutalliance.ui.mine.MineLists.text;
import static org.junit.Assert.assertEquals;

/**
 * Income and expense (/My/markList cid 0 and 1) in two tabs, paged.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeDetailActivityTest {

    @Test
    public void checkInShowsAsIncomeAndPointsPurchaseAsExpense() {
        // Refused when the member has checked in today already; the row is there either way.
        TestUsers.get("/My/sign", TestBackend.loginSampleMember());
        // Buying the points course spends 30 points, which shows on the expense tab under the
        // course's title.
        MineLists.buyPointsCourse();
        IncomeDetailActivity activity = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("收入", tabs.getTabAt(0).getText());
        assertEquals("支出", tabs.getTabAt(1).getText());

        RecyclerView income = page(activity, 0);
        RecyclerView expense = page(activity, 1);
        TestBackend.waitFor(() -> Rows.row(income, "每日签到") != null
                && Rows.row(expense, "兑换课程：" + MineLists.POINTS_COURSE) != null);
        View checkIn = Rows.row(income, "每日签到");
        assertEquals("+", text(checkIn, R.id.item_income_symbol));
        // The sign and the amount are separate views, + and 3 for the check-in.
        assertEquals("3", text(checkIn, R.id.item_income_score));
        View purchase = Rows.row(expense, "兑换课程：" + MineLists.POINTS_COURSE);
        assertEquals("-", text(purchase, R.id.item_income_symbol));
        assertEquals("30", text(purchase, R.id.item_income_score));
    }

    @Test
    public void reachingTheEndOfAFullPageLoadsTheNext() {
        String phone = TestUsers.newPhone();
        PreferenceUtils.saveUserToken(TestUsers.register(phone, "积分用户", "123456"));
        for (int i = 1; i <= 11; i++) {
            // Record i is added in order with i points, so 奖励11 is the newest.
            TestBackend.start().addMark(phone, 0, "奖励" + i, i);
        }
        IncomeDetailActivity activity = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
        RecyclerView income = page(activity, 0);
        // Newest first: the first page ends at 奖励2, with the loading row after it.
        TestBackend.waitFor(() -> Rows.row(income, "奖励2") != null);
        // Laying the list out bound the loading row, which asked for the second page.
        TestBackend.waitFor(() -> Rows.row(income, "奖励1") != null);
        // Ten rows on the first page (奖励11 down to 奖励2), one on the second, plus the trailing row
        // makes 12.
        assertEquals(12, income.getAdapter().getItemCount());
        // The last row, index 11, has view type 2 once the short second page has come in.
        assertEquals(2, income.getAdapter().getItemViewType(11));
    }
}
