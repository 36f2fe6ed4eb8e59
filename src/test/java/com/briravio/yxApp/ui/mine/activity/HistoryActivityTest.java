/*
 * Checks browsing history. Rows written with DbUtil.insertNews appear in HistoryActivity newest
 * first, each row opens the screen matching its item, and the first header action clears the table
 * through a confirm dialog. A second test checks the table directly: re-inserting an id keeps one
 * row and moves it to the end, and find reports whether an id is stored.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.ReadingTestUtil;
import com.briravio.yxApp.ui.home.NewsDetailsActivity;
import com.briravio.yxApp.ui.home.bean.NewslistBean;
import com.briravio.yxApp.ui.mine.MineActivity;
import com.briravio.yxApp.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.yxApp.utils.DbUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.briravio.yxApp.ui.home.ReadingTestUtil.feedItem;
import static com.briravio.yxApp.ui.home.ReadingTestUtil.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class HistoryActivityTest extends AppTestBase {

    /**
     * Reaches the history screen the way a user does, through the profile entry. The intent that
     * entry started is handed to started to obtain the history activity.
     */
    private HistoryActivity openFromMine() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.tvd_browsing_history).performClick();
        return started(HistoryActivity.class, shadowOf(mine).getNextStartedActivity());
    }

    /**
     * Reads the title of the pos-th laid-out child. This matches the adapter position only while
     * every row is on screen and nothing is scrolled.
     */
    private static String title(RecyclerView rv, int pos) {
        return ((TextView) rv.getChildAt(pos).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * J40: the opened rows, newest first, each opening its screen; cleared through the dialog. A
     * video row without a dateline shows no time.
     */
    @Test
    public void historyListsNewestFirstOpensAndClears() {
        DbUtil db = new DbUtil(getApplication());
        db.insertNews(feedItem("tuijian", "101"));
        // Item 104 gets an empty dateline, and the test expects its row's time view to stay empty.
        NewslistBean video = feedItem("tuijian", "104");
        video.setDateline("");
        db.insertNews(video);
        HistoryActivity activity = openFromMine();
        RecyclerView rv = activity.findViewById(R.id.rv_data);
        // Laid out first, since getChildAt on a RecyclerView that has not been laid out finds no
        // children.
        laidOut(rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // 104 was inserted last, so it shows first. Titles come from fresh feedItem calls so they
        // match what was inserted.
        assertEquals(feedItem("tuijian", "104").getTitle(), title(rv, 0));
        assertEquals("", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals(feedItem("tuijian", "101").getTitle(), title(rv, 1));
        // Row 0 is the video item and opens TvDetailsActivity; row 1 opens NewsDetailsActivity.
        rv.getChildAt(0).performClick();
        assertEquals(TvDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        rv.getChildAt(1).performClick();
        assertEquals(NewsDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((android.view.ViewGroup) activity.findViewById(R.id.ll_right)).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this dialog negativeButton confirms. After it, the toast appears, the adapter empties
        // and the news_history table is empty.
        dialog.findViewById(R.id.negativeButton).performClick();
        assertEquals("记录已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(db.QueryAllData("news_history").isEmpty());

        ((android.view.ViewGroup) activity.findViewById(R.id.ll_right)).getChildAt(0).performClick();
        // A second clear on an empty history produces a different toast.
        assertEquals("暂无浏览记录", ShadowToast.getTextOfLatestToast());
    }

    /** Opening a row again moves it to the end of the table (newest); find tells what was opened. */
    @Test
    public void reopenedNewsIsKeptOnceAsNewest() {
        DbUtil db = new DbUtil(getApplication());
        db.insertNews(feedItem("tuijian", "101"));
        db.insertNews(feedItem("tuijian", "102"));
        // 101 is inserted a second time, yet the size stays 2 and 101 sits at index 1, the last
        // position in query order.
        db.insertNews(feedItem("tuijian", "101"));
        assertEquals(2, db.QueryAllData("news_history").size());
        assertEquals("101", db.QueryAllData("news_history").get(1).getId());
        assertTrue(db.find("102", "news_history"));
        assertFalse(db.find("103", "news_history"));
    }
}
