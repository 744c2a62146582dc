/*
 * Hosts ResourceFragment, or a single ResourcePagerFragment, in a bare AppCompatActivity and
 * checks its lists against the test backend. A full first page of ten scripts ends in a footer of
 * view type 1. The forms list ends at two rows with a footer of type 2, and loading page 1 grows
 * the scripts list to 13. The text helper returns null until the row and view are attached, so it
 * can be polled inside waitFor. Each started intent is read from the host's shadow right after the
 * click that queues it.
 */
package com.lorleto.shoutalliance.ui.resource;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.mine.MineLists;
import com.lorleto.shoutalliance.ui.resource.pager.ResourcePagerAdapter;
import com.lorleto.shoutalliance.ui.resource.pager.ResourcePagerFragment;
import com.lorleto.shoutalliance.ui.resource.exchange.ResourceExchangeActivity;
import com.lorleto.shoutalliance.utils.FileUtils;
import com.lorleto.shoutalliance.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resource tab: 话术 / 表单 / 方案 pages from /Resource/resourceList, paged by 10; a bought row
 * downloads the file and then opens it, an unbought row leads to the exchange screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceFragmentTest {

    @Test
    public void tabsListResourcesAndRowsDownloadOrExchange() {
        TestBackend.loginSampleUser();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ResourceFragment fragment = ResourceFragment.newInstance();
        // commitNow attaches the fragment at once, so its tab layout can be found on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("话术", tabs.getTabAt(0).getText());
        assertEquals("表单", tabs.getTabAt(1).getText());
        assertEquals("方案", tabs.getTabAt(2).getText());

        // The pager adds its first two pages on the first layout pass.
        TestBackend.waitFor(() -> fragment.getChildFragmentManager().getFragments().size() == 2);
        List<Fragment> pages = fragment.getChildFragmentManager().getFragments();
        RecyclerView scripts = pages.get(0).getView().findViewById(R.id.recycler_view);
        RecyclerView forms = pages.get(1).getView().findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> "进店问候话术".equals(text(scripts, 0, R.id.item_resource_title))
                && "客户登记表".equals(text(forms, 0, R.id.item_resource_title)));
        // A full page of scripts: the trailing row is the loading footer; two forms end their list.
        assertEquals(11, scripts.getAdapter().getItemCount());
        assertEquals(1, scripts.getAdapter().getItemViewType(10));
        // Two forms plus a footer make 3 items; because the page held fewer than ten, the list has
        // ended.
        assertEquals(3, forms.getAdapter().getItemCount());
        assertEquals("文件格式pdf", text(scripts, 0, R.id.item_resource_format));
        assertEquals("10积分", text(scripts, 0, R.id.item_resource_score));

        // Not bought: the exchange screen, with the name the file will be saved under.
        assertEquals("兑换", text(scripts, 1, R.id.item_resource_exchange));
        // Row 1 is resource 2, which the sample user does not own, so its button reads "兑换".
        scripts.getChildAt(1).findViewById(R.id.item_resource_exchange).performClick();
        Intent exchange = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourceExchangeActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals(2, exchange.getIntExtra("id", 0));
        // The fileName extra must follow StringUtils' naming for id 2 and the title, so the
        // exchange screen saves the file where the list will look for it.
        assertEquals(StringUtils.getFileNameByIdTitleFormat(2, "异议处理话术", "pdf"), exchange.getStringExtra("fileName"));

        // Bought (the sample user owns resource 1): download, open the reader, then offer "open".
        assertEquals("下载", text(scripts, 0, R.id.item_resource_exchange));
        scripts.getChildAt(0).findViewById(R.id.item_resource_exchange).performClick();
        // The expected path is built with the same naming for resource 1.
        File file = new File(FileUtils.getDocFilePath(activity),
                StringUtils.getFileNameByIdTitleFormat(1, "进店问候话术", "pdf"));
        // The label changing to "打开" marks the end of the download; the file size is checked only
        // after that.
        TestBackend.waitFor(() -> "打开".equals(text(scripts, 0, R.id.item_resource_exchange)));
        assertTrue(file.length() > 0);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadPdfActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), read.getStringExtra("filePath"));

        // Load-more: binding the footer asks for page 1, whose 2 scripts end the list.
        scripts.scrollToPosition(10);
        // 10 scripts plus 2 more plus the footer make 13 items; the footer, now at index 12, has
        // type 2 because the short page ended the list.
        TestBackend.waitFor(() -> scripts.getAdapter().getItemCount() == 13);
        assertEquals(2, scripts.getAdapter().getItemViewType(12));
    }

    /**
     * Guards against a footer that is bound again before its page arrives asking for the same page
     * twice.
     */
    @Test
    public void footerBoundTwiceAsksForTheNextPageOnce() {
        TestBackend.loginSampleUser();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ResourcePagerFragment page = ResourcePagerFragment.newInstance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView scripts = page.getView().findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> scripts.getAdapter().getItemCount() == 11);
        ResourcePagerAdapter adapter = (ResourcePagerAdapter) scripts.getAdapter();
        // The footer holder is made by hand, so it can be bound twice at position 10 without any
        // scrolling.
        ResourcePagerAdapter.ViewHolder footer = adapter.createViewHolder(scripts, adapter.getItemViewType(10));
        adapter.bindViewHolder(footer, 10);
        adapter.bindViewHolder(footer, 10);
        // Idling for a second lets any second request land; a repeated request for page 1 would
        // add its two rows again and give 15.
        TestBackend.idleFor(1000);
        assertEquals(13, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(12));
    }

    @Test
    public void aReplyAfterAPageIsGoneIsDropped() {
        TestBackend.loginSampleUser();
        // The whole check lives in MineLists.leaveBeforeReply, which here is given the first
        // resource page.
        MineLists.leaveBeforeReply(ResourcePagerFragment.newInstance(0));
    }

    /**
     * Returns null while the row is not attached or lacks the view; the cast assumes that the
     * view, when present, is a TextView.
     */
    static String text(RecyclerView list, int row, int id) {
        // getChildCount counts only attached children, so row is an index among the laid-out
        // views, which matches the adapter position only while the list is at its top.
        if (list.getChildCount() <= row || list.getChildAt(row).findViewById(id) == null) {
            return null;
        }
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
