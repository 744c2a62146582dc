/*
 * Drives the Mine tab of a user registered before each test, checking the check-in, profile
 * editing and a late profile reply. Each test reaches the tab through showMine. That method hosts
 * a new fragment and waits until the profile reply has filled in the nickname. The check-in and
 * profile tests then call showMine again, so what they changed must come back from the server
 * rather than only from the screen.
 */
package com.lorleto.shoutalliance.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.ui.mine.personalprofile.EditPersonalInfoActivity;
import com.lorleto.shoutalliance.ui.mine.personalprofile.PersonalProfileActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lorleto.shoutalliance.Screens.click;
import static com.lorleto.shoutalliance.Screens.open;
import static com.lorleto.shoutalliance.Screens.returnResult;
import static com.lorleto.shoutalliance.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Mine tab of a freshly registered user (its check-in and profile change the user's data).
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private static final String NICKNAME = "我的页用户";

    @Before
    public void setUp() {
        // A new phone per test gives each test its own user, so the check-in and the saved job
        // start fresh. The token saved here is what the fragment's requests send.
        PreferenceUtils.saveUserToken(TestUsers.register(TestUsers.newPhone(), NICKNAME, "password1"));
    }

    @Test
    public void homeShowsTheUserAndChecksInOnce() {
        MineFragment mine = showMine();
        TextView checkIn = mine.getView().findViewById(R.id.check_in);
        TextView score = mine.getView().findViewById(R.id.mine_item_score_more);
        // A new user has not checked in today and has no membership, so the button offers three
        // points and the VIP row reads as not opened.
        assertEquals("签到+3积分", checkIn.getText().toString());
        assertEquals("未开通", ((TextView) mine.getView().findViewById(R.id.mine_item_vip_more)).getText().toString());
        // The starting score is read from the screen rather than assumed, so the sum below holds
        // whatever points registration grants.
        int before = Integer.parseInt(score.getText().toString());

        click(checkIn);
        // Waits for the server's reply, which relabels the button. The score must then be exactly
        // three more: 0 becomes 3, for example.
        TestBackend.waitFor(() -> "已签到".equals(checkIn.getText().toString()));
        assertEquals(String.valueOf(before + 3), score.getText().toString());
        // A second tap on the same day is refused with a toast instead of adding points again.
        click(checkIn);
        assertEquals("今日已签到，请明天再来吧", ShadowToast.getTextOfLatestToast());

        // The next visit reads the check-in back from the server.
        MineFragment again = showMine();
        assertEquals("已签到", ((TextView) again.getView().findViewById(R.id.check_in)).getText().toString());
        assertEquals(String.valueOf(before + 3),
                ((TextView) again.getView().findViewById(R.id.mine_item_score_more)).getText().toString());
    }

    @Test
    public void profileEditsAreSavedAndShownAgain() {
        MineFragment mine = showMine();
        click(mine.getView().findViewById(R.id.head_icon));
        PersonalProfileActivity profile = open(mine.getActivity(), PersonalProfileActivity.class);
        assertEquals(NICKNAME, ((TextView) profile.findViewById(R.id.nick)).getText().toString());
        click(profile.findViewById(R.id.job_layout));
        EditPersonalInfoActivity edit = open(profile, EditPersonalInfoActivity.class);
        type(edit, R.id.input_edit, "店长");
        click(edit.findViewById(R.id.sure_text));
        // Hands the editor's result back to the profile screen, which shows the new job before
        // anything is saved.
        returnResult(edit, profile);
        assertEquals("店长", ((TextView) profile.findViewById(R.id.job)).getText().toString());
        // The bottom button saves the profile, and the screen finishing marks that the save's
        // reply was handled.
        click(profile.findViewById(R.id.bottom_layout));
        TestBackend.waitFor(profile::isFinishing);

        MineFragment again = showMine();
        click(again.getView().findViewById(R.id.head_icon));
        PersonalProfileActivity reopened = open(again.getActivity(), PersonalProfileActivity.class);
        assertEquals("店长", ((TextView) reopened.findViewById(R.id.job)).getText().toString());
    }

    @Test
    public void aProfileReplyAfterTheTabIsGoneIsDropped() {
        // The reply must reach a fragment whose views are gone without throwing.
        MineLists.leaveBeforeReply(MineFragment.newInstance());
    }

    /** The Mine tab in a plain host activity, once its profile request has been answered. */
    private static MineFragment showMine() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = MineFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView name = mine.getView().findViewById(R.id.name);
        // The nickname appearing means the profile request was answered.
        TestBackend.waitFor(() -> NICKNAME.equals(name.getText().toString()));
        assertTrue(PreferenceUtils.isLogin());
        return mine;
    }
}
