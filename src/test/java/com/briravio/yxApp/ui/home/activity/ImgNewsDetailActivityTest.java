/*
 * Tests the picture viewer. One ImageNewsBean is built per picture of a feed item, each captioned
 * with the item's title, and the viewer is started with the share url. The test then checks the
 * position indicator, that a tap on a page slides the top and bottom bars out and back in, and
 * that a share target logs the share url.
 */
package com.briravio.yxApp.ui.home.activity;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.ImageNewsBean;
import com.briravio.yxApp.ui.home.bean.NewslistBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.briravio.yxApp.ui.home.ReadingTestUtil.feedItem;
import static com.briravio.yxApp.ui.home.ReadingTestUtil.startedFromApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class ImgNewsDetailActivityTest extends AppTestBase {

    /** J11: the picture set from the feed pages with caption and i/N; a tap hides and shows the bars; share. */
    @Test
    public void picturesPageTapToggleBarsAndShare() {
        NewslistBean news = feedItem("tuji", "106");
        List<ImageNewsBean> list = new ArrayList<>();
        for (String p : news.getPictures()) list.add(new ImageNewsBean(p, news.getTitle()));
        ImgNewsDetailActivity.actionStar(getApplication(), list, news.getShareurl());
        ImgNewsDetailActivity activity = startedFromApp(ImgNewsDetailActivity.class);
        TextView indicator = activity.findViewById(R.id.tv_inditor);
        // The indicator is one-based, so item 0 of 3 shows "- 1/3 -".
        assertEquals("- 1/3 -", indicator.getText().toString());
        assertEquals(news.getTitle(), ((TextView) activity.findViewById(R.id.tv_img_content)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager_imgs);
        pager.setCurrentItem(2);
        assertEquals("- 3/3 -", indicator.getText().toString());

        pager.getChildAt(0).performClick();
        // Lets the bar animation finish. Afterwards a negative Y has moved the back button up and
        // a positive Y has moved the bottom bar down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.findViewById(R.id.iv_title_back).getTranslationY() < 0);
        assertTrue(activity.findViewById(R.id.ll_bottom).getTranslationY() > 0);
        pager.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, activity.findViewById(R.id.iv_title_back).getTranslationY(), 0f);
        assertEquals(0f, activity.findViewById(R.id.ll_bottom).getTranslationY(), 0f);

        // Cleared so that entry 0 under ShareAction comes from this share.
        ShadowLog.clear();
        activity.findViewById(R.id.iv_share).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, board.getListView().getAdapter().getCount());
        // Picks the third of the four targets in the share board.
        shadowOf(board).clickOnItem(2);
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains(news.getShareurl()));
    }
}
