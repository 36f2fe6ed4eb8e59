/*
 * Tests the 推荐 page of the home tab. open waits for the home pager's adapter, takes its first page
 * and waits for rows, and types reads each adapter entry's item type in order. One test walks the
 * banner, the column grid and each row kind, checking the screen each tap starts and that a read
 * news row is stored in history and recoloured. The other test pulls up for the next page until
 * none is left, then refreshes.
 */
package com.briravio.yxApp.ui.home.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.horizontalpagegridview.TouchHorizontalPageGridView;
import com.briravio.yxApp.ui.home.NewsDetailsActivity;
import com.briravio.yxApp.ui.home.activity.EducationActivity;
import com.briravio.yxApp.ui.home.activity.ImgNewsDetailActivity;
import com.briravio.yxApp.ui.home.activity.ZhiBoActivity;
import com.briravio.yxApp.ui.home.adapter.HomePageAdapter;
import com.briravio.yxApp.ui.home.bean.HomeNewEntity;
import com.briravio.yxApp.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.yxApp.utils.DbUtil;
import com.briravio.yxApp.view.CirclePageIndicator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.home;
import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.next;
import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.pullUp;
import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChildNewsFragmentTest extends AppTestBase {

    /** The 推荐 page of the home tab, loaded. */
    private static ChildNewsFragment open() {
        HomeFragment home = home();
        waitUntil(() -> home.homePager.getAdapter() != null);
        ChildNewsFragment page = (ChildNewsFragment) ((HomePageAdapter) home.homePager.getAdapter()).getItem(0);
        // The page loads from the server after the fragment is shown, so an empty list means it
        // has not loaded yet.
        waitUntil(() -> page.mRvData.getAdapter().getItemCount() > 0);
        return page;
    }

    private static List<Integer> types(ChildNewsFragment page) {
        List<Integer> types = new ArrayList<>();
        for (Object e : ((BaseQuickAdapter) page.mRvData.getAdapter()).getData()) types.add(((HomeNewEntity) e).getItemType());
        return types;
    }

    /** J6: banner, column grid with its dots, every row kind; rows open their screens and are marked read. */
    @Test
    public void feedShowsEveryKindAndRowsOpenTheirScreens() {
        ChildNewsFragment page = open();
        RecyclerView rv = page.mRvData;
        // Six data items in server order. The banner is a header above them, not one of these
        // items.
        assertEquals("[1, 3, 5, 4, 2, 3]", types(page).toString());
        android.app.Activity activity = page.getActivity();

        // banner (list header): a picture set opens the picture screen
        MZBannerView banner = (MZBannerView) ((ViewGroup) row(rv, 0)).getChildAt(0);
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        banner.getViewPager().setCurrentItem(1);
        // Laid out again so the page that setCurrentItem moved to exists as a child before it is
        // clicked.
        laidOut(rv);
        View second = banner.getViewPager().getChildAt(1);
        second.findViewById(R.id.iv_img).performClick();
        assertEquals(ImgNewsDetailActivity.class.getName(), next(activity));

        // column grid: 9 columns, 5 a page, dots bound to its pages
        View grid = row(rv, 1);
        TouchHorizontalPageGridView pageGrid = grid.findViewById(R.id.page_grid_view);
        // 9 columns at 5 a page need 2 pages, holding 5 and 4 columns, so the indicator counts 2.
        assertEquals(2, ((CirclePageIndicator) grid.findViewById(R.id.indicator)).getCount());
        GridView first = (GridView) pageGrid.getViewPager().getChildAt(0);
        // Grid positions 0 and 1 of the first page open the live zone and education screens.
        first.performItemClick(first.getChildAt(0), 0, 0);
        assertEquals(ZhiBoActivity.class.getName(), next(activity));
        first.performItemClick(first.getChildAt(1), 1, 1);
        assertEquals(EducationActivity.class.getName(), next(activity));

        // a news row opens its detail, is written to history and then shown read
        assertFalse(new DbUtil(activity).find("101", "news_history"));
        row(rv, 2).performClick();
        assertEquals(NewsDetailsActivity.class.getName(), next(activity));
        // Opening the row writes id 101 to news_history, where it was absent before the tap.
        assertTrue(new DbUtil(activity).find("101", "news_history"));
        TextView title = row(rv, 2).findViewById(R.id.tv_title);
        // The row is read again after the click, so the title colour checked is that of the
        // rebound row.
        assertEquals(ContextCompat.getColor(activity, R.color.read_text_color), title.getCurrentTextColor());

        row(rv, 5).performClick();   // video
        assertEquals(TvDetailsActivity.class.getName(), next(activity));
        row(rv, 6).performClick();   // linkerapp → web page
        assertEquals(WebviewActivity.class.getName(), next(activity));
    }

    /** Paging: the second page is appended, past the last page nothing is asked and the list stays. */
    @Test
    public void pagingStopsAtTheLastPage() {
        ChildNewsFragment page = open();
        pullUp(page.mRefreshLayout);
        // The second page adds two items after the first six, bringing the count from 6 to 8.
        waitUntil(() -> types(page).size() == 8);
        assertEquals("[1, 3, 5, 4, 2, 3, 6, 5]", types(page).toString());
        pullUp(page.mRefreshLayout);
        // Past the last page the pull shows the no_more_data toast and the list keeps its 8 items.
        assertEquals(page.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(8, types(page).size());
        // refresh reloads from the first page, replacing the list with its 6 items.
        page.refresh();
        waitUntil(() -> types(page).size() == 6);
    }
}
