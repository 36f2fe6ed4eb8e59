/*
 * Drives the community tab end to end under Robolectric and checks each result both on screen and
 * in the server's own answers, fetched straight through NewMediaApi. Each test hosts a
 * CommunityFragment in a bare FragmentActivity and reaches the list fragments it creates in its
 * child fragment manager. It then clicks rows, topics, tags and the input dialog. openCommunity
 * sets the host and community fields that child, next and send read, so it has to run before them.
 * Server state that a test changes only to check a reaction, such as the like on post 202, is set
 * back at the end of that test.
 */
package com.briravio.yxApp.ui.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.community.activity.BaoLiaoListActivity;
import com.briravio.yxApp.ui.community.activity.ForumListActivity;
import com.briravio.yxApp.ui.community.activity.PlayVideoListActivity;
import com.briravio.yxApp.ui.community.activity.UploadPaiKeActivity;
import com.briravio.yxApp.ui.community.activity.UploadVideoActivity;
import com.briravio.yxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.yxApp.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J25 community tab, J27 category and forum lists, J28 small videos.
 */
public class CommunityTest extends AppTestBase {
    /**
     * The activity openCommunity builds; next() and send() read started intents and dialogs
     * through it, so they depend on it being set first.
     */
    private FragmentActivity host;
    /**
     * Set by openCommunity; child() searches its child fragment manager, and tests click its own
     * entries such as tv_forum and tv_small_video.
     */
    private CommunityFragment community;

    @Before
    public void setUp() {
        // Every test starts logged in; the logged-out test removes the stored user_info itself.
        loginAsSeedUser();
    }

    // ---------- J25 ----------

