/*
 * Tests the followed page of the home tab for the seed user. rows reduces the list to "orgs" plus
 * the organisation count for type 6 entries and to the news id for all others. The test checks the
 * rows shown and the web page and organisation screen that taps start. It also checks that
 * following one more organisation through the API, then posting RefreshMsgEvent, reloads the list.
 */
package com.briravio.yxApp.ui.home.fragment;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.HomePageAdapter;
import com.briravio.yxApp.ui.home.bean.FocusEntity;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.matrix.activity.MatrixDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.home;
import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.nextIntent;
import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.row;
import static org.junit.Assert.assertEquals;

public class FocusFragmentTest extends AppTestBase {

    private static List<String> rows(FocusFragment page) {
        List<String> rows = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) page.mRvData.getAdapter()).getData()) {
            FocusEntity e = (FocusEntity) o;
            rows.add(e.getItemType() == 6 ? "orgs" + e.getMatrixBeans().size() : e.getNews().getId());
        }
        return rows;
    }

    /** J7: the followed organisations and their news; a linked row opens its web page; an organisation opens its page; a follow elsewhere reloads. */
    @Test
    public void followedOrganisationsAndTheirNews() throws Exception {
        // Logged in first, since the followed list belongs to the seed user.
        loginAsSeedUser();
        HomeFragment home = home();
        waitUntil(() -> home.homePager.getAdapter() != null);
        // Page 1 of the home pager is the followed page, and it is selected before its rows are
        // awaited.
        home.homePager.setCurrentItem(1);
        FocusFragment page = (FocusFragment) ((HomePageAdapter) home.homePager.getAdapter()).getItem(1);
        waitUntil(() -> !rows(page).isEmpty());
        assertEquals("[orgs1, 101, 102, 112]", rows(page).toString());

        // a row that links to a web page opens that page alone: it is the last screen started
        row(page.mRvData, 3).performClick();
        assertEquals(WebviewActivity.class.getName(), nextIntent(page.getActivity()).getComponent().getClassName());

        LinearLayout orgs = row(page.mRvData, 0).findViewById(R.id.ll_focus_matrix);
        assertEquals("县融媒体中心", ((TextView) orgs.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        orgs.getChildAt(0).performClick();
        Intent intent = nextIntent(page.getActivity());
        assertEquals(MatrixDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The extras carry organisation id 11 and focusOn 1.
        assertEquals("11", intent.getStringExtra("id"));
        assertEquals("1", intent.getStringExtra("focusOn"));

        // Follows organisation 12 straight through the API and synchronously, so the server
        // already holds the follow when the event is posted.
        RetrofitApi.getService(NewMediaApi.class).focusMatrix("12", "1").execute();
        EventBus.getDefault().post(new RefreshMsgEvent(true));
        // After the reload there are two organisations, and news 103 and 107 join the list.
        waitUntil(() -> rows(page).toString().equals("[orgs2, 101, 102, 103, 107, 112]"));
    }
}
