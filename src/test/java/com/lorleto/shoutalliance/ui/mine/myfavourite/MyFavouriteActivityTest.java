/*
 * Checks the favourites screen of a new user who has favourited course 12 and article 1 through
 * the backend before the screen opens. Both tab pages exist once the activity is set up. The test
 * waits until each list shows its row, then checks that each row opens the matching detail screen.
 */
package com.lorleto.shoutalliance.ui.mine.myfavourite;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.ui.course.Rows;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodMultiCourseActivity;
import com.lorleto.shoutalliance.ui.industry.information.detail.InformationDetailActivity;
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
 * Favourites (/My/myFavorite tags 1 courses, 0 articles) of a new user, in two tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFavouriteActivityTest {

    @Test
    public void favouritedCourseAndArticleAreListedAndOpen() {
        String token = TestUsers.register(TestUsers.newPhone(), "收藏用户", "123456");
        PreferenceUtils.saveUserToken(token);
        TestUsers.get("/Course/favorite/&id=12&cid=0", token);
        TestUsers.get("/Industry/favorite/&id=1", token);
        MyFavouriteActivity activity = Robolectric.buildActivity(MyFavouriteActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("课程", tabs.getTabAt(0).getText());
        assertEquals("资讯", tabs.getTabAt(1).getText());
        RecyclerView courses = page(activity, 0);
        RecyclerView articles = page(activity, 1);
        TestBackend.waitFor(() -> Rows.row(courses, "门店团队管理实战") != null
                && Rows.row(articles, "家居建材行业春季观察") != null);
        // One favourited course plus the trailing row at the end of the list gives two.
        assertEquals(2, courses.getAdapter().getItemCount());

        // Course 12 is a classic course with lessons.
        Rows.row(courses, "门店团队管理实战").performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodMultiCourseActivity.class.getName(), course.getComponent().getClassName());
        // The course page opens with the favourited course's id.
        assertEquals(12, course.getIntExtra("id", 0));
        Rows.row(articles, "家居建材行业春季观察").performClick();
        assertEquals(InformationDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyAfterATabIsGoneIsDropped() {
        TestBackend.loginSampleUser();
        // Tag 1 is the course tab, per the class comment. The sample user is logged in so the
        // page's request has a token.
        MineLists.leaveBeforeReply(MyFavouriteFragment.newInstance(1));
    }
}
