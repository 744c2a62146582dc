/*
 * Opens the article detail screen with a param_id extra and checks what arrives from the backend:
 * the category title, the WebView page, likes, comments and sharing. The comment count text starts
 * empty and is filled from the detail reply, so every test uses a non-empty count as the sign that
 * the article has loaded. The first test runs logged in and the second logged out, which decides
 * whether a like reaches the server or opens the login screen. Reopening the screen reads the
 * counts from the server again, so a changed count shows that the server kept the change.
 */
package com.lorleto.shoutalliance.ui.industry.information.detail;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article detail from /Industry/articleView: title by cid, the page in the WebView, like and
 * comment sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationDetailActivityTest {

    @Test
    public void detailLoadsAndLikeAndCommentReachTheServer() {
        TestBackend.loginSampleUser();
        // Article 22 shows the same title text as the study list screen, while article 1 in the
        // logged-out test shows the news list's title.
        InformationDetailActivity activity = open(22);
        TestBackend.waitFor(() -> !text(activity, R.id.comment_num_text).isEmpty());
        assertEquals("学习", text(activity, R.id.home_title));
        // The WebView loads the article's page by id, so the URL ends with the id 22.
        assertTrue(shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl()
                .endsWith("page/article/22.html"));
        // The count is read before commenting, so the check after reopening can expect exactly one
        // more.
        int comments = Integer.parseInt(text(activity, R.id.comment_num_text));

        String likes = text(activity, R.id.upvote_num_text);
        activity.findViewById(R.id.upvote_num_text).performClick();
        TestBackend.waitFor(() -> !likes.equals(text(activity, R.id.upvote_num_text)));
        // A like raises the shown count by exactly one, for example 5 becoming 6.
        assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(text(activity, R.id.upvote_num_text)));

        EditText edit = activity.findViewById(R.id.comment_edit);
        // Sending with an empty field shows the toast and sends no comment.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        edit.setText("写得很实用");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The field is cleared only after the comment has been posted, so the test waits on that
        // before reopening.
        TestBackend.waitFor(() -> edit.getText().length() == 0);
        InformationDetailActivity again = open(22);
        TestBackend.waitFor(() -> !text(again, R.id.comment_num_text).isEmpty());
        // A new screen reads the count from the server, so the +1 shows the comment was stored
        // there and not just counted locally.
        assertEquals(comments + 1, Integer.parseInt(text(again, R.id.comment_num_text)));
    }

    @Test
    public void likeWhenLoggedOutOpensLogin() {
        TestBackend.start();
        InformationDetailActivity activity = open(1);
        TestBackend.waitFor(() -> !text(activity, R.id.comment_num_text).isEmpty());
        assertEquals("资讯", text(activity, R.id.home_title));
        // With nobody logged in, the like click starts the login screen instead of sending a like.
        activity.findViewById(R.id.upvote_num_text).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOpensOnlyOnceTheArticleHasArrived() {
        TestBackend.start();
        // No article 99: its detail fails, so there is no cover to share and no sheet opens.
        InformationDetailActivity missing = open(99);
        // Gives the failing detail request time to be answered, so the click below runs after the
        // failure has been handled.
        TestBackend.idleFor(1000);
        missing.findViewById(R.id.sub_title_image).performClick();
        assertNull(shareSheet(missing));

        InformationDetailActivity activity = open(2);
        TestBackend.waitFor(() -> !text(activity, R.id.comment_num_text).isEmpty());
        activity.findViewById(R.id.sub_title_image).performClick();
        assertNotNull(shareSheet(activity));
    }

    /**
     * Returns Object because only whether the fragment exists matters; the pending transactions
     * run first so that a sheet the click just showed is found.
     */
    private static Object shareSheet(InformationDetailActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment");
    }

    private static InformationDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class)
                .putExtra("param_id", id);
        // setup runs the whole creation sequence, so the detail request is already on its way when
        // the activity is returned.
        return Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
    }

    private static String text(InformationDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
