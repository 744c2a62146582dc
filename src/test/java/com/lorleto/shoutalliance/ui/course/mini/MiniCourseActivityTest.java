/*
 * Drives one Robolectric flow from the mini course list to the pay screen and back to the list,
 * with TestBackend answering the HTTP calls and TestBackend.waitFor polling until asynchronous
 * replies are bound. The user's points are read through Api before and after the exchange, so the
 * final assertion holds only if nothing else changes them in between. The list activity stays
 * alive while the pay screen runs. The pay result is handed back to it with receiveResult so it
 * reloads. The bought row is then found again by its title rather than by position.
 */
package com.lorleto.shoutalliance.ui.course.mini;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.MyInfoModel;
import com.lorleto.shoutalliance.ui.course.Rows;
import com.lorleto.shoutalliance.ui.course.mini.detail.MiniCourseDetailActivity;
import com.lorleto.shoutalliance.ui.pay.ExchangeCourseSucceedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mini course list against the backend stand-in: a non-member sees the join bar, an unbought
 * priced row opens the pay screen with the points option, a points exchange deducts the course's
 * points and the reloaded list shows the row bought, which then opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniCourseActivityTest {

    @Test
    public void pointsExchangeDeductsPointsAndTheListShowsTheCourseBought() {
        TestBackend.loginSampleUser();
        int marksBefore = myMark();
        // setup() takes the activity through create, start and resume, which is what issues the
        // list request.
        final MiniCourseActivity list = Robolectric.buildActivity(MiniCourseActivity.class).setup().get();
        final RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // An item count above one means the list reply has been bound. Until then the adapter can
        // be empty and the row scan below would find nothing.
        TestBackend.waitFor(() -> recycler.getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.bottom_layout).getVisibility());

        // The first row still offering an exchange for a price opens the pay screen.
        Rows.layout(recycler);
        // The loop condition stops at the first matching child. Only children that Rows.layout has
        // laid out are seen, so a matching course that is off-screen leaves row null and
        // assertNotNull fails.
        View row = null;
        for (int i = 0; i < recycler.getChildCount() && row == null; i++) {
            View child = recycler.getChildAt(i);
            TextView exchange = child.findViewById(R.id.item_mini_course_exchange);
            TextView price = child.findViewById(R.id.item_mini_course_price);
            // The null check skips children without an exchange view. parseFloat needs the price
            // text to be numeric, so a text such as "0.00" counts as free and is skipped.
            if (exchange != null && "兑换".equals(exchange.getText().toString())
                    && Float.parseFloat(price.getText().toString()) != 0f) {
                row = child;
            }
        }
        assertNotNull(row);
        // The title is taken now because the reload can rebuild the children, which makes this
        // View and its index useless later.
        String title = ((TextView) row.findViewById(R.id.item_mini_course_free_title)).getText().toString();
        row.performClick();
        ShadowActivity.IntentForResult toPay = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(MiniCoursePayActivity.class.getName(), toPay.intent.getComponent().getClassName());
        // receiveResult later reuses this same intent, so onActivityResult sees request code 101.
        assertEquals(101, toPay.requestCode);
        // With "show" true the pay screen offers points, which the score_symbol check below
        // confirms.
        assertTrue(toPay.intent.getBooleanExtra("show", false));

        // The pay screen chooses points itself and shows the points cost.
        final MiniCoursePayActivity pay = Robolectric.buildActivity(MiniCoursePayActivity.class, toPay.intent).setup().get();
        final TextView payPrice = pay.findViewById(R.id.pay_price);
        TestBackend.waitFor(() -> payPrice.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.score_symbol).getVisibility());
        // The cost is parsed as an int, so the points price must be a whole number. For example,
        // 500 points before and a cost of 120 must leave 380.
        int cost = Integer.parseInt(payPrice.getText().toString());
        pay.findViewById(R.id.start_pay).performClick();
        TestBackend.waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(ExchangeCourseSucceedActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(marksBefore - cost, myMark());

        // The result reloads the list; the row is bought and opens the detail.
        shadowOf(list).receiveResult(toPay.intent, Activity.RESULT_OK, new Intent());
        // The row is looked up again on every poll because the reload can replace the child views.
        TestBackend.waitFor(() -> {
            View bought = Rows.row(recycler, title);
            return "已购".equals(((TextView) bought.findViewById(R.id.item_mini_course_exchange)).getText().toString());
        });
        Rows.row(recycler, title).performClick();
        assertEquals(MiniCourseDetailActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The one-element array lets the anonymous observer hand back the mark. While it stays null no
     * reply has arrived, so waitFor keeps polling; if the request fails, onSucceed never runs and
     * it stays null.
     */
    private static int myMark() {
        final Integer[] mark = new Integer[1];
        Api.getInstance().getMyInfo(new SimpleObserver<MyInfoModel>() {
            @Override
            protected void onSucceed(MyInfoModel model) {
                mark[0] = model.mark;
            }
        });
        TestBackend.waitFor(() -> mark[0] != null);
        return mark[0];
    }
}
