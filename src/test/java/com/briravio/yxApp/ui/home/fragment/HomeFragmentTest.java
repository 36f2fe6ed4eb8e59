/*
 * Drives the home tab of the main screen through Robolectric against the test server from
 * AppTestBase. The first test checks that the served channels become pager tabs with the right
 * page fragments, and that the side entry, search and avatar each start their screen. The second
 * test edits channels in the channel dialog, then opens the home tab again to check that the
 * edited order was kept through SpUtils and is restored. The helpers open the tab, read the titles
 * from the CommonNavigator and fetch page fragments from the HomePageAdapter.
 */
package com.briravio.yxApp.ui.home.fragment;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.SpUtils;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.activity.SearchActivity;
import com.briravio.yxApp.ui.home.adapter.HomePageAdapter;
import com.briravio.yxApp.ui.home.bean.Channel;
import com.briravio.yxApp.ui.mine.MineActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.home;
import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.next;
import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeFragmentTest extends AppTestBase {

    /**
     * Waits for both the pager adapter and the visible side entry, so the channel request has
     * answered before any assertion reads tabs or pages. Each call builds a new MainActivity
     * through home(), which is how the second test simulates a fresh start.
     */
    private static HomeFragment open() {
        HomeFragment home = home();
        waitUntil(() -> home.homePager.getAdapter() != null && home.rlToWq.getVisibility() == android.view.View.VISIBLE);
        return home;
    }

    /**
     * Reads the titles in navigator order by asking for each title view up to the adapter's count.
     * The cast assumes every title view is a TextView; any other view type fails the test with a
     * ClassCastException.
     */
    private static List<String> tabs(HomeFragment home) {
        CommonNavigator navigator = (CommonNavigator) home.tabIndicator.getNavigator();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < navigator.getAdapter().getCount(); i++) {
            titles.add(((TextView) navigator.getPagerTitleView(i)).getText().toString());
        }
        return titles;
    }

    /**
     * The cast fails if the pager holds any adapter other than HomePageAdapter.
     */
    private static Fragment page(HomeFragment home, int i) {
        return ((HomePageAdapter) home.homePager.getAdapter()).getItem(i);
    }

    /** J4: the served channels as tabs (first six), each page its kind, the side entry, search and avatar. */
    @Test
    public void channelsBecomeTabsAndEntriesOpenTheirScreens() {
        HomeFragment home = open();
        // The whole list is compared as one string, so an extra tab or a changed order fails here.
        assertEquals("[推荐, 关注, 本地, 专题, 视频, 图集]", tabs(home).toString());
        assertTrue(page(home, 0) instanceof ChildNewsFragment);
        assertTrue(page(home, 1) instanceof FocusFragment);
        assertTrue(page(home, 3) instanceof ZTFragment);
        assertTrue(((CommonNavigator) home.tabIndicator.getNavigator()).getAdapter().getIndicator(home.getContext()) instanceof LinePagerIndicator);
        // a tap on a title selects its page
        ((TextView) ((CommonNavigator) home.tabIndicator.getNavigator()).getPagerTitleView(2)).performClick();
        // No looper idle runs between the click and this check, so the title click must change the
        // pager's current item synchronously.
        assertEquals(2, home.homePager.getCurrentItem());

        home.ivToWq.performClick();
        // nextIntent takes the intent off the shadow's queue, so the next() calls below only see
        // screens started after this one.
        android.content.Intent web = nextIntent(home.getActivity());
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("微企服务", web.getStringExtra("title"));
        // The url is built from server.baseUrl(), so the side entry follows the base url the test
        // server was given rather than a fixed host.
        assertEquals(server.baseUrl() + "files/wq.html", web.getStringExtra("url"));

        home.ivDismiss.performClick();   // the side entry slides out to the right
        // The slide-out is animated; idling the main looper for 500 ms lets the animation run, so
        // the translation has moved past zero.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(home.rlToWq.getTranslationX() > 0);

        home.mTopBar.findViewById(R.id.rl_left).performClick();
        assertEquals(SearchActivity.class.getName(), next(home.getActivity()));
        android.view.ViewGroup right = home.mTopBar.findViewById(R.id.ll_right);
        // The avatar is taken as the last child of ll_right, so any view appended after it in the
        // layout would change which view gets clicked.
        right.getChildAt(right.getChildCount() - 1).performClick();
        assertEquals(MineActivity.class.getName(), next(home.getActivity()));
    }

    /** J5: remove, add and move in the editor; the tabs follow and the order comes back on the next start. */
    @Test
    public void editedChannelsAreKeptAcrossStarts() {
        HomeFragment home = open();
        home.llAdd.performClick();
        // The dialog is attached under the tag "CHANNEL", possibly after this call returns, so the
        // test polls the child fragment manager before reading the dialog's lists.
        waitUntil(() -> home.getChildFragmentManager().findFragmentByTag("CHANNEL") != null);
        ChannelDialogFragment dialog = (ChannelDialogFragment) home.getChildFragmentManager().findFragmentByTag("CHANNEL");
        RecyclerView mine = dialog.getView().findViewById(R.id.rv_my_channel);
        RecyclerView other = dialog.getView().findViewById(R.id.rv_other_channel);
        // With six channels chosen, only one channel is left to offer in the other list.
        assertEquals(1, other.getAdapter().getItemCount()); // 政务 can be added

        dialog.getView().findViewById(R.id.tv_edit).performClick();
        // Edit mode was switched on by tv_edit just above; in that mode a row click moves the
        // channel between the two lists.
        HomeTestUtil.row(mine, 5).performClick();           // 图集 → 推荐频道
        // Position 1 is used because the removed 图集 has just been placed at position 0 of the
        // other list, which pushes 政务 down to 1.
        HomeTestUtil.row(other, 1).performClick();          // 政务 → 我的频道
        // Forces a layout so that view holders exist for positions 0 and 1;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        laidOut(mine);                          // drag 推荐 behind 关注
        // The drag is simulated by calling the dialog's drag callback directly with the two
        // holders, swapping 推荐 and 关注 without any touch events.
        dialog.dragCallback.onMove(mine, mine.findViewHolderForAdapterPosition(0), mine.findViewHolderForAdapterPosition(1));
        dialog.getView().findViewById(R.id.iv_close).performClick();
        // Closing the dialog hands the edit back to the home tab. The test waits until six tabs
        // show with 政务 last before it compares the full order.
        waitUntil(() -> tabs(home).size() == 6 && tabs(home).get(5).equals("政务"));
        assertEquals("[关注, 推荐, 本地, 专题, 视频, 政务]", tabs(home).toString());
        // The selection is stored as JSON under selected_channel_json; only the presence of the
        // added channel's key is checked.
        assertTrue(SpUtils.getString("selected_channel_json").contains("zhengwu"));

        // next start: the kept order, and 图集 offered in the add list
        HomeFragment again = open();
        // `again` comes from a new MainActivity, so this order can only come from what SpUtils
        // kept.
        assertEquals("[关注, 推荐, 本地, 专题, 视频, 政务]", tabs(again).toString());
        again.llAdd.performClick();
        waitUntil(() -> again.getChildFragmentManager().findFragmentByTag("CHANNEL") != null);
        ChannelDialogFragment dialog2 = (ChannelDialogFragment) again.getChildFragmentManager().findFragmentByTag("CHANNEL");
        RecyclerView other2 = dialog2.getView().findViewById(R.id.rv_other_channel);
        assertEquals(1, other2.getAdapter().getItemCount());
        // The removed 图集 is offered at the head of the add list, with a "+ " prefix.
        assertEquals("+ 图集", ((TextView) HomeTestUtil.row(other2, 0).findViewById(R.id.tv_channel)).getText().toString());
    }
}
