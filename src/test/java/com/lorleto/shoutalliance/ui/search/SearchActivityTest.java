/*
 * Runs two searches on one SearchActivity against the test backend, waiting each time for a known
 * course title in the results. It checks that the hot list is hidden and that the history adapter
 * reported a change. A second SearchActivity must then list both keys with the newest first, so
 * the history outlives the first activity. The search helper types the key and clicks search_text.
 */
package com.lorleto.shoutalliance.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.course.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A course search shows the matching courses in sections and keeps the keys as history: the
 * newest first, shown at once and again on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchShowsMatchesAndKeepsHistory() {
        TestBackend.start();
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final RecyclerView results = search.findViewById(R.id.recycler_view);
        RecyclerView history = search.findViewById(R.id.recycler_view_history);
        // A one-element array, so the anonymous observer can set a flag the test reads.
        final boolean[] historyChanged = new boolean[1];
        history.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                historyChanged[0] = true;
            }
        });

        search("成交", search);
        TestBackend.waitFor(() -> Rows.row(results, "成交前的最后一句话") != null);
        search("开场白", search);
        TestBackend.waitFor(() -> Rows.row(results, "三分钟开场白") != null);
        // A row titled "微课" is expected among the section rows of the results.
        assertNotNull(Rows.row(results, "微课"));
        assertEquals(View.GONE, search.findViewById(R.id.hot_layout).getVisibility());
        assertTrue(historyChanged[0]);

        // The next visit lists the keys, newest first.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView kept = again.findViewById(R.id.recycler_view_history);
        // Rows.layout is called so that the history rows exist as children before they are read.
        Rows.layout(kept);
        assertEquals("开场白", ((TextView) kept.getChildAt(0)).getText().toString());
        assertEquals("成交", ((TextView) kept.getChildAt(1)).getText().toString());
    }

    private static void search(String key, SearchActivity search) {
        ((EditText) search.findViewById(R.id.query_input)).setText(key);
        search.findViewById(R.id.search_text).performClick();
    }
}
