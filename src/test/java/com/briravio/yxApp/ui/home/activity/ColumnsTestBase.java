/*
 * Shared helpers for the column screen tests, built on AppTestBase's server, waitUntil and
 * laidOut. fromGrid hosts the 推荐 feed and taps a grid cell by its text. next and nextIntent take
 * intents from Robolectric's record of started activities, consuming one per call, and next builds
 * the activity from that intent. texts flattens a view tree into the texts it shows, which the
 * tests then search.
 */
package com.briravio.yxApp.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.horizontalpagegridview.TouchHorizontalPageGridView;
import com.briravio.yxApp.ui.home.fragment.ChildNewsFragment;
import com.briravio.yxApp.ui.home.fragment.HomeTestUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the column screen tests: open a column from the home column grid, follow the intent a
 * tap started, read what a view shows.
 */
public abstract class ColumnsTestBase extends AppTestBase {

    /** Taps the column with this title in the column grid of the 推荐 channel's feed. */
    public static void fromGrid(String title) {
        ChildNewsFragment feed = HomeTestUtil.host(ChildNewsFragment.newInstance(server.baseUrl() + "index.php?c=project&id=tuijian"));
        // More than one row means the feed's reply is bound. The grid is then searched for in
        // every laid-out row rather than at a fixed place.
        waitUntil(() -> feed.mRvData.getAdapter().getItemCount() > 1);
        for (int i = 0; i < rows(feed.mRvData); i++) {
            TouchHorizontalPageGridView grid = feed.mRvData.getChildAt(i).findViewById(R.id.page_grid_view);
            // Rows without a grid give null and are skipped, and only the pages the grid's
            // ViewPager currently holds are searched.
            for (int p = 0; grid != null && p < grid.getViewPager().getChildCount(); p++) {
                GridView page = (GridView) grid.getViewPager().getChildAt(p);
                for (int c = 0; c < page.getChildCount(); c++) {
                    // Matching the title plus a newline rejects a cell whose text only begins with
                    // the title.
                    if (texts(page.getChildAt(c)).contains(title + "\n")) {
                        page.performItemClick(page.getChildAt(c), c, page.getItemIdAtPosition(c));
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no column " + title);
    }

    /** The screen the last tap (or actionStar) started, created from that very intent. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume to visible, and the intent is
        // passed so that its extras reach the activity.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static Intent nextIntent() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null means no activity was started since the last one taken, so a missing screen fails
        // here rather than with a NullPointerException later.
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        return intent;
    }

    /** Every text shown inside the view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Hidden or gone views add nothing, and neither do any of their children, so tests can
        // check that a text is not shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each TextView, including subclasses such as Button, adds its text and a newline, so
            // "A" followed by "B" gives "A\nB\n".
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    public static int rows(RecyclerView rv) {
        return laidOut(rv).getChildCount();
    }

    public static View row(RecyclerView rv, int i) {
        // rows is called only to lay the list out. Child i is the i-th attached row, which is
        // adapter position i only while the list is not scrolled.
        rows(rv);
        return rv.getChildAt(i);
    }
}
