/*
 * Checks the points screen against the test backend. The sample user is logged in, and the
 * expected total is read straight from /My/myMark with the saved token. The screen's total must
 * equal that value once it is shown, and content_layout must hold fixed rows. Each entry layout
 * must then start the right screen. The order of clicks matters, because each
 * getNextStartedActivity call takes the intent queued by the click just before it.
 */
package com.lorleto.shoutalliance.ui.mine.myscore;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.helper.ShareHelper;
import com.lorleto.shoutalliance.ui.course.mini.MiniCourseActivity;
import com.lorleto.shoutalliance.ui.web.WebViewActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.lorleto.shoutalliance.Screens.click;
import static com.lorleto.shoutalliance.Screens.open;
import static com.lorleto.shoutalliance.ui.mine.MineLists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points screen: /My/myMark's total and its continue / interrupt rows, and the entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScoreActivityTest {

    @Test
    public void showsThePointsAndRulesAndEntriesOpenTheirScreens() {
        TestBackend.loginSampleUser();
        // The regex captures the digits after "mark":, so {"mark":125} gives group(1) "125"; the
        // value is compared as text and never parsed.
        Matcher mark = Pattern.compile("\"mark\":(\\d+)")
                .matcher(TestUsers.get("/My/myMark", PreferenceUtils.getUserToken()));
        mark.find();
        MyScoreActivity activity = Robolectric.buildActivity(MyScoreActivity.class).setup().get();
        TextView myMark = activity.findViewById(R.id.my_mark);
        // The total arrives asynchronously, so the test waits for visibility rather than reading
        // whatever the view holds before the reply.
        TestBackend.waitFor(() -> myMark.getVisibility() == View.VISIBLE);
        assertEquals(mark.group(1), myMark.getText().toString());

        // Two continue rows, the divider, two interrupt rows.
        LinearLayout rows = activity.findViewById(R.id.content_layout);
        assertEquals(5, rows.getChildCount());
        assertEquals("每日签到", text(rows.getChildAt(0), R.id.score_title));
        assertEquals("+3积分/天", text(rows.getChildAt(0), R.id.score_text));
        assertEquals("今日签到", text(rows.getChildAt(1), R.id.score_title));
        // The divider row has no score_title view, so findViewById returns null; this is how the
        // divider at index 2 is told apart from the rows.
        assertNull(rows.getChildAt(2).findViewById(R.id.score_title));
        assertEquals("兑换迷你课程", text(rows.getChildAt(3), R.id.score_title));
        assertEquals("兑换资源", text(rows.getChildAt(4), R.id.score_title));

        click(activity.findViewById(R.id.income_detail_layout));
        open(activity, IncomeDetailActivity.class);
        click(activity.findViewById(R.id.exchange_resource_layout));
        ExchangeResourceActivity exchange = open(activity, ExchangeResourceActivity.class);
        assertEquals("话术", ((TabLayout) exchange.findViewById(R.id.tab_layout)).getTabAt(0).getText());
        click(activity.findViewById(R.id.exchange_mini_course_layout));
        // The mini course entry is checked only by the class of the activity it starts.
        assertEquals(MiniCourseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.score_description_layout));
        // The rules entry must start WebViewActivity with a "title" extra and with a "url" extra
        // equal to ShareHelper.getScoreDescription().
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("积分说明", rules.getStringExtra("title"));
        assertEquals(ShareHelper.getScoreDescription(), rules.getStringExtra("url"));
    }
}
