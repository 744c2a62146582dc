/*
 * Runs SearchArticleActivity under Robolectric and follows one search from start to finish, each
 * step depending on the one before: the hot-word tags load, an empty query is refused, a typed
 * query fills the result list and the stored history, and tapping a result starts the detail
 * screen. Network replies arrive asynchronously, so each view count is polled with
 * TestBackend.waitFor before anything is asserted.
 */
package com.lorleto.shoutalliance.ui.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.industry.information.detail.InformationDetailActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import co.lujun.androidtagview.TagContainerLayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Article search: hot words, the matches from /Industry/articleList?keyword, the article history
 * and a result opening the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchArticleActivityTest {

    @Test
    public void searchShowsMatchesKeepsHistoryAndOpensDetail() {
        // Started before the activity is built so that requests made during setup() have a backend
        // to answer them.
        TestBackend.start();
        SearchArticleActivity activity = Robolectric.buildActivity(SearchArticleActivity.class).setup().get();
        TagContainerLayout tags = activity.findViewById(R.id.container_layout);
        // Three tag children means the hot-word reply has arrived and been turned into tags.
        TestBackend.waitFor(() -> tags.getChildCount() == 3);

        // Nothing has been typed yet, so the search is refused with the prompt toast and no
        // request is made.
        activity.findViewById(R.id.search_text).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.query_input)).setText("门店");
        activity.findViewById(R.id.search_text).performClick();
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        // Four rows for this keyword; polling is needed because the results arrive after the click
        // returns.
        TestBackend.waitFor(() -> results.getChildCount() == 4);
        // The hot-word area must be hidden once results are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.hot_layout).getVisibility());
        assertEquals("三成门店开始做社群",
                ((TextView) results.getChildAt(1).findViewById(R.id.item_search_article_title)).getText().toString());
        // The history is stored as a JSON array string, so one search for 门店 reads back as ["门店"].
        assertEquals("[\"门店\"]", PreferenceUtils.getSearchArticleHistory());
        RecyclerView history = activity.findViewById(R.id.recycler_view_history);
        assertEquals(1, history.getAdapter().getItemCount());

        // Taps the same second row whose title was checked above; its article id, 2, must be
        // passed on.
        results.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 0 is the default when param_id is absent, so a missing extra also fails this check.
        assertEquals(2, detail.getIntExtra("param_id", 0));
    }
}