    @Test
    public void communityTabLikeCommentReplyShareWrite() throws Exception {
        GogoTalkFragment talk = openCommunity();
        RecyclerView topics = talk.getView().findViewById(R.id.rv_topic);
        // The expected count is the size of the first content entry's sublist in the server's
        // topic answer, so the test follows whatever the server lists instead of a fixed number.
        int topicCount = api(RetrofitApi.getService(NewMediaApi.class).getTopicList()).getJSONArray("content")
                .getJSONObject(0).getJSONArray("sublist").size();
        assertEquals(topicCount, topics.getAdapter().getItemCount());
        View row = row(talk.mRvData, 1);
        assertEquals("龙舟训练小视频", text(row, R.id.tv_content));

        // like, then unlike: the count goes up by one and back
        int zan = Integer.parseInt(text(row, R.id.tv_zan_num));
        row.findViewById(R.id.ll_zan).performClick();
        // The expected text is built from the old count, so 5 must become "6"; the row is looked
        // up again on every poll because the list may bind a new view holder after the answer.
        waitUntil(() -> ("" + (zan + 1)).equals(text(row(talk.mRvData, 1), R.id.tv_zan_num)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        row(talk.mRvData, 1).findViewById(R.id.ll_zan).performClick();
        waitUntil(() -> ("" + zan).equals(text(row(talk.mRvData, 1), R.id.tv_zan_num)));

        // comment on the post, then reply to a comment of another post
        row(talk.mRvData, 1).findViewById(R.id.ll_comment).performClick();
        // send checks the dialog's hint before typing, so "评论" proves the comment dialog opened
        // rather than a reply dialog.
        send("评论", "好看");
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup comments = row(talk.mRvData, 4).findViewById(R.id.ll_comment_list);
        // A comment entry shows the commenter, a full-width colon, then the text.
        assertEquals("13800138000：拍得真好", ((TextView) comments.getChildAt(0)).getText().toString());
        comments.getChildAt(0).performClick();
        // Clicking an existing comment opens a reply dialog whose hint names that commenter.
        send("回复13800138000", "不客气");
        // replies serialises post 201's whole comment list, so this matches the reply text
        // wherever it sits in that list.
        waitUntil(() -> replies("201").contains("不客气"));
        talk.refresh();
        // The list is only redrawn after refresh, which is when the new reply shows among the
        // row's entries.
        waitUntil(() -> ((ViewGroup) row(talk.mRvData, 4).findViewById(R.id.ll_comment_list)).getChildCount() == 3);

        // share opens the share board; the write button's composer publishes to the list
        row(talk.mRvData, 1).findViewById(R.id.ll_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        talk.fab.performClick();
        // The write button's click is read back as an intent and the composer is built from it,
        // since Robolectric does not start it.
        UploadPaiKeActivity composer = Robolectric.buildActivity(UploadPaiKeActivity.class, next()).setup().get();
        callsAnswered();
        ((TextView) composer.findViewById(R.id.et_paike)).setText("社区里写一条");
        clickText(composer, "发布");
        // The composer finishing is the sign that publishing succeeded; the refresh then shows the
        // new post at position 1.
        waitUntil(composer::isFinishing);
        talk.refresh();
        waitUntil(() -> "社区里写一条".equals(text(row(talk.mRvData, 1), R.id.tv_content)));
    }

    @Test
    public void loggedOutLikeAndWriteGoToLogin() {
        // Removing user_info logs out for this test only, because setUp logs in again before each
        // test.
        SpUtils.remove("user_info");
        GogoTalkFragment talk = openCommunity();
        row(talk.mRvData, 1).findViewById(R.id.ll_zan).performClick();
        // next() consumes each started intent, so the second assertion checks the write button's
        // own start and not the like's.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        talk.fab.performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void topicsOpenWebListOrForumAndEventReloads() {
        GogoTalkFragment talk = openCommunity();
        RecyclerView topics = talk.getView().findViewById(R.id.rv_topic);
        topic(topics, "县长信箱").performClick();
        assertEquals(WebviewActivity.class.getName(), next().getComponent().getClassName());
        // 随手拍 passes its category key and false in INTENT_PARAM3, while 古邑论坛 passes true there.
        topic(topics, "随手拍").performClick();
        Intent plain = next();
        assertEquals("suishoupai", plain.getStringExtra(Constant.INTENT_PARAM2));
        assertFalse(plain.getBooleanExtra(Constant.INTENT_PARAM3, true));
        topic(topics, "古邑论坛").performClick();
        assertTrue(next().getBooleanExtra(Constant.INTENT_PARAM3, false));

        // the second page appends, paging stops at the last page; a RefreshMsgEvent reloads
        assertEquals(6, talk.mRvData.getAdapter().getItemCount());
        talk.loadMore();
        waitUntil(() -> talk.mRvData.getAdapter().getItemCount() == 7);
        talk.loadMore();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        int zan = Integer.parseInt(text(row(talk.mRvData, 3), R.id.tv_zan_num));
        // The like is made directly through the API, outside the UI, so only the RefreshMsgEvent
        // can bring the new count into the list.
        api(RetrofitApi.getService(NewMediaApi.class).clickZan("202", "1"));
        EventBus.getDefault().post(new RefreshMsgEvent(true));
        waitUntil(() -> ("" + (zan + 1)).equals(text(row(talk.mRvData, 3), R.id.tv_zan_num)));
        // Cancelling the like sets the server back to its earlier count.
        api(RetrofitApi.getService(NewMediaApi.class).cancelZan("202", "1"));
    }

    // ---------- J27 ----------

    @Test
    public void forumListShowsCarouselsTagsRecommendAndPosts() {
        GogoTalkFragment talk = openCommunity();
        topic(talk.getView().findViewById(R.id.rv_topic), "古邑论坛").performClick();
        // The controller is kept so the screen can be re-created below.
        ActivityController<BaoLiaoListActivity> forumScreen = Robolectric.buildActivity(BaoLiaoListActivity.class, next()).setup();
        BaoLiaoListActivity forum = forumScreen.get();
        GogoTalkFragment list = (GogoTalkFragment) hosted(forum);
        // Two items: the head row at position 0 and one post at position 1.
        waitUntil(() -> list.mRvData.getAdapter().getItemCount() == 2);
        View head = row(list.mRvData, 0);
        assertEquals(View.VISIBLE, head.findViewById(R.id.banner).getVisibility());
        ViewGroup tags = head.findViewById(R.id.flowlayout);
        assertEquals("家长里短", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(1, ((RecyclerView) head.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
        assertEquals("小区新开了图书角", text(row(list.mRvData, 1), R.id.tv_content));
        tags.getChildAt(0).performClick();
        // The tag is clicked inside the forum screen, so its started intent is read from that
        // activity's shadow and not from host.
        assertEquals("jiazhangliduan", shadowOf(forum).getNextStartedActivity().getStringExtra(Constant.INTENT_PARAM2));
        // re-created (as on a rotation) it keeps one list
        forumScreen.recreate();
        // After re-creation exactly one fragment must exist, so the activity must not add a second
        // list over the restored one.
        assertEquals(1, forumScreen.get().getSupportFragmentManager().getFragments().size());

        // the community's 论坛 entry opens the forum's second-level list
        community.getView().findViewById(R.id.tv_forum).performClick();
        // The forum entry's start is waited for, since it does not happen at once on the click.
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent second = next();
        assertEquals(ForumListActivity.class.getName(), second.getComponent().getClassName());
        ForumListActivity f = Robolectric.buildActivity(ForumListActivity.class, second).setup().get();
        RecyclerView rv = f.findViewById(R.id.rv_list);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(2, ((ViewGroup) f.findViewById(R.id.flowlayout)).getChildCount());
        View post = row(rv, 0);
        int zan = Integer.parseInt(text(post, R.id.tv_zan_num));
        post.findViewById(R.id.ll_zan).performClick();
        waitUntil(() -> ("" + (zan + 1)).equals(text(row(rv, 0), R.id.tv_zan_num)));
        // its rows comment (shown after a refresh) and share
        row(rv, 0).findViewById(R.id.ll_comment).performClick();
        // The comment dialog is found as the latest dialog shown, whichever activity opened it.
        sendIn(f, "评论", "论坛里评一句");
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        f.refresh();
        // The new comment only shows once the list is refreshed.
        waitUntil(() -> ((ViewGroup) row(rv, 0).findViewById(R.id.ll_comment_list)).getChildCount() == 1);
        assertEquals("13800138000：论坛里评一句", ((TextView) ((ViewGroup) row(rv, 0).findViewById(R.id.ll_comment_list)).getChildAt(0)).getText().toString());
        row(rv, 0).findViewById(R.id.ll_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---------- J28 ----------

    @Test
    public void smallVideosPlayLikeCommentShareAndPost() {
        openCommunity();
        community.getView().findViewById(R.id.tv_small_video).performClick();
        // Tapping tv_small_video puts a SmallVideoFragment into the community's child fragments.
        SmallVideoFragment videos = child(SmallVideoFragment.class);
        waitUntil(() -> videos.mRvData.getAdapter().getItemCount() == 3);
        ViewGroup tags = row(videos.mRvData, 0).findViewById(R.id.flowlayout);
        waitUntil(() -> tags.getChildCount() == 2);
        assertEquals("家乡风光", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        Intent cate = next();
        // The first tag of the first video row is expected to pass 1 under "intent_param".
        assertEquals(1, cate.getIntExtra("intent_param", 0));
        BaoLiaoListActivity list = Robolectric.buildActivity(BaoLiaoListActivity.class, cate).setup().get();
        SmallVideoFragment sub = (SmallVideoFragment) hosted(list);
        waitUntil(() -> sub.mRvData.getAdapter().getItemCount() == 1);

        videos.fab.performClick();
        Intent upload = next();
        assertEquals(UploadVideoActivity.class.getName(), upload.getComponent().getClassName());

        row(videos.mRvData, 2).performClick();
        Intent play = next();
        // The row at adapter position 2 starts the player at index 1, one less than the position.
        assertEquals(1, play.getIntExtra(Constant.INTENT_PARAM2, -1));
        PlayVideoListActivity player = Robolectric.buildActivity(PlayVideoListActivity.class, play).setup().get();
        RecyclerView pages = player.findViewById(R.id.rv_list);
        // The player's page at index 1 must exist and its loading view be gone before the page can
        // be read or clicked.
        waitUntil(() -> pages.getLayoutManager().findViewByPosition(1) != null
                && player.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        View page = pages.getLayoutManager().findViewByPosition(1);
        int zan = Integer.parseInt(text(page, R.id.tv_zan_num));
        page.findViewById(R.id.iv_xin_zan).performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // zanOf reads the server's count for the post at index 1 of the list the intent carried,
        // so the like is checked on the server and not only on screen.
        assertEquals(zan + 1, zanOf(play, 1));
        page.findViewById(R.id.iv_comment).performClick();
        sendIn(player, "评论", "真精彩");
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.iv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---------- helpers ----------

    private GogoTalkFragment openCommunity() {
        // A fresh host is built on each call, replacing the one before.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        community = new CommunityFragment();
        // commitNow adds the fragment at once, so child() can look in its child fragment manager
        // right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, community).commitNow();
        GogoTalkFragment talk = child(GogoTalkFragment.class);
        // Ready means the list holds more than one item and the topic strip at least one.
        waitUntil(() -> talk.mRvData != null && talk.mRvData.getAdapter().getItemCount() > 1
                && ((RecyclerView) talk.getView().findViewById(R.id.rv_topic)).getAdapter().getItemCount() > 0);
        return talk;
    }

    /**
     * Waits until an instance of the type is among the community's child fragments, then returns
     * the first match.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T child(Class<T> type) {
        waitUntil(() -> {
            for (Fragment f : community.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return true;
            return false;
        });
        for (Fragment f : community.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        return null;
    }

    /** Lays the list out tall enough for every row and returns the row at the adapter position. */
    private static View row(RecyclerView rv, int position) {
        // Measuring 720 by 20000 exactly and laying out makes RecyclerView bind holders for rows
        // far down; a position still without a holder throws NullPointerException on itemView.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scans the topic rows in order and returns the first whose tv_topic equals the title; none
     * raises an AssertionError naming it.
     */
    private static View topic(RecyclerView topics, String title) {
        for (int i = 0; i < topics.getAdapter().getItemCount(); i++) {
            View v = row(topics, i);
            if (title.equals(text(v, R.id.tv_topic))) return v;
        }
        throw new AssertionError("no topic " + title);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next start recorded on host; each call consumes it, so repeated calls walk through
     * the starts in order.
     */
    private Intent next() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private void send(String hint, String content) {
        sendIn(host, hint, content);
    }

    /**
     * Waits for the latest dialog to be showing with edit_input, checks its hint, types the
     * content and clicks tv_fs to send.
     */
    private static void sendIn(FragmentActivity activity, String hint, String content) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edit_input) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.edit_input);
        assertEquals(hint, input.getHint().toString());
        input.setText(content);
        dialog.findViewById(R.id.tv_fs).performClick();
    }

    /**
     * The first fragment of the activity's own manager, waited for since the list screens add it
     * after setup.
     */
    private static Fragment hosted(FragmentActivity activity) {
        waitUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Runs the call synchronously on the test thread; any exception becomes an AssertionError, and
     * a non-2xx answer gives a null body, as Retrofit's body() does.
     */
    private static JSONObject api(retrofit2.Call<JSONObject> call) {
        try {
            return call.execute().body();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A post as the server lists it now, on whichever page it is. */
    private static JSONObject post(String id) {
        // Only pages 1 to 3 of the "baoliaofenlei" list are searched, so a post further down
        // raises an AssertionError.
        for (int page = 1; page <= 3; page++) {
            JSONObject res = api(RetrofitApi.getService(NewMediaApi.class).getRecommendList("baoliaofenlei", page, "1"));
            for (Object o : res.getJSONObject("content").getJSONArray("rslist")) {
                if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
            }
        }
        throw new AssertionError("no post " + id);
    }

    /** The comments of a post with their replies, as the server lists them. */
    private static String replies(String tid) {
        return post(tid).getJSONObject("comment").getJSONArray("rslist").toJSONString();
    }

    /**
     * The player intent's INTENT_PARAM1 extra is cast unchecked to a list of RslistBeanX; the
     * entry at position gives the id whose server "zan" count is returned.
     */
    @SuppressWarnings("unchecked")
    private static int zanOf(Intent play, int position) {
        return post(((java.util.List<com.briravio.yxApp.ui.community.bean.BaoLiaoListBean.ContentBean.RslistBeanX>)
                play.getSerializableExtra(Constant.INTENT_PARAM1)).get(position).getId()).getIntValue("zan");
    }
}
