/*
 * Checks the TV live screen reached through the grid's 电视直播 entry: its top bar shows that title,
 * its list holds two rows, the first names 综合频道 as live (直播中), and clicking that row leads to
 * LiveDetailActivity.
 */
package com.briravio.yxApp.ui.tvLive.activity;

import static org.junit.Assert.assertTrue;

import com.briravio.yxApp.ui.home.activity.ColumnsTestBase;
import com.briravio.yxApp.ui.home.activity.LiveDetailActivity;

import org.junit.Test;

/**
 * J20 TV live, opened from the home column grid.
 */
public class TVLiveActivityTest extends ColumnsTestBase {

    @Test
    public void tvChannelsAreListedAndALiveOneOpens() {
        fromGrid("电视直播");
        TVLiveActivity a = next(TVLiveActivity.class);
        waitUntil(() -> a.mRvData.getAdapter().getItemCount() == 2);
        assertTrue(texts(a.mTopBar).contains("电视直播"));
        String first = texts(row(a.mRvData, 0));
        // Passing first as the message puts the row's text in the failure report when the check
        // fails.
        assertTrue(first, first.contains("综合频道") && first.contains("直播中"));
        row(a.mRvData, 0).performClick();
        next(LiveDetailActivity.class);
    }
}
