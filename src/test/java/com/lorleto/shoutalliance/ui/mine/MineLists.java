package com.lorleto.shoutalliance.ui.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.Screens;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test side: the lists of the Mine screens' tab pages and a points purchase (made by the sample
 * member, whose points these tests spend, leaving the sample user's to the course and resource
 * tests).
 */
public final class MineLists {
    /** Mini course 2, which costs 30 points. */
    public static final String POINTS_COURSE = "如何说服犹豫的客户";

    private MineLists() {
    }

    /** The list of the activity's page fragment, counted in the order the pages were added. */
    public static RecyclerView page(FragmentActivity activity, int index) {
        // Pending transactions run first; otherwise the fragment list can lack a page, or a page
        // can have no view yet.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().getFragments().get(index).getView()
                .findViewById(R.id.recycler_view);
    }

    /** Buys mini course 2 with points (the stand-in refuses a second purchase, which is fine). */
    public static void buyPointsCourse() {
        // The reply is ignored: a refused repeat purchase leaves the course bought, which is all
        // callers need.
        TestUsers.get("/Course/coursePay/&id=2&payment=0", PreferenceUtils.getUserToken());
    }

    /**
     * Shows the page in a host and removes it (its views unbound) before the reply to its first
     * request is handled, then runs the looper for a second so the reply comes in, failing on a
     * callback's exception.
     */
    public static void leaveBeforeReply(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // This separate, immediate commit unbinds the page's views while its first request is
        // still in flight.
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // There is no assertion: the test fails only if a late callback throws because its views
        // are gone.
        TestBackend.idleFor(1000);
    }

    /** Pulls the page to refresh twice before the first reply is handled, then lets both in. */
    public static void refreshTwice(View page) {
        Screens.pull(page.findViewById(R.id.swip));
        // The second pull comes before the first reply; callers check afterwards that no row was
        // listed twice.
        Screens.pull(page.findViewById(R.id.swip));
        TestBackend.idleFor(1000);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
