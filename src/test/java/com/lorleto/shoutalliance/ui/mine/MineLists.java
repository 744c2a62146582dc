package com.lorleto.shoutalliance.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.robolectric.shadows.ShadowLooper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test side: the lists of the Mine screens' tab pages, the sample member (whose points the tests
 * spend, leaving the sample user's to the course and resource tests) and a points purchase.
 */
public final class MineLists {
    /** Mini course 2, which costs 30 points. */
    public static final String POINTS_COURSE = "如何说服犹豫的客户";

    private MineLists() {
    }

    /** Logs the sample member (13900000000, 500 points at the start) in and returns the token. */
    public static String loginMember() {
        TestBackend.start();
        Matcher token = Pattern.compile("\"result\"\\s*:\\s*\"([^\"]+)\"")
                .matcher(TestUsers.get("/Common/login/&phone=13900000000&password=123456", null));
        token.find();
        PreferenceUtils.saveUserToken(token.group(1));
        return token.group(1);
    }

    /** The list of the activity's page fragment, counted in the order the pages were added. */
    public static RecyclerView page(FragmentActivity activity, int index) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().getFragments().get(index).getView()
                .findViewById(R.id.recycler_view);
    }

    /** Buys mini course 2 with points (the stand-in refuses a second purchase, which is fine). */
    public static void buyPointsCourse() {
        TestUsers.get("/Course/coursePay/&id=2&payment=0", PreferenceUtils.getUserToken());
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
