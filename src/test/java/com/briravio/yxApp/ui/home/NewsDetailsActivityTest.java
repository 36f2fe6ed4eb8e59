/*
 * Tests NewsDetailsActivity against the test server by opening a news item the way a feed row
 * does: actionStar on the application, then building the activity that start asked for. The tests
 * then check the header, the loaded page and its location prompts, plus favourite, like, comment,
 * follow, share and tip. They confirm the toggles through the server's own isStore and isZan
 * answers. The activity field is set by open or startedFromApp, and text and dialogView read it,
 * so one of these must run first.
 */
package com.briravio.yxApp.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.community.activity.UploadPaiKeActivity;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.login.LoginActivity;
import com.briravio.yxApp.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.yxApp.ui.rmedia.activity.CommentListActivity;
import com.shehuan.nicedialog.BaseNiceDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.briravio.yxApp.ui.home.ReadingTestUtil.feedItem;
import static com.briravio.yxApp.ui.home.ReadingTestUtil.started;
import static com.briravio.yxApp.ui.home.ReadingTestUtil.toNewsBean;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class NewsDetailsActivityTest extends AppTestBase {

    /**
     * The screen under test; every lookup in the helpers goes through it.
     */
    private NewsDetailsActivity activity;
    /**
     * Kept only by open, so pause and resume can be driven on the screen it builds.
     */
    private ActivityController<NewsDetailsActivity> controller;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The bean comes from the "tuijian" feed's item with that id, built as a feed row builds it;
     * the read-count prefix appearing marks the detail as loaded.
     */
    private void open(String id) {
        NewsDetailsActivity.actionStar(getApplication(), toNewsBean(feedItem("tuijian", id)));
        controller = ReadingTestUtil.controller(NewsDetailsActivity.class, shadowOf(getApplication()).getNextStartedActivity());
        activity = controller.get();
        waitUntil(() -> text(R.id.tv_hits).startsWith("阅读数："));
    }

    /**
     * "store" asks isStore and returns its judgecollect, while any other f asks isZan and returns
     * its content; the tests expect "1" when set and "0" when not.
     */
    private static String judge(String f, String tid) throws Exception {
        NewMediaApi api = RetrofitApi.getService(NewMediaApi.class);
        return "store".equals(f) ? api.isStore(tid, "1").execute().body().getString("judgecollect")
                : api.isZan(tid, "1").execute().body().getString("content");
    }

    /** J10: header, read count, page, then favourite and like toggled and kept by the server. */
    @Test
    public void favouriteAndLikeToggleAndFollowTheServer() throws Exception {
        loginAsSeedUser();
        open("102");
        assertEquals(feedItem("tuijian", "102").getTitle(), text(R.id.tv_news_title));
        assertTrue(text(R.id.tv_news_src).startsWith("县融媒体中心"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_guanzhu).getVisibility());
        ViewGroup web = activity.findViewById(R.id.ll);
        // The web view is searched for inside ll, since the page view is nested below it.
        android.webkit.WebView page = systemWebView(web);
        assertEquals(feedItem("tuijian", "102").getUrl(), shadowOf(page).getLastLoadedUrl());
        // the article's own site is given the location, a page it links to is not
        List<String> answers = new ArrayList<>();
        // A base URL ending in / loses it, giving the origin form the prompt passes; each answer
        // is recorded as "origin allow".
        String own = server.baseUrl().replaceAll("/$", "");
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt(own, (o, allow, retain) -> answers.add(o + " " + allow));
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example.org", (o, allow, retain) -> answers.add(o + " " + allow));
        assertTrue(answers.contains(own + " true"));
        assertTrue(answers.contains("https://maps.example.org false"));
        assertFalse(answers.contains("https://maps.example.org true"));
        // Reporting the page as finished is what the assertion below ties to the store and like
        // bar becoming visible.
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_store_zan).getVisibility());
        callsAnswered();
        assertEquals("收藏", text(R.id.tv_store));
        assertEquals("点赞", text(R.id.tv_zan));
        // The count before liking, compared again after the unlike.
        String zan = text(R.id.tv_zan_num);

        activity.findViewById(R.id.ll_store).performClick();
        waitUntil(() -> text(R.id.tv_store).equals("已收藏"));
        assertEquals("1", judge("store", "102"));
        activity.findViewById(R.id.ll_store).performClick();
        waitUntil(() -> text(R.id.tv_store).equals("收藏"));
        assertEquals("0", judge("store", "102"));

        activity.findViewById(R.id.ll_zan).performClick();
        waitUntil(() -> text(R.id.tv_zan).equals("已点赞"));
        assertEquals("1", judge("zan", "102"));
        String liked = text(R.id.tv_zan_num);
        activity.findViewById(R.id.ll_zan).performClick();
        waitUntil(() -> text(R.id.tv_zan).equals("点赞"));
        // Unliking brings the shown count back to its first value, and the liked count had
        // differed from it.
        assertEquals(zan, text(R.id.tv_zan_num));
        assertTrue(!liked.equals(zan));
    }

    /** J10: a written comment is counted on resume and listed in CommentListActivity. */
    @Test
    public void writtenCommentIsCountedAndListed() {
        loginAsSeedUser();
        open("107");
        activity.findViewById(R.id.ll_comment_edit).performClick();
        // The comment editor is a BaseNiceDialog fragment whose view only exists once it is shown.
        waitUntil(() -> dialogView() != null);
        ((EditText) dialogView().findViewById(R.id.edit_input)).setText("写得好");
        dialogView().findViewById(R.id.tv_fs).performClick();
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        // Pausing and resuming is what brings the new comment into the count.
        controller.pause().resume();
        waitUntil(() -> text(R.id.tv_comment_num).equals("1"));
        activity.findViewById(R.id.ll_comment_bottom).performClick();
        CommentListActivity list = started(CommentListActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView rv = list.findViewById(R.id.rv_data);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        laidOut(rv);
        assertEquals("写得好", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** The android.webkit.WebView the X5 web view runs on here. */
    private static android.webkit.WebView systemWebView(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the view of the first BaseNiceDialog fragment that has one, else null.
     */
    private View dialogView() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseNiceDialog && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** J10: follow/unfollow the organisation, open its page, share, report a tip. */
    @Test
    public void organisationShareAndTip() {
        loginAsSeedUser();
        open("103");
        TextView focus = activity.findViewById(R.id.load_btn_focus);
        assertEquals("关注", focus.getText().toString());
        focus.performClick();
        waitUntil(() -> focus.getText().toString().equals("已关注"));
        focus.performClick();
        waitUntil(() -> focus.getText().toString().equals("关注"));

        activity.findViewById(R.id.ll_guanzhu).performClick();
        Intent matrix = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatrixDetailsActivity.class.getName(), matrix.getComponent().getClassName());
        // The organisation page gets the item's organisation id and "0" for focusOn, since the
        // follow was just undone.
        assertEquals("12", matrix.getStringExtra("id"));
        assertEquals("0", matrix.getStringExtra("focusOn"));
        MatrixDetailsActivity page = started(MatrixDetailsActivity.class, matrix);
        TextView pageFocus = page.findViewById(R.id.tv_focus);
        pageFocus.performClick();
        waitUntil(() -> pageFocus.getText().toString().equals("已关注"));
        // the open detail hears of it through RefreshMsgEvent
        waitUntil(() -> focus.getText().toString().equals("已关注"));

        // The log is cleared so the first ShareAction entry is the one this click writes.
        ShadowLog.clear();
        activity.findViewById(R.id.ll_wechat).performClick();
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("WEIXIN"));

        activity.findViewById(R.id.ll_to_release).performClick();
        assertEquals(UploadPaiKeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A news item opened without an organisation (as the banner opens it) can be liked too. */
    @Test
    public void likeWithoutOrganisation() throws Exception {
        loginAsSeedUser();
        // A bean with no organisation fields, as the banner builds it; the follow bar must then
        // stay hidden.
        NewsBean bean = new NewsBean("105", "标题", "1716836400", "来源", "", server.baseUrl() + "files/page.html", "", "", "");
        NewsDetailsActivity.actionStar(getApplication(), bean);
        activity = ReadingTestUtil.startedFromApp(NewsDetailsActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_guanzhu).getVisibility());
        callsAnswered();
        assertEquals("点赞", text(R.id.tv_zan));
        activity.findViewById(R.id.ll_zan).performClick();
        waitUntil(() -> text(R.id.tv_zan).equals("已点赞"));
    }

    /** An organisation's item opened without its follow flag can be followed. */
    @Test
    public void followWithoutFlag() {
        loginAsSeedUser();
        NewsBean bean = toNewsBean(feedItem("tuijian", "102"));
        // Clearing the follow flag checks that following still works when the flag is missing.
        bean.setJudegeproject(null);
        NewsDetailsActivity.actionStar(getApplication(), bean);
        activity = ReadingTestUtil.startedFromApp(NewsDetailsActivity.class);
        TextView focus = activity.findViewById(R.id.load_btn_focus);
        focus.performClick();
        waitUntil(() -> focus.getText().toString().equals("已关注"));
    }

    /** Logged out, favourite, like, comment and tip open the login screen instead. */
    @Test
    public void loggedOutActionsAskToLogIn() {
        SpUtils.remove("user_info");
        open("101");
        waitUntil(() -> text(R.id.tv_store).equals("收藏"));
        // Each click must start LoginActivity; getNextStartedActivity consumes each start, so
        // every pass checks its own click.
        for (int id : new int[]{R.id.ll_store, R.id.ll_zan, R.id.ll_comment_edit, R.id.ll_to_release}) {
            activity.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
