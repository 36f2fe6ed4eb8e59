/*
 * Tests that the government column lists its topics and that a topic opens the topic screen. That
 * screen's hosted fragment then loads the topic's single news row.
 */
package com.briravio.yxApp.ui.home.activity;

import static org.junit.Assert.assertTrue;

import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.fragment.ZTFragment;

import org.junit.Test;

/**
 * J21 government column and J22 topic column, opened from the home column grid.
 */
public class ZWActivityTest extends ColumnsTestBase {

    @Test
    public void governmentListsTopicsThatOpenTheTopicsNews() {
        fromGrid("政务板块");
        ZWActivity a = next(ZWActivity.class);
        waitUntil(() -> a.mRvData.getAdapter().getItemCount() == 2);
        assertTrue(texts(a.mTopBar).contains("政务板块"));
        assertTrue(texts(a.mRvData).contains("便民服务"));
        row(a.mRvData, 0).performClick();
        ZTActivity zt = next(ZTActivity.class);
        assertTrue(texts(zt.mTopBar).contains("政务公开"));
        // The news list lives in the fragment hosted in fl_content and loads after setup, hence
        // the wait.
        ZTFragment f = (ZTFragment) zt.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitUntil(() -> f.mRvData.getAdapter().getItemCount() == 1);
        String shown = texts(row(f.mRvData, 0));
        assertTrue(shown, shown.contains("政务公开：重点项目进展"));
    }
}
