/*
 * Checks the study and brand list screens against the test backend: their titles, their first
 * rows, the end row and the brand cell click. Both screens show 4 articles plus an end row, 5
 * rows, as their first page. A second test pulls to refresh twice before any reply is handled and
 * expects 5 rows again. Row contents are read from attached children by view id.
 */
package com.lorleto.shoutalliance.ui.industry.study;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.Screens;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.industry.brand.BrandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The study (cid 1) and brand (cid 2) lists: their own articles from /Industry/articleList, a short
 * page ending the list; a brand cell opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

    @Test
    public void studyAndBrandListsShowTheirArticles() {
        TestBackend.start();
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        RecyclerView studies = study.findViewById(R.id.recycler_view);
        // The count alone can reach 5 before layout, so the test also waits for attached children
        // before reading row 0.
        TestBackend.waitFor(() -> studies.getAdapter().getItemCount() == 5 && studies.getChildCount() > 0);
        assertEquals("学习", text(study.findViewById(R.id.home_title)));
        assertEquals("每天十分钟的销售复盘", text(studies.getChildAt(0).findViewById(R.id.item_study_title)));
        assertEquals("复盘清单与示例", text(studies.getChildAt(0).findViewById(R.id.item_study_content)));
        // 4 articles followed by the end row at position 4, with view type 2, shows that the short
        // page ended the list.
        assertEquals(2, studies.getAdapter().getItemViewType(4));

        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class).setup().get();
        RecyclerView brands = brand.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> brands.getAdapter().getItemCount() == 5 && brands.getChildCount() > 1);
        assertEquals("品牌", text(brand.findViewById(R.id.home_title)));
        // The brand cell is read from child 1, and the same child's click below starts the detail
        // for article 32.
        assertEquals("品牌故事：从夫妻店到连锁", text(brands.getChildAt(1).findViewById(R.id.industry_appreciate_title_1)));
        brands.getChildAt(1).performClick();
        assertEquals(32, shadowOf(brand).getNextStartedActivity().getIntExtra("param_id", 0));
    }

    @Test
    public void twoRefreshesInARowListEachArticleOnce() {
        TestBackend.start();
        // Each screen must still show 5 rows after two refreshes; if both replies were appended
        // the list would hold 4 + 4 + 1 = 9.
        assertEquals(5, rowsAfterTwoPulls(StudyActivity.class));
        assertEquals(5, rowsAfterTwoPulls(BrandActivity.class));
    }

    /** The rows once the first page is shown and two pulls, the second before the first's reply. */
    private static int rowsAfterTwoPulls(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 5);
        Screens.pull(activity.findViewById(R.id.swip));
        // No idling runs between the two pulls, so the second refresh starts before the first
        // reply is handled.
        Screens.pull(activity.findViewById(R.id.swip));
        // Lets both replies arrive and be bound before the rows are counted.
        TestBackend.idleFor(1000);
        return list.getAdapter().getItemCount();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
