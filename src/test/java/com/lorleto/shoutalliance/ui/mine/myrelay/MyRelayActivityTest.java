/*
 * Checks the shares screen of a new user who has shared mini course 2 and article 21 through the
 * backend before the screen opens. Both tab pages load at once. The test waits for both rows, then
 * checks that the course row opens the mini course detail with id 2.
 */
package com.lorleto.shoutalliance.ui.mine.myrelay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.ui.course.Rows;
import com.lorleto.shoutalliance.ui.course.mini.detail.MiniCourseDetailActivity;
import com.lorleto.shoutalliance.ui.mine.MineLists;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lorleto.shoutalliance.ui.mine.MineLists.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shares (/My/myShare tags 1 courses, 0 articles) of a new user, in two tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRelayActivityTest {

    @Test
    public void sharedCourseAndArticleAreListed() {
        String token = TestUsers.register(TestUsers.newPhone(), "分享用户", "123456");
        PreferenceUtils.saveUserToken(token);
        TestUsers.get("/Course/share/&id=2&cid=0", token);
        TestUsers.get("/Industry/share/&id=21", token);
        MyRelayActivity activity = Robolectric.buildActivity(MyRelayActivity.class).setup().get();
        RecyclerView courses = page(activity, 0);
        RecyclerView articles = page(activity, 1);
        // Each list fills in on its own reply, so the wait covers both before any click.
        TestBackend.waitFor(() -> Rows.row(courses, "如何说服犹豫的客户") != null
                && Rows.row(articles, "每天十分钟的销售复盘") != null);

        // Course 2 is a mini course.
        Rows.row(courses, "如何说服犹豫的客户").performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiniCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra("id", 0));
    }

    @Test
    public void aReplyAfterATabIsGoneIsDropped() {
        TestBackend.loginSampleUser();
        // Tag 1 is the course tab. The page is removed before its first reply, which must then be
        // dropped without an exception.
        MineLists.leaveBeforeReply(MyRelayFragment.newInstance(1));
    }
}
