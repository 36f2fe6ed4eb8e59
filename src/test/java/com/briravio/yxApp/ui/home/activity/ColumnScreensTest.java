/*
 * Drives each column screen reached from the home column grid against the test server. fromGrid
 * taps the cell and next builds the screen that tap started. The test then waits for that screen's
 * list, which loads asynchronously, reads what it shows with texts and row, and takes each further
 * tap's intent with nextIntent. The error test starts the gallery directly with a column id that
 * yields the error toast, and page finds a pager page by its text.
 */
package com.briravio.yxApp.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.briravio.common.base.WebviewActivity;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.rmedia.activity.TvDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Column screens opened from the home column grid: J15 live zone, J16 education,
 * J18 specialty, J19 gallery.
 */
public class ColumnScreensTest extends ColumnsTestBase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void liveZoneListsVideoAndPictureLivesThatOpenTheirScreens() {
        fromGrid("直播专区");
        ZhiBoActivity a = next(ZhiBoActivity.class);
        // The list fills from a server reply after setup, so reading rows before this wait would
        // find none.
        waitUntil(() -> a.mRvData.getAdapter().getItemCount() == 2);
        assertTrue(texts(a.mTopBar).contains("直播专区"));
        String video = texts(row(a.mRvData, 0)), pictures = texts(row(a.mRvData, 1));
        assertTrue(video, video.contains("招聘会直播") && video.contains("县融媒体中心"));
        // Because texts ends every shown text with a newline, "2\n" matches a text that ends in 2,
        // not a 2 in the middle of a longer text.
        assertTrue(pictures, pictures.contains("运动会图片直播") && pictures.contains("2\n"));
        // Each tap is followed at once by its own nextIntent, so the intent read is the one that
        // tap started.
        row(a.mRvData, 1).performClick();
        assertEquals(ImgNewsDetailActivity.class.getName(), nextIntent().getComponent().getClassName());
        row(a.mRvData, 0).performClick();
        assertEquals(TvDetailsActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void educationShowsItsCategoriesEachOpeningItsPage() {
        fromGrid("七彩教育");
        EducationActivity a = next(EducationActivity.class);
        waitUntil(() -> a.mRvData.getAdapter().getItemCount() == 3);
        assertTrue(texts(a.mTopBar).contains("七彩教育"));
        row(a.mRvData, 2).performClick();
        Intent web = nextIntent();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("职业教育", web.getStringExtra("title"));
        assertEquals(server.baseUrl() + "files/page.html?id=edu3", web.getStringExtra("url"));
    }

    @Test
    public void specialtyPagesOpenTheirPageAndAGalleryItemWithoutLinkSaysSo() throws Exception {
        fromGrid("本地特产");
        YXSpecialtyActivity s = next(YXSpecialtyActivity.class);
        ViewPager pager = s.findViewById(R.id.view_pager);
        // A ViewPager holds as children only the current page and its neighbours, one on each side
        // by default. Two children at item 0 therefore means the first pages are built, not that
        // only two exist.
        waitUntil(() -> pager.getChildCount() == 2);
        assertTrue(texts(s.mTopBar).contains("本地特产"));
        // Found by title rather than by child index, because a pager's child order need not follow
        // page order.
        View first = page(pager, "县城米粉");
        assertTrue(texts(first).contains("查看详情"));
        first.findViewById(R.id.tv_buy).performClick();
        Intent web = nextIntent();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/page.html?id=tc1", web.getStringExtra("url"));

        fromGrid("美丽县城");
        MLYXActivity g = next(MLYXActivity.class);
        ViewPager gp = g.findViewById(R.id.view_pager);
        waitUntil(() -> gp.getChildCount() == 2);
        page(gp, "古城夜色").findViewById(R.id.tv_buy).performClick();
        assertEquals("查看链接为空", ShadowToast.getTextOfLatestToast());
        page(gp, "江畔晨曦").findViewById(R.id.tv_buy).performClick();
        assertEquals("江畔晨曦", nextIntent().getStringExtra("title"));
        // the last item of a page brings the next one, up to the last page
        assertEquals(5, gp.getAdapter().getCount());
        // Index 4 is the last of the 5 loaded items, and the wait passes once one more item is
        // appended.
        gp.setCurrentItem(4);
        waitUntil(() -> gp.getAdapter().getCount() == 6);
        gp.setCurrentItem(5);
        callsAnswered();
        // The count is still 6 after showing the new last item, index 5, so no page follows the
        // last one.
        assertEquals(6, gp.getAdapter().getCount());
    }

    @Test
    public void aColumnListTheServerCannotGiveShowsTheErrorView() {
        // Starts the gallery without the grid, so the intent actionStar started is the one next
        // consumes.
        MLYXActivity.actionStar(ctx, "美丽县城", server.baseUrl() + "index.php?c=project&id=nothing");
        MLYXActivity g = next(MLYXActivity.class);
        waitUntil(() -> "栏目不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewPager) g.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /**
     * Searches only the pages the pager currently holds as children, and the failure message lists
     * every text the pager shows.
     */
    private static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(title)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + title + " in " + texts(pager));
    }
}
