/*
 * Opens the pay screen directly with only an id extra and no "show" flag. It checks that the price
 * appears in yuan with the points symbol gone.
 */
package com.lorleto.shoutalliance.ui.course.mini;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Without the points option the pay screen shows the WeChat choice's price at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniCoursePayActivityTest {

    @Test
    public void preselectedWechatShowsThePrice() {
        TestBackend.loginSampleUser();
        // Without "show" the screen starts on WeChat. Course 3 is priced at 19.9 by TestBackend.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniCoursePayActivity.class)
                .putExtra("id", 3);
        MiniCoursePayActivity pay = Robolectric.buildActivity(MiniCoursePayActivity.class, intent).setup().get();
        final TextView payPrice = pay.findViewById(R.id.pay_price);
        // pay_price turns visible only once the price reply is bound, so its text is read after
        // this wait.
        TestBackend.waitFor(() -> payPrice.getVisibility() == View.VISIBLE);
        assertEquals("19.9", payPrice.getText().toString());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rmb_symbol).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.score_symbol).getVisibility());
    }
}
