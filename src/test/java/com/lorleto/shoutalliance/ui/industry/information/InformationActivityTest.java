/*
 * Exercises the news list screen against the test backend: first page, paging, opening a row and
 * favouriting through the row's bottom sheet. Every test waits until the first page is bound,
 * which is 10 articles plus one footer row, before it acts. The sheet is found by its fragment tag
 * and its favourite label is read as text, so the tests see a change of state only through that
 * label. One test binds the footer twice by hand, and another refreshes the list while the sheet
 * is open for a row that the refresh removes.
 */
package com.lorleto.shoutalliance.ui.industry.information;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.Screens;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.industry.information.detail.InformationDetailActivity;
import com.lorleto.shoutalliance.widget.MoreBottomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news list: /Industry/articleList cid 0 paged by 10 with load-more; a row opens the detail;
 * the row's "more" sheet favourites the article on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @Test
    public void listPagesOnOpensDetailAndFavourites() {
        // Logs in the sample user before the screen opens, whereas
        // footerBoundTwiceAddsTheNextPageOnce only starts the backend.
        TestBackend.loginSampleUser();
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals("资讯", ((TextView) activity.findViewById(R.id.home_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // 10 articles and one footer make 11 rows, which shows a full first page.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // A full page: the trailing row is the loading footer.
        assertEquals(1, list.getAdapter().getItemViewType(10));
        assertEquals("家居建材行业春季观察", title(list, 0));

        // Child 0 matches adapter position 0 only while the list is still at the top, which it is
        // until the scroll below.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("param_id", 0));

        // Favourite through the sheet: the row keeps the new state, so the next sheet shows it.
        list.getChildAt(0).findViewById(R.id.item_information_more).performClick();
        MoreBottomFragment sheet = sheet(activity);
        String before = favourite(sheet);
        // Only the label is compared before and after, so the test passes whether the article
        // started as a favourite or not.
        sheet.getDialog().findViewById(R.id.favourite_layout).performClick();
        TestBackend.waitFor(() -> !before.equals(favourite(sheet)));
        String after = favourite(sheet);
        sheet.dismiss();
        list.getChildAt(0).findViewById(R.id.item_information_more).performClick();
        // A fresh sheet from the same row shows the label the server reply left, so the state is
        // held by the row and not by the dismissed sheet.
        assertEquals(after, favourite(sheet(activity)));

        // Load-more: the trailing row asks for page 1, whose 2 articles end the list.
        list.scrollToPosition(10);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(2, list.getAdapter().getItemViewType(12));
    }

    @Test
    public void footerBoundTwiceAddsTheNextPageOnce() {
        TestBackend.start();
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 11);
        InformationAdapter adapter = (InformationAdapter) list.getAdapter();
        // Binding the footer by hand twice, as a rebind by the RecyclerView would, gives two
        // chances to request page 1.
        InformationAdapter.ViewHolder footer = adapter.createViewHolder(list, 1);
        adapter.bindViewHolder(footer, 10);
        adapter.bindViewHolder(footer, 10);
        TestBackend.waitFor(() -> adapter.getItemCount() >= 13);
        // After 13 rows show up, the extra idle gives any second request time to land; a duplicate
        // page would make 10 + 2 + 2 + 1 = 15 rows.
        TestBackend.idleFor(1000);
        assertEquals(13, adapter.getItemCount());
    }

    @Test
    public void favouriteAfterARefreshDroppedItsRowChangesNoOtherRow() {
        TestBackend.loginSampleUser();
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(11);
        // Position 11 is the second article of page 1, which exists only after the load-more, so
        // the sheet is opened for a row that the refresh will drop.
        TestBackend.waitFor(() -> list.getLayoutManager().findViewByPosition(11) != null);
        list.getLayoutManager().findViewByPosition(11).findViewById(R.id.item_information_more).performClick();
        MoreBottomFragment sheet = sheet(activity);

        // With the sheet open, a refresh brings the list back to the first page only.
        list.scrollToPosition(0);
        Screens.pull(activity.findViewById(R.id.swip));
        // After the pull only the first page is left, 11 rows, so the sheet's row index no longer
        // exists in the list.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 11);
        String before = favourite(sheet);
        Screens.click(sheet.getDialog().findViewById(R.id.favourite_layout));
        // The wait also fails on a crash, so the click on a dropped row must neither throw nor
        // change any row left in the list.
        TestBackend.waitForNoCrash(() -> !before.equals(favourite(sheet)));
        // Back as it was, for the tests that read the favourites.
        Screens.click(sheet.getDialog().findViewById(R.id.favourite_layout));
        TestBackend.waitFor(() -> before.equals(favourite(sheet)));
        // The row count is unchanged, so the favourite did not add or remove rows.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    private static MoreBottomFragment sheet(InformationActivity activity) {
        // Runs the transaction the "more" click queued, so the sheet is registered under its tag
        // before the lookup.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("more_bottom_fragment");
        return (MoreBottomFragment) fragment;
    }

    private static String favourite(MoreBottomFragment sheet) {
        return ((TextView) sheet.getDialog().findViewById(R.id.favourite_text)).getText().toString();
    }

    /**
     * Uses the child index as the row, which holds only while the first attached child is position
     * 0.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_information_title)).getText().toString();
    }
}
