/*
 * Drives the industry home fragment inside a plain host activity against the test backend and
 * reads the rows its list lays out. The first test waits for the index reply, checks the section
 * titles and the row count, then clicks entries and reads each started intent. The second test
 * removes the fragment before the reply is handled and checks that the loading dialog still
 * closes. Rows are looked up by view id through find, which sees only attached children.
 */
package com.lorleto.shoutalliance.ui.industry;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.industry.information.detail.InformationDetailActivity;
import com.lorleto.shoutalliance.ui.industry.study.StudyActivity;
import com.lorleto.shoutalliance.ui.search.SearchArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The industry home from /Industry/index: banner, categories, the titled news, study and brand
 * sections; entries open the list, detail and search screens.
 */
@RunWith(RobolectricTestRunner.class)
public class IndustryFragmentTest {

    @Test
    public void homeShowsTheSectionsAndOpensListsDetailsAndSearch() {
        // The backend has to be up before the fragment is added, because adding it issues the
        // index request that fills the list.
        TestBackend.start();
        // A bare AppCompatActivity hosts the fragment, so only the fragment's own behaviour is
        // under test; commitNow attaches it at once, so its views exist for the lookups below.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IndustryFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The sections exist only after the index reply is bound, so the test waits for the study
        // title row to be attached before asserting.
        TestBackend.waitFor(() -> find(list, R.id.industry_study_title) != null);
        assertEquals("学习", ((TextView) find(list, R.id.industry_study_title)).getText().toString());
        assertEquals("最新资讯", ((TextView) find(list, R.id.item_industry_title_title)).getText().toString());
        // banner, categories, divider, title, 3 news, divider, title, 3 study, divider, title,
        // 4 brands in 2 rows, 2 dividers
        assertEquals(18, list.getAdapter().getItemCount());

        find(list, R.id.industry_study_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check reads only the
        // intent from its own click.
        assertEquals(StudyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        find(list, R.id.item_industry_info_layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first attached news row is article 1, and its id travels to the detail screen as
        // param_id.
        assertEquals(1, detail.getIntExtra("param_id", 0));

        // The search button belongs to the fragment's layout outside the list, so it is found on
        // the activity, not through find.
        activity.findViewById(R.id.home_search).performClick();
        assertEquals(SearchArticleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void replyAfterTheHomeWasLeftIsDropped() {
        TestBackend.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IndustryFragment home = IndustryFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Left before the index reply is handled; the reply still closes the loading dialog.
        activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // The wait ends once the dialog the request opened is no longer showing, which shows the
        // reply was still handled after the fragment had left.
        TestBackend.waitForNoCrash(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the first attached child in child order that contains the id, or null when no
     * attached row has it; rows scrolled out of view are never searched.
     */
    private static View find(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
