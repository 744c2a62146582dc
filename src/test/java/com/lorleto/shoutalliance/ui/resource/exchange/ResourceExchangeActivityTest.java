/*
 * Follows a resource exchange across screens. A ResourcePagerFragment is hosted, row 1's exchange
 * button is clicked, and the for-result intent it starts builds ResourceExchangeActivity. After
 * confirming, the test expects exactly one ExchangeResourceEvent, RESULT_OK, and a reader intent
 * with the download path. The result is then fed back to the host so the list reloads, and the
 * reader is built from the captured intent. A second test uses a new account with no points; the
 * open, row and text helpers build the screen for an id and read TextViews.
 */
package com.lorleto.shoutalliance.ui.resource.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.ShadowPdfProcessor;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.event.ExchangeResourceEvent;
import com.lorleto.shoutalliance.ui.resource.ReadPdfActivity;
import com.lorleto.shoutalliance.ui.resource.pager.ResourcePagerFragment;
import com.lorleto.shoutalliance.utils.FileUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exchanging a resource with points from its row: /Resource/resourceView, the confirmation,
 * /resourceExchange, /fileDownload and the download, the reader showing the PDF's pages, and the
 * list offering "open".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfProcessor.class)
public class ResourceExchangeActivityTest {

    /**
     * The same naming the list uses for resource 2; open passes it for any id.
     */
    private static final String FILE_NAME = StringUtils.getFileNameByIdTitleFormat(2, "异议处理话术", "pdf");

    /**
     * Public and static so that EventBus can call onEvent; counts the events that arrive between
     * register and unregister.
     */
    public static class EventCounter {
        int events;

        @Subscribe
        public void onEvent(ExchangeResourceEvent event) {
            events++;
        }
    }

    @Test
    public void enoughPointsExchangeDownloadAndReadThePdf() {
        TestBackend.loginSampleUser();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ResourcePagerFragment.newInstance(0)).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> "兑换".equals(row(list, 1)));
        list.getChildAt(1).findViewById(R.id.item_resource_exchange).performClick();
        // Taken as a for-result request, so the same intent can be answered later through
        // receiveResult.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;

        EventCounter counter = new EventCounter();
        // Registered before the activity is built, so an event posted at any point in the exchange
        // is counted.
        EventBus.getDefault().register(counter);
        ResourceExchangeActivity activity = Robolectric.buildActivity(ResourceExchangeActivity.class, request).setup().get();
        TestBackend.waitFor(() -> "异议处理话术".equals(text(activity, R.id.name)));
        assertEquals("话术", text(activity, R.id.resource_type));
        assertEquals("20", text(activity, R.id.need_score));
        // The balance is kept for the final check; for example, 50 here must read 30 after the
        // 20-point exchange.
        int points = Integer.parseInt(text(activity, R.id.my_score));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.score_enough_layout).getVisibility());

        activity.findViewById(R.id.sure_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(activity::isFinishing);
        // Unregistered right after the screen finishes, so events from later steps do not change
        // the count of 1.
        EventBus.getDefault().unregister(counter);
        assertEquals(1, counter.events);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent read = shadowOf(activity).getNextStartedActivity();
        File file = new File(FileUtils.getDocFilePath(activity), FILE_NAME);
        assertEquals(file.getAbsolutePath(), read.getStringExtra("filePath"));

        // Back in the list: the row reloads once and offers "open", with no row repeated.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> "打开".equals(row(list, 1)));
        // Still 11 items, so the reload replaced the page instead of appending ten more rows.
        assertEquals(11, list.getAdapter().getItemCount());

        // The reader: the file's name as title, one row per page of the downloaded PDF.
        ReadPdfActivity reader = Robolectric.buildActivity(ReadPdfActivity.class, read).setup().get();
        assertEquals(FILE_NAME, text(reader, R.id.home_title));
        RecyclerView pages = reader.findViewById(R.id.recycler_view);
        // One row, one per page of the downloaded file, rendered into an ImageView.
        assertEquals(1, pages.getAdapter().getItemCount());
        assertNotNull(((ImageView) pages.getChildAt(0)).getDrawable());

        // The points were deducted.
        ResourceExchangeActivity again = open(2);
        TestBackend.waitFor(() -> "异议处理话术".equals(text(again, R.id.name)));
        assertEquals(String.valueOf(points - 20), text(again, R.id.my_score));
    }

    @Test
    public void tooFewPointsShowTheRefusalAndTheButtonStaysInert() {
        // A new account has no points; resource 1 costs 10.
        PreferenceUtils.saveUserToken(TestUsers.register(TestUsers.newPhone(), "新用户", "123456"));
        ResourceExchangeActivity activity = open(1);
        TestBackend.waitFor(() -> "0".equals(text(activity, R.id.my_score)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.score_less_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.score_enough_layout).getVisibility());
        // If no dialog has been shown yet, both sides are null and assertSame still passes; a new
        // dialog after the click would fail it.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.sure_btn).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /**
     * Builds the exchange screen directly, with FILE_NAME as the fileName extra whatever the id.
     */
    private static ResourceExchangeActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourceExchangeActivity.class)
                .putExtra("id", id).putExtra("fileName", FILE_NAME);
        return Robolectric.buildActivity(ResourceExchangeActivity.class, intent).setup().get();
    }

    private static String row(RecyclerView list, int row) {
        // Returns null until the row is attached, so it can be polled.
        if (list.getChildCount() <= row) {
            return null;
        }
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_resource_exchange)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if it
        // is missing.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
