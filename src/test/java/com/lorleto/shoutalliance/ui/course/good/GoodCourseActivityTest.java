package com.lorleto.shoutalliance.ui.course.good;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodMultiCourseActivity;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodSingleCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Classic course list: /Course/classicList sorted by the title-bar icon, paged by 10, rows open the
 * single or the multi-lesson detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodCourseActivityTest {

    @Test
    public void listSortsEndsShortPageAndOpensDetails() {
        TestBackend.loginSampleUser();
        GoodCourseActivity activity = Robolectric.buildActivity(GoodCourseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> "销售心理学".equals(firstTitle(list)));
        // Three courses: a page shorter than 10 ends paging, the trailing row is the end marker.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemViewType(3));

        // 0 -> 1 (ascending, the same order here) -> 2 (descending price): the dearest course, with
        // lessons, comes first. Each reply is awaited, as replies are not ordered.
        int[] replies = new int[1];
        // The first sort leaves the same first title, so counting data changes is the only way to
        // tell its reply has arrived.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                replies[0]++;
            }
        });
        activity.findViewById(R.id.sub_title_image).performClick();
        // The second tap waits for this reply. Taps made before a reply keep only the last sort,
        // as the next test shows.
        TestBackend.waitFor(() -> replies[0] == 1);
        activity.findViewById(R.id.sub_title_image).performClick();
        TestBackend.waitFor(() -> "品牌营销十二讲".equals(firstTitle(list)));
        list.getChildAt(0).performClick();
        // The popped intent is the row's detail start. A later pop sees only later starts.
        Intent multi = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodMultiCourseActivity.class.getName(), multi.getComponent().getClassName());
        assertEquals(13, multi.getIntExtra("id", 0));

        // Back to ascending: the cheapest course has no lessons and opens the single detail.
        activity.findViewById(R.id.sub_title_image).performClick();
        TestBackend.waitFor(() -> "销售心理学".equals(firstTitle(list)));
        list.getChildAt(0).performClick();
        Intent single = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodSingleCourseActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(11, single.getIntExtra("id", 0));
    }

    @Test
    public void twoQuickSortTapsShowTheLastSortOnce() {
        TestBackend.loginSampleUser();
        GoodCourseActivity activity = Robolectric.buildActivity(GoodCourseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> "销售心理学".equals(firstTitle(list)));
        // Ascending then descending before either reply: only the descending page is kept.
        activity.findViewById(R.id.sub_title_image).performClick();
        activity.findViewById(R.id.sub_title_image).performClick();
        TestBackend.waitFor(() -> "品牌营销十二讲".equals(firstTitle(list)));
        // A further 500 ms gives a late ascending reply time to overwrite the list. The checks
        // below show it did not.
        long replied = System.currentTimeMillis() + 500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > replied);
        // Still 4 rows, so the kept page was neither appended to nor duplicated.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("品牌营销十二讲", firstTitle(list));
    }

    private static String firstTitle(RecyclerView list) {
        // This is null while the list is empty or row 0 is not a course row, so waitFor keeps
        // polling instead of failing.
        if (list.getChildCount() == 0 || list.getChildAt(0).findViewById(R.id.item_course_good_title) == null) {
            return null;
        }
        return ((TextView) list.getChildAt(0).findViewById(R.id.item_course_good_title)).getText().toString();
    }
}
