/*
 * Tests the topic page, the fourth page of the home pager, against the test server. The first test
 * covers the following: the feed loads three items; a like without login opens the login screen;
 * starting a video raises its hits; and, once logged in, a like, a comment and a share each have
 * their effect. The second test changes a like count directly through NewMediaApi and then posts a
 * RefreshMsgEvent on EventBus, to check that the page reloads what the server now holds. The
 * helpers read the adapter's data, find the comment dialog among the activity's fragments, and
 * query like counts and comments with blocking Retrofit calls.
 */
package com.briravio.yxApp.ui.home.fragment;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.widget.MyJzvd;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.HomePageAdapter;
import com.briravio.yxApp.ui.home.bean.HomeNewEntity;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shehuan.nicedialog.BaseNiceDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.home;
import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.next;
import static com.briravio.yxApp.ui.home.fragment.HomeTestUtil.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ZTFragmentTest extends AppTestBase {

    /**
     * Returns the adapter's own data list through a raw cast, so every later read sees the items
     * as the page updates them.
     */
    private static List<HomeNewEntity> data(ZTFragment page) {
        return ((BaseQuickAdapter) page.mRvData.getAdapter()).getData();
    }

    /**
     * Selects pager item 3 and fetches that page from the adapter, then waits for exactly three
     * items. This ties the test to the size of the server's topic feed.
     */
    private static ZTFragment open() {
        HomeFragment home = home();
        waitUntil(() -> home.homePager.getAdapter() != null);
        home.homePager.setCurrentItem(3);
        ZTFragment page = (ZTFragment) ((HomePageAdapter) home.homePager.getAdapter()).getItem(3);
        waitUntil(() -> data(page).size() == 3);
        return page;
    }

    /** J8: the topic list; like asks for login first; play raises hits; like, comment and share. */
    @Test
    public void topicFeedPlayLikeCommentShare() throws Exception {
        ZTFragment page = open();
        assertEquals(2, data(page).get(0).getItemType());
        assertEquals(6, data(page).get(1).getItemType());
        row(page.mRvData, 0).findViewById(R.id.ll_zan).performClick();
        // With no user logged in, the like tap starts LoginActivity instead of calling the server.
        assertEquals(LoginActivity.class.getName(), next(page.getActivity()));

        // a video's start raises its hits on the server
        String hits = data(page).get(0).getNews().getHits();
        ((MyJzvd) row(page.mRvData, 0).findViewById(R.id.video_player)).startButton.performClick();
        // Hits are compared as integers; the item in the adapter must be updated in place once the
        // video starts.
        waitUntil(() -> Integer.parseInt(data(page).get(0).getNews().getHits()) == Integer.parseInt(hits) + 1);

        loginAsSeedUser();
        // The count is read from the server before the tap, so the check below is relative and
        // holds whatever earlier tests left.
        int zans = zans("104");
        row(page.mRvData, 0).findViewById(R.id.ll_zan).performClick();
        waitUntil(() -> "1".equals(data(page).get(0).getNews().getIs_zan()));
        assertEquals(zans + 1, zans("104"));
        // The row is looked up again after the wait, so the number on screen must come from the
        // updated item.
        assertEquals(String.valueOf(zans + 1), ((TextView) row(page.mRvData, 0).findViewById(R.id.tv_zan_num)).getText().toString());

        row(page.mRvData, 1).findViewById(R.id.iv_to_comment).performClick();
        // The comment box is a BaseNiceDialog added to the activity's fragment manager; both the
        // fragment and its view must exist before text can be typed.
        waitUntil(() -> dialog(page) != null && dialog(page).getView() != null);
        ((EditText) dialog(page).getView().findViewById(R.id.edit_input)).setText("龙舟好看");
        dialog(page).getView().findViewById(R.id.tv_fs).performClick();
        // Success is judged on the server's comment list for item 106, not on the screen.
        waitUntil(() -> comments("106").contains("龙舟好看"));

        row(page.mRvData, 1).findViewById(R.id.iv_to_share).performClick();
        // The share sheet is an AlertDialog list; its entry count is checked.
        assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
    }

    /** A RefreshMsgEvent reloads the list from page 1 with what the server now keeps. */
    @Test
    public void refreshEventReloads() throws Exception {
        ZTFragment page = open();
        int zans = zans("108");
        // The like goes straight through the API, so the list on screen is stale until the event
        // below.
        RetrofitApi.getService(NewMediaApi.class).clickZan("108", "1").execute();
        EventBus.getDefault().post(new RefreshMsgEvent(true));
        waitUntil(() -> String.valueOf(zans + 1).equals(data(page).get(2).getNews().getZannums()));
        // The size is still 3, so the reload replaced the list from page 1 instead of appending to
        // it.
        assertEquals(3, data(page).size());
    }

    /**
     * Returns the first attached BaseNiceDialog, or null while none is attached; the test polls
     * this until the dialog appears.
     */
    private static BaseNiceDialog dialog(ZTFragment page) {
        for (Fragment f : page.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseNiceDialog) return (BaseNiceDialog) f;
        }
        return null;
    }

    private static int zans(String tid) throws Exception {
        // Retrofit gives a null body for an unsuccessful response, which would end this call with
        // a NullPointerException.
        return RetrofitApi.getService(NewMediaApi.class).getZanNum(tid).execute().body().getIntValue("content");
    }

    /**
     * Wraps IOException in an unchecked exception, so the method needs no throws clause and can be
     * used inside a waitUntil condition.
     */
    private static String comments(String tid) {
        try {
            JSONObject o = RetrofitApi.getService(NewMediaApi.class).getCommentList(tid, 1).execute().body();
            // String.valueOf turns a null body into "null", so the contains check fails and
            // polling goes on.
            return String.valueOf(o);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
