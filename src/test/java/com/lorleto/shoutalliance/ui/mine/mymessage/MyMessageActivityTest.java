/*
 * Checks the message list of a new user. A welcome naming the user comes first, followed by two
 * messages every user gets. The list then ends with an end marker, because fewer messages came
 * back than fill a page.
 */
package com.lorleto.shoutalliance.ui.mine.mymessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.ui.course.Rows;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lorleto.shoutalliance.ui.mine.MineLists.text;
import static org.junit.Assert.assertEquals;

/**
 * Messages (/Common/userMessage) of a new user: its own welcome, then the messages to everybody.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    @Test
    public void listsTheUsersMessages() {
        PreferenceUtils.saveUserToken(TestUsers.register(TestUsers.newPhone(), "消息用户", "123456"));
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until the reply is in; the welcome's title is the text the row is found by.
        TestBackend.waitFor(() -> Rows.row(list, "注册成功") != null);
        View welcome = Rows.row(list, "注册成功");
        assertEquals("欢迎加入，消息用户", text(welcome, R.id.item_message_content));
        // The user's own message is first in the adapter.
        assertEquals(0, list.getChildAdapterPosition(welcome));
        assertEquals("每天签到可领取积分", text(Rows.row(list, "欢迎来到喊单联盟"), R.id.item_message_content));
        assertEquals("2020-03-10 08:00:00", text(Rows.row(list, "线下特训营报名开启"), R.id.item_message_time));
        // Three messages, a short page: the trailing row is the end marker.
        assertEquals(4, list.getAdapter().getItemCount());
        // Index 3 comes after the three messages and holds the end marker, view type 2.
        assertEquals(2, list.getAdapter().getItemViewType(3));
    }
}
